/*
 * Takes away the attention animation's effects when called through RemovePayAttentionAnim. It
 * removes the two CircleOverlayView views from the activity_mainReveal layout, resets rlLogin's
 * scale to 1, and clears the shared reference.
 */
package dk.briletro.aps.activity

import androidx.constraintlayout.widget.ConstraintLayout
import dk.briletro.aps.R
import dk.briletro.aps.animation.PayAttentionUserAnimation
import dk.briletro.aps.animation.RemovePayAttentionAnim
import dk.briletro.aps.view.CircleOverlayView
import kotlin.jvm.internal.Ref

class PayAttentionAnimRemover(private val activity: MainActivity, private val anim: Ref.ObjectRef<PayAttentionUserAnimation?>) :
        RemovePayAttentionAnim {
    override fun remove() {
        activity.findViewById<ConstraintLayout>(R.id.activity_mainReveal).removeView(activity.findViewById<CircleOverlayView>(R.id.rlRevealAnim))
        activity.findViewById<ConstraintLayout>(R
                .id.activity_mainReveal).removeView(activity.findViewById<CircleOverlayView>(R.id.rlDarkBackground))

        val rlLogin = activity.rlLogin
        rlLogin?.scaleX = 1.0f
        rlLogin?.scaleY = 1.0f

        // The Ref is shared with its creator, so clearing element leaves null there instead of the
        // animation.
        anim.element = null
    }
}

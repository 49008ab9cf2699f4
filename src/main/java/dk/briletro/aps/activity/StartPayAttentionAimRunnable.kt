/*
 * Starts the animation held in a shared reference, handing it a PayAttentionAnimRemover for the
 * same reference; a null element does nothing.
 */
package dk.briletro.aps.activity

import dk.briletro.aps.animation.PayAttentionUserAnimation
import kotlin.jvm.internal.Ref

class StartPayAttentionAimRunnable(private val mainActivity: MainActivity,
                                   private val anim: Ref.ObjectRef<PayAttentionUserAnimation?>) :Runnable{
    override fun run() {
        anim.element?.startAnimation(PayAttentionAnimRemover(mainActivity, anim))
    }

}

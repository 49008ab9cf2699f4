/*
 * Plays an attention-grabbing intro over a login area: a dark overlay and a second panel each
 * circle-reveal once laid out, then the login view pulses until the overlay is tapped.
 * startAnimation drives everything and calls testAnimation itself, so callers need only
 * startAnimation. The overlay's click listener is shared state: tapping clears it, and the
 * reveal's end callback checks it to decide whether the pulse still starts. Both reveals run
 * inside one-shot global layout listeners so measured sizes are real, not zero.
 */
package dk.briletro.aps.animation

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.annotation.SuppressLint
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import kotlin.math.hypot

class PayAttentionUserAnimation(private val rlLogin: ViewGroup,
                                private val rlDarkBackground: ViewGroup,
                                val rlRevealAnim: ViewGroup) {


    /**
     * Reveals the dark overlay from its top-left corner, where the width-by-height diagonal
     * reaches the far corner, e.g. 1080x1920 gives an end radius near 2203.
     */
    private fun testAnimation() {
        rlDarkBackground.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {


                // The listener removes itself first so later layout passes cannot restart the
                // reveal.
                rlDarkBackground.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val width = rlDarkBackground.measuredWidth
                val height = rlDarkBackground.measuredHeight
                val endRadius = hypot(width.toDouble(), height.toDouble()).toFloat()
                val anim = ViewAnimationUtils.createCircularReveal(
                        rlDarkBackground, 0, 0, 0f, endRadius
                )
                anim.interpolator = LinearInterpolator()
                anim.duration = 500
                rlDarkBackground.visibility = View.VISIBLE
                anim.start()
            }
        })
    }

    /**
     * Silences lint's check on the string property names; View has setScaleX and setScaleY.
     */
    @SuppressLint("ObjectAnimatorBinding")
    fun startAnimation(listener: RemovePayAttentionAnim) {
        testAnimation()
        // Read once, when this method runs, not when the layout callback later fires.
        val cx = rlLogin.right
        val cy = rlLogin.bottom

        // Scales to 0.9 and, with infinite repeats in reverse mode, swings back and forth every
        // 450 ms; it only starts when the reveal below ends.
        val runScaleAnimation = ObjectAnimator.ofPropertyValuesHolder(rlLogin, PropertyValuesHolder.ofFloat("scaleX", 0.9f), PropertyValuesHolder.ofFloat("scaleY", 0.9f))
        runScaleAnimation.duration = 450
        runScaleAnimation.interpolator = LinearInterpolator()
        runScaleAnimation.repeatCount = Animation.INFINITE
        runScaleAnimation.repeatMode = Animation.REVERSE
        rlDarkBackground.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Clearing the listener first makes hasOnClickListeners false, so a reveal that
                // ends after the tap will not start the pulse again.
                rlDarkBackground.setOnClickListener(null)
                runScaleAnimation.cancel()
                runScaleAnimation.end()
                listener.remove()
            }
        })


        rlRevealAnim.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                rlRevealAnim.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val width = rlRevealAnim.measuredWidth
                val height = rlRevealAnim.measuredHeight
                // Throws ClassCastException unless the panel's background is a GradientDrawable.
                val gd = rlRevealAnim.background as GradientDrawable
                // round only the bottom-right corner, by the view's height
                gd.cornerRadii = floatArrayOf(0F, 0F, 0F, 0F, height.toFloat(), height.toFloat(), 0F, 0F)
                rlRevealAnim.background = gd

                val endRadius = hypot(width.toDouble(), height.toDouble()).toFloat()

                val anim = ViewAnimationUtils.createCircularReveal(
                        rlRevealAnim, cx, cy, 0f, endRadius
                )
                anim.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator?) {
                    }

                    override fun onAnimationEnd(animation: Animator?) {
                        // Starts the pulse only if the overlay has not been tapped during the 600
                        // ms reveal.
                        if (rlDarkBackground.hasOnClickListeners()) runScaleAnimation.start()
                    }

                    override fun onAnimationCancel(animation: Animator?) {
                    }

                    override fun onAnimationStart(animation: Animator?) {
                    }

                })


                anim.interpolator = LinearInterpolator()
                anim.duration = 600
                rlRevealAnim.visibility = View.VISIBLE
                anim.start()
            }
        })


    }
}

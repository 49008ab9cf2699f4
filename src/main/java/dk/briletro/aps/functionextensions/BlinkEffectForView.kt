package dk.briletro.aps.functionextensions

import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.TextView

/**
 * View extension to create blink effect for icons; basically if called from a view, we add blinking effect for the view
 */

internal fun View.manageBlinkEffect() {
    // Plays once, since repeatCount is 0: a 50 ms fade from transparent to opaque after a 10 ms
    // delay.
    val anim = AlphaAnimation(0.0f, 1.0f)
    anim.duration = 50
    anim.startOffset = 10
    anim.repeatMode = Animation.RESTART
    anim.repeatCount = 0
    this.startAnimation(anim)
}

@JvmName("manageBlinkEffectOf")
internal fun manageBlinkEffect(view: View) = view.manageBlinkEffect()

/**
 * TextView extension that keeps fading the text out and in, switching to the next of the first three welcome texts each time
 */
internal fun TextView.fadeInFadeOut(welcomeText:ArrayList<String>) {

    var counter = 0
    val fadeIn = AlphaAnimation(0f, 1f)
    fadeIn.interpolator = AccelerateInterpolator()
    fadeIn.duration = 3000

    val fadeOut = AlphaAnimation(1f, 0f)
    fadeOut.interpolator = AccelerateInterpolator()
    // Text stays fully visible 2 s before fading, so each text cycle lasts 3 + 2 + 3 = 8 s.
    fadeOut.startOffset = 2000
    fadeOut.duration = 3000

    fadeIn.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationEnd(arg0: Animation) {
           this@fadeInFadeOut.startAnimation(fadeOut)
        }

        override fun onAnimationRepeat(arg0: Animation) {

        }

        override fun onAnimationStart(arg0: Animation) {}
    })


    fadeOut.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationEnd(arg0: Animation) {
            // Counter cycles 1, 2, 0, so welcomeText needs at least three entries.
            counter++
            if (counter > 2)
                counter = 0
            this@fadeInFadeOut.text = welcomeText[counter]
            this@fadeInFadeOut.startAnimation(fadeIn)

        }

        override fun onAnimationRepeat(arg0: Animation) {}
        override fun onAnimationStart(arg0: Animation) {}
    })
    // Starts by fading out whatever text is already set.
    this.startAnimation(fadeOut)

}

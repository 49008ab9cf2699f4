/*
 * Shows a full-screen hand-swipe demo that opens with a circular reveal and closes with a circular
 * collapse. onCreate hides the root MotionLayout until its first layout pass gives it a size.
 * revealActivity then grows a circle from the centre, and when that ends startSwipeAnimation keeps
 * the MotionLayout transition cycling. The mBtnGotIt button calls unRevealActivity, which shrinks
 * the circle to the stored centre and finishes; below Lollipop the circular animations are
 * skipped.
 */
package dk.briletro.aps.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewTreeObserver
import android.view.animation.AccelerateInterpolator

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.motion.widget.MotionLayout

import com.google.android.material.button.MaterialButton

import dk.briletro.aps.R

class SwipeFollowAnimActivity : AppCompatActivity() {
    /**
     * Reveal centre, written once in the layout listener and reused by unRevealActivity; if the
     * listener never runs they stay 0, so the collapse centres on the top-left corner.
     */
    private var revealX = 0
    private var revealY = 0
    private lateinit var rootLayout : View


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_swipe_follow)
        rootLayout = findViewById(R.id.mlHandSwipe)
        // Hidden until the reveal starts so the content doesn't appear at full size before the
        // circle grows.
        rootLayout.setVisibility(View.INVISIBLE)
        val viewTreeObserver = rootLayout.getViewTreeObserver()
        // If the observer is no longer alive, the layout is shown at once with neither the reveal
        // nor the swipe animation.
        if (viewTreeObserver.isAlive) {
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Reveal from the centre once the layout has been measured
                    revealX = (rootLayout.getMeasuredWidth()) / 2
                    revealY = (rootLayout.getMeasuredHeight()) / 2

                    revealActivity(revealX, revealY)
                    // Removed after the first call so later layout passes don't restart the
                    // reveal.
                    rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this)
                }
            })
        } else {
            rootLayout.setVisibility(View.VISIBLE)
        }

        val btnGotIt = findViewById<MaterialButton>(R.id.mBtnGotIt)
        btnGotIt.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                unRevealActivity()
            }

        })

    }

    private fun revealActivity(x: Int, y: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 1.1 × the longer side reaches the corners from the centre: a 1080×1920 view gives
            // 2112, more than its half-diagonal of about 1101.
            val finalRadius = (Math.max(rootLayout.getWidth(), rootLayout.getHeight()) * 1.1).toFloat()

            val circularReveal = ViewAnimationUtils.createCircularReveal(rootLayout, x, y, 0f, finalRadius)
            circularReveal.duration = 500
            circularReveal.interpolator = AccelerateInterpolator()

            // Made visible just before starting, since a circular reveal on an invisible view
            // shows nothing.
            rootLayout.setVisibility(View.VISIBLE)
            circularReveal.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator?) {

                }

                // The swipe loop begins only after the reveal has fully opened.
                override fun onAnimationEnd(animation: Animator?) {
                    startSwipeAnimation()
                    circularReveal.cancel()
                }

                override fun onAnimationCancel(animation: Animator?) {

                }

                override fun onAnimationRepeat(animation: Animator?) {

                }

            })
            circularReveal.start()
        } else {
            rootLayout.setVisibility(View.VISIBLE)
            startSwipeAnimation()
        }
    }

    private fun unRevealActivity() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            finish()
        } else {
            // Same radius as the reveal, animated from full size down to 0 so the circle closes
            // over the content.
            val finalRadius: Float = (Math.max(rootLayout.getWidth(),rootLayout.getHeight()) * 1.1).toFloat()
            val circularReveal = ViewAnimationUtils.createCircularReveal(rootLayout, revealX, revealY, finalRadius, 0F)

            circularReveal.setDuration(500)
            circularReveal.addListener(object  : AnimatorListenerAdapter() {
                // After the circle closes, the view is hidden and its children removed before
                // finish(), so nothing redraws at full size during the exit.
                override fun onAnimationEnd(animation: Animator) {
                    rootLayout.setVisibility(View.GONE)
                    findViewById<MotionLayout>(R.id.mlHandSwipe).removeAllViews()
                    circularReveal.cancel()
                    finish()
                }
            })
            circularReveal.start()
        }
    }

    private fun startSwipeAnimation() {
        // Starts the first pass toward the end state; the listener set next handles each
        // completion after that.
        findViewById<MotionLayout>(R.id.mlHandSwipe).transitionToEnd()
        findViewById<MotionLayout>(R.id.mlHandSwipe).setTransitionListener(object :  MotionLayout.TransitionListener {
            override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {

            }

            override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {

            }

            override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) {

            }

            override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                // Reaching ending_set sets progress back to 0, the start; a completion at any
                // other state starts another run toward the end, so the hand motion repeats.
                if(currentId == R.id.ending_set) {
                        findViewById<MotionLayout>(R.id.mlHandSwipe).progress = 0f
                } else {
                    findViewById<MotionLayout>(R.id.mlHandSwipe).transitionToEnd()
                }
            }

        })
    }


}

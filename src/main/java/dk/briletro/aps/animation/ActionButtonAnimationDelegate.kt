/*
 * Animates a bottom tab strip and a group of floating action buttons between two states, driven
 * entirely by addOneTab. Activating shrinks four tab views by a fifth of tabWidth while growing
 * their side margins. It also raises fabs[0] (except on API 19), fades it in, and then plays
 * staggered ripples on fabs[1..3] through waveAnim. Deactivating runs the margins back, lowers the
 * button and fades it out. The fadingOut flag is shared between addOneTab and fadeOut's end
 * listener, so an activate call that arrives during the 150 ms fade-out can cancel the pending
 * hide.
 */
package dk.briletro.aps.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import dk.briletro.aps.R

/**
 * Holds no views of its own. fabs needs at least four entries: index 0 is the button that is shown
 * and hidden, and 1 to 3 are the ripples. tabLayout's first child must be a LinearLayout with at
 * least four children, and tabWidth is the resting pixel width of each of those children.
 */
class ActionButtonAnimationDelegate(
    private val tabWidth: Int,
    private val fabs: List<FloatingActionButton>,
    private val tabLayout: TabLayout,
    private val waveAnimSize: Float
) {

    /**
     * True from the start of fadeOut until its end listener runs, or until an activate call resets
     * it; while true, fabs[0] is still VISIBLE but is about to become GONE.
     */
    private var fadingOut = false


    /**
     * isActivate chooses the direction. Each direction returns early when fabs[0] is already in
     * its target state (VISIBLE and not fading, or GONE), so repeated calls do not restart the
     * animations.
     */
    fun addOneTab(isActivate: Boolean) {
        if (isActivate) {
            // Repeated activate calls do nothing while fabs[0] is shown. It stays VISIBLE until
            // the fade-out ends, so during those 150 ms the pending hide is dropped instead.
            if(fabs[0].visibility == View.VISIBLE && !fadingOut) return
            fadingOut = false
            // Detaches the end listener that fadeOut put on the running fade-out animation, so it
            // will not set fabs[0] GONE after this activate call; fadeIn then replaces that
            // animation.
            fabs[0].animation?.setAnimationListener(null)
            // Animates the margin from 0 to tabWidth / 5; for example, tabWidth 540 gives 0 to 108
            // px over 150 ms.
            val a = ValueAnimator.ofInt(0, tabWidth / WIDTH_TO_DIVIDE)
            // The tab strip is child 0 of the TabLayout. getChildAt returns null past the last
            // child, which the !! in the update listener would turn into an exception on the first
            // frame.
            val layoutLeftLeft = (tabLayout.getChildAt(0) as LinearLayout).getChildAt(1)
            val layoutLeft = (tabLayout.getChildAt(0) as LinearLayout).getChildAt(0)
            val layoutRight = (tabLayout.getChildAt(0) as LinearLayout).getChildAt(2)
            val layoutRightRight = (tabLayout.getChildAt(0) as LinearLayout).getChildAt(3)
            a.interpolator = LinearInterpolator()
            a.addUpdateListener { valueAnimator ->
                val value = a.animatedValue as Int
                // Each frame builds fresh params, and the constructor width is overwritten by
                // tabWidth - value, so width plus margin stays tabWidth and the strip's total
                // width is unchanged. With tabWidth 540, each view ends 432 px wide with a 108 px
                // margin. Children 0 and 1 take end margins and children 2 and 3 take start
                // margins, so the widest gap (216 px) opens between children 1 and 2.
                val llp = LinearLayout.LayoutParams(
                    tabWidth - tabWidth / WIDTH_TO_DIVIDE,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
                llp.marginEnd = value
                llp.width = tabWidth - value
                llp.gravity = Gravity.CENTER
                layoutLeftLeft!!.layoutParams = llp

                val drawerLp = LinearLayout.LayoutParams(
                    tabWidth - tabWidth / WIDTH_TO_DIVIDE,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
                drawerLp.marginEnd = value
                drawerLp.width = tabWidth - value
                drawerLp.gravity = Gravity.CENTER
                layoutLeft!!.layoutParams = drawerLp

                val lp = LinearLayout.LayoutParams(
                    tabWidth - tabWidth / WIDTH_TO_DIVIDE,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
                lp.marginStart = value
                lp.width = tabWidth - value
                lp.gravity = Gravity.CENTER
                layoutRight!!.layoutParams = lp

                val lp1 = LinearLayout.LayoutParams(
                    tabWidth - tabWidth / WIDTH_TO_DIVIDE,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
                lp1.marginStart = value
                lp1.width = tabWidth - value
                lp1.gravity = Gravity.CENTER
                layoutRightRight!!.layoutParams = lp1
            }
            a.duration = 150
            a.start()
            // Only on API 19 exactly, the fabs are restacked so fabs[0] is drawn above the
            // ripples. The ripples also start at once, and fabs[0] is not raised.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                fabs[1].bringToFront()
                fabs[2].bringToFront()
                fabs[3].bringToFront()
                fabs[0].bringToFront()
                fabs[1].visibility = View.VISIBLE
                fabs[2].visibility = View.VISIBLE
                fabs[3].visibility = View.VISIBLE
                waveAnim()
            } else {
                // Raises fabs[0] from 0 to half the TabLayout's measured height above the
                // bottomBar anchor; if the layout has not been measured yet, measuredHeight is 0
                // and the button does not move.
                val fabA = ValueAnimator.ofInt(0, tabLayout.measuredHeight / 2)
                fabA.interpolator = LinearInterpolator()
                fabA.addUpdateListener {
                    val value = fabA.animatedValue as Int

                    val lp = CoordinatorLayout.LayoutParams(
                        CoordinatorLayout.LayoutParams.WRAP_CONTENT,
                        CoordinatorLayout.LayoutParams.WRAP_CONTENT
                    )

                    lp.anchorGravity = Gravity.CENTER
                    lp.setAnchorId(R.id.bottomBar)
                    lp.bottomMargin = value
                    fabs[0].layoutParams = lp
                }
                fabA.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator?) {}
                    // The ripples are shown and started only after the button has reached its
                    // raised position.
                    override fun onAnimationEnd(animation: Animator?) {
                        fabs[1].visibility = View.VISIBLE
                        fabs[2].visibility = View.VISIBLE
                        fabs[3].visibility = View.VISIBLE
                        waveAnim()
                        fabA.cancel()
                    }

                    override fun onAnimationCancel(animation: Animator?) {}
                    override fun onAnimationRepeat(animation: Animator?) {}
                })
                fabA.duration = 150
                fabA.start()
            }
            // fabs[0] is made visible at once rather than after the animators, with fadeIn
            // supplying the visual ramp from transparent.
            fabs[0].visibility = View.VISIBLE
            fabs[0].isClickable = true
            fadeIn(fabs[0], 150)
        } else {
            if(fabs[0].visibility == View.GONE) return
            // Reverses the activate animation: margins shrink from tabWidth / 5 back to 0 and
            // widths grow back to tabWidth. The local names are swapped relative to the activate
            // branch, but the same child indices get the same margin sides.
            val a = ValueAnimator.ofInt(tabWidth / WIDTH_TO_DIVIDE, 0)
            val layoutLeftLeft = (tabLayout.getChildAt(0) as LinearLayout).getChildAt(0)
            val layoutLeft = (tabLayout.getChildAt(0) as LinearLayout).getChildAt(1)
            val layoutRight = (tabLayout.getChildAt(0) as LinearLayout).getChildAt(2)
            val layoutRightRight = (tabLayout.getChildAt(0) as LinearLayout).getChildAt(3)
            a.interpolator = LinearInterpolator()
            a.addUpdateListener { valueAnimator ->
                val value = a.animatedValue as Int
                val llp = LinearLayout.LayoutParams(
                    tabWidth - tabWidth / WIDTH_TO_DIVIDE,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
                llp.marginEnd = value
                llp.width = tabWidth - value
                llp.gravity = Gravity.CENTER
                layoutLeft!!.layoutParams = llp

                val drawerLp = LinearLayout.LayoutParams(
                    tabWidth - tabWidth / WIDTH_TO_DIVIDE,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
                drawerLp.marginEnd = value
                drawerLp.width = tabWidth - value
                drawerLp.gravity = Gravity.CENTER
                layoutLeftLeft!!.layoutParams = drawerLp

                val lp = LinearLayout.LayoutParams(
                    tabWidth - tabWidth / WIDTH_TO_DIVIDE,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
                lp.marginStart = value
                lp.gravity = Gravity.CENTER
                lp.width = tabWidth - value
                layoutRight!!.layoutParams = lp

                val lp1 = LinearLayout.LayoutParams(
                    tabWidth - tabWidth / WIDTH_TO_DIVIDE,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
                lp1.marginStart = value
                lp1.gravity = Gravity.CENTER
                lp1.width = tabWidth - value
                layoutRightRight!!.layoutParams = lp1
            }
            a.duration = 150
            a.start()
            // Children 1 and 2 are also given the resting layout directly, with full tabWidth and
            // no margin.
            val llp1 = LinearLayout.LayoutParams(tabWidth, LinearLayout.LayoutParams.MATCH_PARENT)
            llp1.marginEnd = 0
            llp1.gravity = Gravity.CENTER
            val layoutLeft1 = (tabLayout.getChildAt(0) as LinearLayout).getChildAt(1)
            layoutLeft1.layoutParams = llp1

            val llp11 = LinearLayout.LayoutParams(tabWidth, LinearLayout.LayoutParams.MATCH_PARENT)
            llp11.marginStart = 0
            llp11.gravity = Gravity.CENTER
            val layoutRight1 = (tabLayout.getChildAt(0) as LinearLayout).getChildAt(2)
            layoutRight1.layoutParams = llp11
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                fabs[1].visibility = View.GONE
                fabs[2].visibility = View.GONE
                fabs[3].visibility = View.GONE
            } else {
                // Animates from 0 to 0, so for 150 ms each frame re-anchors fabs[0] at the centre
                // of bottomBar with no bottom margin, dropping it from the raised position in a
                // single step.
                val ffA = ValueAnimator.ofInt(0, 0)
                ffA.interpolator = LinearInterpolator()
                ffA.addUpdateListener {
                    val value = ffA.animatedValue as Int
                    val lp = CoordinatorLayout.LayoutParams(
                        CoordinatorLayout.LayoutParams.WRAP_CONTENT,
                        CoordinatorLayout.LayoutParams.WRAP_CONTENT
                    )
                    lp.anchorGravity = Gravity.CENTER
                    lp.setAnchorId(R.id.bottomBar)
                    lp.bottomMargin = value
                    fabs[0].layoutParams = lp
                }
                ffA.duration = 150
                ffA.start()
                // The ripples are hidden immediately; if waveAnim is still running, its end
                // listeners set them GONE again when each set finishes.
                fabs[1].visibility = View.GONE
                fabs[2].visibility = View.GONE
                fabs[3].visibility = View.GONE
            }
            // Set before fadeOut so that an activate call during the fade sees it; fadeOut's end
            // listener clears it.
            fadingOut = true
            fadeOut(fabs[0], 150)
        }
    }

    /**
     * 添加了按钮的水波效果。
     */
    private fun waveAnim() {
        // The same holders are shared by all three ripple animators, each animating its own
        // target: scale grows from 1 to waveAnimSize while alpha drops from 0.3 to 0.
        val scaleXValuesHolder =
            PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, waveAnimSize)
        val scaleYValuesHolder =
            PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, waveAnimSize)
        val oa: ObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(
            fabs[1],
            scaleXValuesHolder, scaleYValuesHolder
        )
        val oa1: ObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(
            fabs[2],
            scaleXValuesHolder, scaleYValuesHolder
        )
        val oa2: ObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(
            fabs[3],
            scaleXValuesHolder, scaleYValuesHolder
        )
        val alphaValuesHolder = PropertyValuesHolder.ofFloat(View.ALPHA, 0.3f, 0f)
        val oaa: ObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(
            fabs[1],
            alphaValuesHolder
        )
        val oaa1: ObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(
            fabs[2],
            alphaValuesHolder
        )
        val oaa2: ObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(
            fabs[3],
            alphaValuesHolder
        )
        // The three sets last 600 ms each and start at 0, 300 and 600 ms, so the ripples overlap
        // and the last one ends 1200 ms after the call.
        val set: AnimatorSet = AnimatorSet()
        set.setDuration(600)
        set.interpolator = LinearInterpolator()
        set.playTogether(oa, oaa)
        set.start()
        // Each ripple is set GONE when its set ends, so the next activation must make it VISIBLE
        // again before calling waveAnim, as both branches of addOneTab do.
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                fabs[1].clearAnimation()
                fabs[1].visibility = View.GONE
            }
        })
        val set1: AnimatorSet = AnimatorSet()
        set1.duration = 600
        set1.startDelay = 300
        set1.interpolator = LinearInterpolator()
        set1.playTogether(oa1, oaa1)
        set1.start()
        set1.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                fabs[2].clearAnimation()
                fabs[2].visibility = View.GONE
            }
        })
        val set2: AnimatorSet = AnimatorSet()
        set2.duration = 600
        set2.startDelay = 600
        set2.interpolator = LinearInterpolator()
        set2.playTogether(oa2, oaa2)
        set2.start()
        set2.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                fabs[3].clearAnimation()
                fabs[3].visibility = View.GONE
            }
        })
    }

    /**
     * Uses a view Animation rather than changing view.alpha, so the view's own alpha stays
     * unchanged. The listener is attached only for a FloatingActionButton or null view, and it
     * only removes itself at the end.
     */
    private fun fadeIn(view: View?, animTimer: Long) {
        val animation = AlphaAnimation(0f, 1f)
        animation.duration = animTimer
        animation.interpolator = LinearInterpolator()
        view?.startAnimation(animation)
        if (view == null || view is FloatingActionButton) animation.setAnimationListener(object :
            Animation.AnimationListener {
            override fun onAnimationStart(anim: Animation?) {}
            override fun onAnimationEnd(anim: Animation?) {
                animation.setAnimationListener(null)
            }

            override fun onAnimationRepeat(anim: Animation?) {}
        })
    }

    /**
     * fillAfter is not set, so the view would draw at full opacity again after the fade. The end
     * listener prevents that by setting a FloatingActionButton GONE and unclickable, and it also
     * clears fadingOut. The listener is attached before startAnimation so it is in place when the
     * animation runs.
     */
    private fun fadeOut(view: View?, animTimer: Long) {
        val animation = AlphaAnimation(1f, 0f)
        animation.duration = animTimer
        animation.interpolator = LinearInterpolator()
        if (view == null || view is FloatingActionButton) animation.setAnimationListener(object :
            Animation.AnimationListener {
            override fun onAnimationStart(anim: Animation?) {}
            override fun onAnimationEnd(anim: Animation?) {
                fadingOut = false
                (view as? FloatingActionButton)?.visibility = View.GONE
                (view as? FloatingActionButton)?.isClickable = false
                animation.setAnimationListener(null)
            }

            override fun onAnimationRepeat(anim: Animation?) {}
        })
        view?.startAnimation(animation)
    }

    companion object {
        /**
         * Activated tabs give up tabWidth / 5 to margins; this is integer division, so tabWidth
         * 542 gives 108.
         */
        const val WIDTH_TO_DIVIDE = 5
    }
}

/*
 * Animates a selected diagram node open and closed, and loads diagram nodes from the repository.
 * animateDiagram grows the divider to an enlarged screen height. After the next layout it scrolls
 * the list by the node's offset, collapses the child pointer and slides the item content to the
 * parent's start. It then fades in the loader and calls the RequestDiagramDataService.
 * restoreDiagram reverses this and reads the fields animateDiagram set, several through !!, so
 * animateDiagram must run first. checkIsShouldRestore triggers that restore once per set flag.
 * requestDiagramNode's subscriptions live in compositeDisposable until onDestroy.
 */
package dk.briletro.aps.fragment.diagram

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.os.Handler
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.BounceInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.AutoTransition
import androidx.transition.ChangeBounds
import androidx.transition.Transition
import androidx.transition.TransitionManager

import dk.briletro.aps.OwnrApplication
import dk.briletro.aps.R
import dk.briletro.aps.data.repository.OwnrRepositoryImpl
import dk.briletro.aps.fragment.ParentFragment
import dk.briletro.aps.model.DiagramNodes
import dk.briletro.aps.rxjava.Result
import dk.briletro.aps.rxjava.retrofitResponseToResult
import dk.briletro.aps.service.MenuDetailType
import dk.briletro.aps.service.NewDownloadedListNodes
import dk.briletro.aps.service.ScreenWithTitle
import dk.briletro.aps.view.CustomConstraintLayout

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import kotlin.math.abs

abstract class ParentDiagramFragment : ParentFragment(), MenuDetailType, ScreenWithTitle {
    override val screenTitle get() = getString(R.string.diagram)

    /**
     * Injected in onCreate, so it must not be used before onCreate has run.
     */
    @Inject protected lateinit var requests: OwnrRepositoryImpl

    /**
     * Cleared in onDestroy; clear() disposes the current subscriptions but leaves the container
     * usable.
     */
    protected var compositeDisposable = CompositeDisposable()

    /**
     * The divider's height before expansion; the mark-0 branch of restoreDiagram animates back to
     * it.
     */
    private var prevHorizontalDividerHeight: Int = 0
    /**
     * The signed offset given to animateDiagram, reused by restoreDiagram as the vertical scroll
     * distance.
     */
    protected var prevMarginTop: Int = 0
    protected var screenHeight: Int = 0
    protected var rvDiagram: RecyclerView? = null
    protected var horizontalDivider: View? = null
    protected var leftDividerContainer: View? = null
    protected var childPointer: View? = null
    /**
     * The pointer's measured height before it collapses; it stays null until animateDiagram's
     * layout pass, and restoreDiagram's mark-0 branch needs it.
     */
    protected var childPointerHeight: Int? = null
    /**
     * Set only by animateDiagram; restoreDiagram dereferences it with !!.
     */
    protected var animDuration: Long? = null
    /**
     * Consumed and reset by checkIsShouldRestore.
     */
    protected var shouldRestore: Boolean = false
    private var tvTopBottomArrow: View? = null
    protected var clDiagramParent: ViewGroup? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        OwnrApplication.appComponent.inject(this)
    }

    /**
     * viewList must hold "vMatchParentDivider" (dereferenced with !!) and "llLoaderContainer"
     * (cast to ViewGroup). The other keys ("llLeftArrows", "childPointer", "tvTopBottomArrow") are
     * read into nullable fields.
     */
    protected fun animateDiagram(marginTop: Int, marginLeft: Int, nodeID: Long, viewList: Map<String, View>, membership: String, title: String,
                                 service: RequestDiagramDataService) {
        horizontalDivider = viewList["vMatchParentDivider"]!!
        leftDividerContainer = viewList["llLeftArrows"]
        prevHorizontalDividerHeight = horizontalDivider?.height!!
        prevMarginTop = marginTop
        childPointer = viewList["childPointer"]
        tvTopBottomArrow = viewList["tvTopBottomArrow"]
        val displayMetrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        screenHeight = displayMetrics.heightPixels
        // Adds two thirds of the display height, e.g. 1800 px becomes 1800 + 1200 = 3000, so the
        // divider outgrows the visible area.
        screenHeight += (screenHeight / 1.5).toInt()
        childPointer?.clearAnimation()
        horizontalDivider?.clearAnimation()

        // Longer scroll distances get longer animations
        if (abs(marginTop) <= screenHeight / 3) {
            animDuration = 100
        } else if (abs(marginTop) <= screenHeight / 3 * 2) {
            animDuration = 200
        } else {
            animDuration = 300
        }

        val layoutParams = horizontalDivider?.layoutParams as ConstraintLayout.LayoutParams
        // The divider grows from its current height to screenHeight over a fixed 200 ms,
        // independent of animDuration.
        val mAnimator = ValueAnimator.ofInt(layoutParams.height, screenHeight)
        mAnimator.duration = 200
        mAnimator.start()
        val rotation: ObjectAnimator = ObjectAnimator.ofFloat(tvTopBottomArrow, "rotation", 0f, -180f)
        // The arrow turns half a turn over three times animDuration: 300, 600 or 900 ms.
        rotation.duration = animDuration!! * 3
        rotation.start()
        mAnimator.addUpdateListener { animation ->
            layoutParams.height = animation.animatedValue as Int
            horizontalDivider?.setLayoutParams(layoutParams)
            horizontalDivider?.requestLayout()
        }

        mAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {}

            override fun onAnimationEnd(animation: Animator?) {
                // Waits for the first layout after the divider reaches full height, so the scroll
                // measures against the enlarged divider; the listener removes itself so this runs
                // once.
                horizontalDivider!!.viewTreeObserver
                        .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                            override fun onGlobalLayout() {
                                horizontalDivider!!.viewTreeObserver.removeOnGlobalLayoutListener(this)

                                // Both branches scroll by -marginTop, e.g. marginTop -400 scrolls
                                // down 400 px and marginTop 250 scrolls up 250 px.
                                if (marginTop < 0) {
                                    rvDiagram?.smoothScrollBy(0, abs(marginTop))
                                } else {
                                    rvDiagram?.smoothScrollBy(0, 0 - marginTop)
                                }

                                // Saved for restoreDiagram, which grows the pointer back to this
                                // height.
                                childPointerHeight = childPointer?.measuredHeight
                                val params: LinearLayout.LayoutParams = childPointer?.layoutParams as LinearLayout.LayoutParams
                                val pointerAnimation = ValueAnimator.ofInt(childPointer?.height!!, 0)
                                pointerAnimation.addUpdateListener { animation ->
                                    params.height = animation.animatedValue as Int
                                    childPointer?.requestLayout()
                                }

                                val loader = viewList["llLoaderContainer"] as ViewGroup
                                pointerAnimation.addListener(object : Animator.AnimatorListener {
                                    override fun onAnimationRepeat(animation: Animator?) {}

                                    // Once the pointer is flat, the item content's start is pinned
                                    // to the parent's start. beginDelayedTransition is called
                                    // before applyTo so the bounce transition captures the change.
                                    override fun onAnimationEnd(animation: Animator?) {
                                        val constraintLayout = leftDividerContainer!!.parent as ConstraintLayout
                                        val changeBounds = ChangeBounds()
                                        changeBounds.duration = animDuration!!
                                        changeBounds.interpolator = BounceInterpolator()
                                        TransitionManager.beginDelayedTransition(constraintLayout, changeBounds)
                                        val constraintSet = ConstraintSet()
                                        constraintSet.clone(constraintLayout)
                                        constraintSet.connect(R.id.flItemContent, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0)
                                        constraintSet.applyTo(constraintLayout)

                                        // ViewPropertyAnimator starts by itself, so the inner node
                                        // fades in without an explicit start.
                                        loader.findViewById<View>(R.id.llLoaderInnerNode)
                                                .animate()
                                                .alpha(1F)
                                                .setDuration(400)

                                        // Hands control to the subclass's service with no group
                                        // and isOpenInnerNode true, passing the loader so the
                                        // service can use it.
                                        service.requestDiagramData(nodeID, token, null, true, membership, title, loader)
                                    }

                                    override fun onAnimationCancel(animation: Animator?) {}

                                    override fun onAnimationStart(animation: Animator?) {}

                                })

                                val pointerAnimatorSet = AnimatorSet()
                                // The set's duration, twice animDuration, overrides the child
                                // animator's default; the 200 ms delay staggers the collapse after
                                // the scroll starts.
                                pointerAnimatorSet.startDelay = 200
                                pointerAnimatorSet.playTogether(pointerAnimation)
                                pointerAnimatorSet.duration = animDuration!! * 2
                                pointerAnimatorSet.start()
                            }
                        })
            }

            override fun onAnimationCancel(animation: Animator?) {}

            override fun onAnimationStart(animation: Animator?) {}
        })
    }

    /**
     * Rotates the arrow the rest of the way to -360, re-pins the content to the left divider
     * container and then branches on the divider's tag.
     */
    private fun restoreDiagram() {
        val rotation = ObjectAnimator.ofFloat(tvTopBottomArrow, "rotation", -180f, -360f)
        rotation.duration = animDuration!! * 3
        rotation.start()

        val constraintLayout = leftDividerContainer!!.parent as ConstraintLayout
        val constraintSet = ConstraintSet()
        constraintSet.clone(constraintLayout)
        // Undoes the parent-start connection made in animateDiagram. The transition is begun at
        // the end of this method, before the next layout, so this change is animated.
        constraintSet.connect(R.id.flItemContent, ConstraintSet.START, leftDividerContainer!!.id, ConstraintSet.END, 0)
        constraintSet.applyTo(constraintLayout)

        val autoTransition = AutoTransition()
        autoTransition.addListener(object : Transition.TransitionListener {
            override fun onTransitionResume(transition: Transition) {}

            override fun onTransitionPause(transition: Transition) {}

            override fun onTransitionCancel(transition: Transition) {}

            override fun onTransitionStart(transition: Transition) {}

            override fun onTransitionEnd(transition: Transition) {
                // The divider's tag must be set and parse as an Int, otherwise this throws; 0
                // restores the old layout, and any other value collapses the divider away.
                val mark = horizontalDivider?.tag?.toString()?.toInt()!!

                if (mark == 0) {
                    val params: LinearLayout.LayoutParams = childPointer?.layoutParams as LinearLayout.LayoutParams
                    // Grows the pointer from 0 back to its recorded height.
                    val pointerAnimation = ValueAnimator.ofInt(0, childPointerHeight!!)
                    pointerAnimation.addUpdateListener { animation ->
                        params.height = animation.animatedValue as Int
                        childPointer?.requestLayout()
                    }

                    val layoutParams = horizontalDivider?.layoutParams as ConstraintLayout.LayoutParams
                    // Returns the divider from its enlarged height to the height saved in
                    // animateDiagram.
                    val mAnimator = ValueAnimator.ofInt(layoutParams.height, prevHorizontalDividerHeight)
                    mAnimator.addUpdateListener { animation ->
                        layoutParams.height = animation.animatedValue as Int
                        horizontalDivider?.setLayoutParams(layoutParams)
                        horizontalDivider?.requestLayout()
                    }

                    val pointerAnimation2 = ValueAnimator.ofInt(0, childPointerHeight!!)
                    pointerAnimation2.addUpdateListener { animation ->
                        params.height = animation.animatedValue as Int
                        childPointer?.requestLayout()
                    }

                    val pointerAnimatorSet = AnimatorSet()
                    pointerAnimatorSet.playTogether(pointerAnimation, mAnimator, pointerAnimation2)
                    // All three animators share a single duration of animDuration.
                    pointerAnimatorSet.duration = animDuration!!
                    pointerAnimatorSet.start()
                    pointerAnimatorSet.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator?) {}

                        override fun onAnimationEnd(animation: Animator?) {
                            // Passing false re-enables touches on the parent layout when the
                            // animation finishes (see scrollability).
                            scrollability(false)
                        }

                        override fun onAnimationCancel(animation: Animator?) {}

                        override fun onAnimationStart(animation: Animator?) {}
                    })

                    rvDiagram?.let {
                        val deltaScroll = it.computeVerticalScrollOffset()
                        // Scrolls vertically by prevMarginTop, the offset recorded when the node
                        // opened.
                        it.smoothScrollBy(deltaScroll, prevMarginTop)
                    }

                } else {
                    rvDiagram?.let {
                        val deltaScroll = it.computeVerticalScrollOffset()
                        it.smoothScrollBy(deltaScroll, prevMarginTop)
                    }

                    val layoutParams = horizontalDivider?.layoutParams as ConstraintLayout.LayoutParams
                    // Starts from screenHeight rather than the divider's current height, shrinks
                    // to 0, then the divider is set GONE.
                    val mAnimator = ValueAnimator.ofInt(screenHeight, 0)
                    mAnimator.addUpdateListener { animation ->
                        layoutParams.height = animation.animatedValue as Int
                        horizontalDivider?.requestLayout()
                    }

                    mAnimator.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator?) {}

                        override fun onAnimationEnd(animation: Animator?) {
                            horizontalDivider?.visibility = View.GONE
                        }

                        override fun onAnimationCancel(animation: Animator?) {}

                        override fun onAnimationStart(animation: Animator?) {}
                    })

                    val diagramAnimatorSet = AnimatorSet()
                    diagramAnimatorSet.playTogether(mAnimator)
                    // Overrides the child's duration, so the collapse takes twice animDuration.
                    diagramAnimatorSet.duration = animDuration!! * 2
                    diagramAnimatorSet.start()
                    diagramAnimatorSet.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator?) {}

                        override fun onAnimationEnd(animation: Animator?) {
                            scrollability(false)
                        }

                        override fun onAnimationCancel(animation: Animator?) {}

                        override fun onAnimationStart(animation: Animator?) {}
                    })
                }
            }

        })

        TransitionManager.beginDelayedTransition(constraintLayout, autoTransition)
    }

    fun checkIsShouldRestore() {
        if (shouldRestore) {
            // The flag is cleared before posting, so repeated calls schedule only one restore.
            shouldRestore = false
            // This Handler is bound to the calling thread's Looper, and restoreDiagram runs after
            // 500 ms.
            val handler = Handler()
            handler.postDelayed({
                restoreDiagram()
            }, 500)
        }
    }

    /**
     * The request runs on the io scheduler and is delivered on the main thread. Each outcome calls
     * newNodes exactly once, with either a message or data and the other argument null.
     */
    protected fun requestDiagramNode(token: String, subject: String, detailId: Long, listNodes: NewDownloadedListNodes) {
        val disposable = requests.requestDiagramNodes(token, subject, detailId).retrofitResponseToResult()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { result: Result<DiagramNodes> ->
                    when (result) {
                        is Result.Success -> {
                            // A response can still fail at the API level; any status other than
                            // "success" forwards the body's error message.
                            if (result.result.status == "success") {
                                listNodes.newNodes(null, result.result.data)
                            } else {
                                val error = result.result.error
                                listNodes.newNodes(error.message, null)
                            }
                        }
                        is Result.Error -> {
                            // Transport or conversion failures arrive here; only the throwable's
                            // message is passed on.
                            val throwable = result.throwable
                            listNodes.newNodes(throwable.message, null)
                        }
                    }
                }

        compositeDisposable.add(disposable)
    }

    interface RequestDiagramDataService {
        fun requestDiagramData(nodeID: Long, token: String, group: Group?, isOpenInnerNode: Boolean, membership: String, title: String, loader: ViewGroup? = null)
    }

    /**
     * The flag is inverted: scrollability(true) calls allowTouches(false). clDiagramParent must be
     * a CustomConstraintLayout or the cast throws.
     */
    protected fun scrollability(isScrollable: Boolean) {
        (clDiagramParent as CustomConstraintLayout).allowTouches(!isScrollable)
    }

    override fun onDestroy() {
        // Subscriptions are dropped before the fragment is torn down, so no result reaches a
        // destroyed fragment.
        compositeDisposable.clear()
        super.onDestroy()
    }

    /**
     * Builds a 500 ms linear spin around the view's centre. A repeatCount of -1 repeats it forever
     * until the caller cancels it.
     */
    protected fun initRotateAnim(): RotateAnimation {
        val rotate = RotateAnimation(0F, 360F, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f)
        rotate.duration = 500
        rotate.interpolator = LinearInterpolator()
        rotate.repeatCount = -1

        return rotate
    }
}

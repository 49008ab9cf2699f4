/*
 * Shows a filter panel that edits the shared CURRENT_FILTER in place as the user moves the seek
 * bars and the switch. On entry it snapshots that filter into FILTER_TO_RESET. On resume it waits
 * for the first layout to record the panel's width, then expands the panel and fades in the
 * backdrop. Close, Save and Back all run the shrink transition. When it ends, the screen either
 * reports RESULT_OK or copies the snapshot back to undo the edits, then finishes.
 */
package dk.briletro.aps.activity

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.LinearInterpolator
import android.widget.SeekBar
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintSet
import androidx.databinding.DataBindingUtil
import androidx.transition.AutoTransition
import androidx.transition.Transition
import androidx.transition.TransitionManager
import com.google.android.material.button.MaterialButton
import dk.briletro.aps.R
import dk.briletro.aps.closeby.ChipSelectListener
import dk.briletro.aps.closeby.ui.CloseByFragment.Companion.CURRENT_FILTER
import dk.briletro.aps.databinding.ActivityPopupFilterBinding
import dk.briletro.aps.model.Filter

class PopupFilterActivity : AppCompatActivity(), ChipSelectListener {
    private lateinit var binding: ActivityPopupFilterBinding
    /**
     * Holds llFilter's measured width from calculateSize; the shrink uses it for both width and
     * height, so the panel collapses to a square. It stays 0 until the first layout has run.
     */
    private var size = 0
    companion object {
        const val MAP = "MAP"
        const val LIST = "LIST"
        const val EXTRA_FILTER_TYPE = "EXTRA_FILTER_TYPE"
        const val SHOW = "show"
        const val DISTANCE = "distance"
    }

    /**
     * Keeps the filter values as they were on opening, after type is set, so a cancel can restore
     * them.
     */
    private val FILTER_TO_RESET = Filter()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The launching intent must carry EXTRA_FILTER_TYPE as a String, since a missing extra
        // makes this cast throw.
        val filterType = intent?.extras?.get(EXTRA_FILTER_TYPE) as String
        // MAP selects "show" and any other value selects "distance". It is set before the
        // snapshot, so a cancel keeps it.
        CURRENT_FILTER.type = if (filterType == MAP) SHOW else DISTANCE
        // The first argument is overwritten from the second.
        copyFilter(FILTER_TO_RESET, CURRENT_FILTER)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_popup_filter)
        binding.filter = CURRENT_FILTER
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, p2: Boolean) {
                CURRENT_FILTER.distance = progress
                binding.tvDistanceFilter.text = CURRENT_FILTER.distanceKm
            }

            override fun onStartTrackingTouch(p0: SeekBar?) {

            }

            override fun onStopTrackingTouch(p0: SeekBar?) {
            }
        })
        binding.seekBarLimit.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, p2: Boolean) {
                CURRENT_FILTER.limit = progress
                binding.tvDistanceFilter.text = CURRENT_FILTER.limitStr
            }

            override fun onStartTrackingTouch(p0: SeekBar?) {

            }

            override fun onStopTrackingTouch(p0: SeekBar?) {
            }
        })
        // Checked stores 1 and unchecked stores 0.
        binding.scPrivateCompanies.setOnCheckedChangeListener { buttonView, isChecked ->
            CURRENT_FILTER.isCompaniesPrivate =  if (isChecked) 1 else 0
        }

        // Layout clicks on the buttons reach onUserCheckChange through this listener.
        binding.chipListener = this
        binding.lifecycleOwner = this
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so each return registers a new one-shot listener and replays the
        // expand.
        calculateSize()
        animateBackground(0.6f)
    }

    private fun calculateSize() {
        binding.llFilter.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removes itself so it fires once, reading the width laid out before the expand
                // switches the panel to MATCH_PARENT.
                binding.llFilter.viewTreeObserver.removeOnGlobalLayoutListener(this)
                size = binding.llFilter.measuredWidth
                // Add 50 ms delay
                val handler = Handler()
                // Handler() binds to the current thread's looper, here the main thread, and posts
                // the expand 50 ms later.
                handler.postDelayed({ playExpandAnimation() }, 50)
            }
        })
    }

    private fun playExpandAnimation() {
        // Without a transition argument this uses the default, animating the constraint changes
        // applied below.
        TransitionManager.beginDelayedTransition(binding.clPopUpFilter)
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.clPopUpFilter)
        constraintSet.setHorizontalBias(binding.llFilter.id, 0.5f)
        constraintSet.setVerticalBias(binding.llFilter.id, 0.5f)
        constraintSet.constrainHeight(binding.llFilter.id, ConstraintSet.WRAP_CONTENT)
        constraintSet.constrainWidth(binding.llFilter.id, ViewGroup.LayoutParams.MATCH_PARENT)
        // Bottom is tied to the parent with no margin, and with both biases at 0.5 the panel sits
        // centred.
        constraintSet.connect(binding.llFilter.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0)
        constraintSet.applyTo(binding.clPopUpFilter)
    }

    private fun playCompressAnimation(isSendData: Boolean) {
        val transition = AutoTransition()

        transition.addListener(object: Transition.TransitionListener{
            override fun onTransitionStart(p0: Transition) {
                // Fades the backdrop out in parallel with the shrink.
                animateBackground(0f)
            }

            // Hides the panel and dummy view once the shrink ends, then finishes with the chosen
            // outcome.
            override fun onTransitionEnd(p0: Transition) {
                binding.ivDummy.visibility = View.INVISIBLE
                binding.llFilter.visibility = View.GONE
                finishFilter(isSendData)
            }

            override fun onTransitionCancel(p0: Transition) {
            }

            override fun onTransitionPause(p0: Transition) {
            }

            override fun onTransitionResume(p0: Transition) {
            }
        })

        // The panel shrinks to a size-by-size square spanning vActionBarPadding vertically, pushed
        // to the end and bottom by biases of 1.
        TransitionManager.beginDelayedTransition(binding.clPopUpFilter, transition)
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.clPopUpFilter)
        constraintSet.constrainHeight(binding.llFilter.id, size)
        constraintSet.constrainWidth(binding.llFilter.id, size)
        constraintSet.setHorizontalBias(binding.llFilter.id, 1f)
        constraintSet.setVerticalBias(binding.llFilter.id, 1f)
        constraintSet.connect(binding.llFilter.id, ConstraintSet.TOP, binding.vActionBarPadding.id, ConstraintSet.TOP)
        constraintSet.connect(binding.llFilter.id, ConstraintSet.BOTTOM, binding.vActionBarPadding.id, ConstraintSet.BOTTOM)
        constraintSet.connect(binding.llFilter.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        constraintSet.applyTo(binding.clPopUpFilter)
    }

    private fun finishFilter(isSendData: Boolean) {
        // On save the shared filter already holds the edits, so only the result is set. On cancel
        // the snapshot is copied back and no result is set, which leaves the caller with
        // RESULT_CANCELED.
        if (isSendData) setResult(Activity.RESULT_OK)
        else copyFilter(CURRENT_FILTER, FILTER_TO_RESET)
        finish()
    }

    /**
     * Copies only these six fields from filterToReset into filter. Any other Filter state is left
     * as it is.
     */
    private fun copyFilter(filter: Filter, filterToReset: Filter) {
        filter.filterOrder = filterToReset.filterOrder
        filter.filterType = filterToReset.filterType
        filter.distance = filterToReset.distance
        filter.isCompaniesPrivate = filterToReset.isCompaniesPrivate
        filter.limit = filterToReset.limit
        filter.type = filterToReset.type
    }

    /**
     * Runs a 250 ms linear fade, to 0.6 on resume and to 0 on close.
     */
    private fun animateBackground(alpha: Float) {
        binding.vBackgroundColor.animate().apply {
            interpolator = LinearInterpolator()
            duration = 250
            alpha(alpha)
            start()
        }
    }

    override fun onUserCheckChange(view: View) {
        // Views that are not MaterialButtons are ignored. Only the close and save ids act, so any
        // other button does nothing.
        if (view !is MaterialButton) return
        when (view.id) {
            binding.btnClose.id -> playCompressAnimation(false)
            binding.btnSave.id -> playCompressAnimation(true)
        }
    }

    /**
     * Does not call super; the activity finishes only after the shrink ends, exactly as with
     * Close.
     */
    override fun onBackPressed() {
        playCompressAnimation(false)
    }
}

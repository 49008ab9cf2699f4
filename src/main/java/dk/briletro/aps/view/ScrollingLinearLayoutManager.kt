package dk.briletro.aps.view

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * LinearLayoutManager whose smoothScrollToPosition takes about duration ms whatever the distance.
 * The distance is estimated from the first visible child's height times the number of rows to
 * pass.
 */
class ScrollingLinearLayoutManager(
    context: Context?,
    orientation: Int,
    reverseLayout: Boolean,
    private val duration: Int
) : LinearLayoutManager(context, orientation, reverseLayout) {

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        val firstVisibleChild = recyclerView.getChildAt(0)
        val itemHeight = firstVisibleChild?.height ?: 0
        val currentPosition = if (firstVisibleChild != null) recyclerView.getChildLayoutPosition(firstVisibleChild) else 0
        // Example: rows of 100 px, 5 rows away and 500 ms give 1 ms per pixel.
        val distanceInPixels = Math.max(1, Math.abs((currentPosition - position) * itemHeight))

        val smoothScroller = object : LinearSmoothScroller(recyclerView.context) {
            override fun calculateTimeForScrolling(dx: Int): Int {
                val proportion = dx.toFloat() / distanceInPixels
                return (duration * proportion).toInt()
            }
        }
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }
}

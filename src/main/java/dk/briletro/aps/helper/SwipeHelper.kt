package dk.briletro.aps.helper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.TypedValue
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import java.util.LinkedList
import java.util.Queue

/**
 * Swiping a row to the left uncovers the buttons that instantiateUnderlayButton gives for it,
 * drawn under the row from its right edge, each buttonWidth pixels wide. A tap on a button calls
 * its listener with the row's adapter position; a touch on any other row closes the open one.
 * margin is the gap between a button's icon and its text. attachSwipe must be called once.
 */
abstract class SwipeHelper(
    context: Context?,
    private val recyclerView: RecyclerView,
    private val buttonWidth: Int,
    private val margin: Int
) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

    private var buttons: MutableList<UnderlayButton> = mutableListOf()
    private var swipedPos = -1
    private var swipeThreshold = 0.5f
    // Buttons of the rows drawn while swiping, by adapter position.
    private val buttonsBuffer = HashMap<Int, MutableList<UnderlayButton>>()
    // Rows to close by rebinding them.
    private val recoverQueue: Queue<Int> = LinkedList()
    private val textSize = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP, 14f, recyclerView.resources.displayMetrics
    )

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            for (button in buttons) {
                if (button.onClick(e.x, e.y)) break
            }
            return true
        }
    })

    private val onTouchListener = View.OnTouchListener { _, e ->
        if (swipedPos < 0) return@OnTouchListener false
        val swipedItem = recyclerView.findViewHolderForAdapterPosition(swipedPos)?.itemView
        // A rebind (the adapter changed or the row scrolled away) has already closed the row.
        if (swipedItem == null || swipedItem.translationX == 0f) {
            swipedPos = -1
            buttons = mutableListOf()
            return@OnTouchListener false
        }
        if (e.action == MotionEvent.ACTION_DOWN || e.action == MotionEvent.ACTION_UP || e.action == MotionEvent.ACTION_MOVE) {
            if (e.y > swipedItem.top && e.y < swipedItem.bottom) {
                gestureDetector.onTouchEvent(e)
            } else {
                recoverQueue.add(swipedPos)
                swipedPos = -1
                recoverSwipedItem()
            }
        }
        // The event still goes on to the RecyclerView.
        false
    }

    init {
        recyclerView.setOnTouchListener(onTouchListener)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean = false

    /**
     * Called by ItemTouchHelper when a row has been swiped open, and by callers after a button's
     * action succeeded, so that the row's buttons are made again on the next swipe. direction is
     * not used. A row opened before this one is closed.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val pos = viewHolder.adapterPosition
        if (swipedPos != pos) {
            recoverQueue.add(swipedPos)
        }
        swipedPos = pos
        buttons = buttonsBuffer[swipedPos] ?: mutableListOf()
        buttonsBuffer.clear()
        // Above 1 (a fraction of the row width), so the open row cannot be swiped again.
        swipeThreshold = 0.5f * buttons.size * buttonWidth
        recoverSwipedItem()
    }

    override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float = swipeThreshold

    override fun getSwipeEscapeVelocity(defaultValue: Float): Float = 0.1f * defaultValue

    override fun getSwipeVelocityThreshold(defaultValue: Float): Float = 5.0f * defaultValue

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        val pos = viewHolder.adapterPosition
        // The row is being removed.
        if (pos < 0) return
        var translationX = dX
        val itemView = viewHolder.itemView
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && dX < 0) {
            val buffer = buttonsBuffer.getOrPut(pos) {
                val list = mutableListOf<UnderlayButton>()
                instantiateUnderlayButton(viewHolder, list)
                list
            }
            // A swipe across the whole row moves it by the buttons' total width only.
            translationX = dX * buffer.size * buttonWidth / itemView.width
            drawButtons(c, itemView, buffer, pos, translationX)
        }
        super.onChildDraw(c, recyclerView, viewHolder, translationX, dY, actionState, isCurrentlyActive)
    }

    private fun recoverSwipedItem() {
        while (!recoverQueue.isEmpty()) {
            val pos = recoverQueue.poll() ?: continue
            if (pos > -1) {
                recyclerView.adapter?.notifyItemChanged(pos)
            }
        }
    }

    private fun drawButtons(c: Canvas, itemView: View, buffer: List<UnderlayButton>, pos: Int, dX: Float) {
        var right = itemView.right.toFloat()
        val dButtonWidth = -dX / buffer.size
        for (button in buffer) {
            val left = right - dButtonWidth
            button.onDraw(c, RectF(left, itemView.top.toFloat(), right, itemView.bottom.toFloat()), pos, margin, textSize)
            right = left
        }
    }

    fun attachSwipe() {
        ItemTouchHelper(this).attachToRecyclerView(recyclerView)
    }

    abstract fun instantiateUnderlayButton(
        viewHolder: RecyclerView.ViewHolder,
        underlayButtons: MutableList<UnderlayButton>
    )

    interface UnderlayButtonClickListener {
        fun onClick(pos: Int)
    }

    /**
     * A button of the given colour with rounded corners, the bitmap (if any) above the white text.
     */
    class UnderlayButton(
        private val text: String,
        private val color: Int,
        private val bitmap: Bitmap?,
        private val clickListener: UnderlayButtonClickListener,
        private val cornerRadius: Int
    ) {
        private var pos = -1
        private var clickRegion: RectF? = null

        /**
         * True when (x, y) lies on the button as last drawn; the listener is then called.
         */
        fun onClick(x: Float, y: Float): Boolean {
            if (clickRegion?.contains(x, y) == true) {
                clickListener.onClick(pos)
                return true
            }
            return false
        }

        fun onDraw(c: Canvas, rect: RectF, pos: Int, margin: Int, textSize: Float) {
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            c.save()
            // While the row is still moving the button is only partly uncovered.
            c.clipRect(rect)
            paint.color = color
            c.drawRoundRect(rect, cornerRadius.toFloat(), cornerRadius.toFloat(), paint)

            paint.color = Color.WHITE
            paint.textSize = textSize
            paint.textAlign = Paint.Align.CENTER
            val textHeight = paint.descent() - paint.ascent()
            val iconHeight = if (bitmap != null) bitmap.height + margin else 0
            // Icon and text are centred together.
            val top = rect.centerY() - (iconHeight + textHeight) / 2
            if (bitmap != null) {
                c.drawBitmap(bitmap, rect.centerX() - bitmap.width / 2f, top, paint)
            }
            c.drawText(text, rect.centerX(), top + iconHeight - paint.ascent(), paint)
            c.restore()

            clickRegion = rect
            this.pos = pos
        }
    }
}

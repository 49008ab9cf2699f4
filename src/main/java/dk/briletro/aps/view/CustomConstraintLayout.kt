/*
 * A ConstraintLayout that can keep touches from reaching its children while allowTouches(false) is
 * in effect.
 */
package dk.briletro.aps.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.constraintlayout.widget.ConstraintLayout

class CustomConstraintLayout : ConstraintLayout {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Returning true claims every event for this layout, so children get none until touches are
     * allowed again.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?) = if (isTouchable) super.onInterceptTouchEvent(ev) else true

    private var isTouchable = true

    fun allowTouches(isTouchable: Boolean) {
        this.isTouchable = isTouchable
    }
}

/*
 * A ViewPager whose swiping is off unless the scrollEnable flag is true. The flag is read once
 * from the CustomViewPager styleable attribute in the XML constructor and stays false when the
 * view is built with the context-only constructor.
 */
package dk.briletro.aps.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

import dk.briletro.aps.R

class CustomViewPager : ViewPager {

    private var scrollEnable: Boolean = false

    constructor(ctx: Context) : super(ctx)
    constructor(ctx: Context, attrs: AttributeSet) : super(ctx, attrs) {

        val a = ctx.obtainStyledAttributes(attrs, R.styleable.CustomViewPager)
        this.scrollEnable = a.getBoolean(0, false)
        a.recycle()
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // When disabled, both touch methods return false, so the pager ignores drags and its pages
        // change only from code.
        return if (this.scrollEnable) {
            super.onTouchEvent(ev)
        } else {
            false
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return if (this.scrollEnable) {
            super.onInterceptTouchEvent(ev)
        } else {
            false
        }
    }
}

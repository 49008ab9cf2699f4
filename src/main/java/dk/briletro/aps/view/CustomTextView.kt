/*
 * A TextView that works as a three-state chip: currentState stores one of States and at once
 * restyles the view from that state's drawable and color resources. getCurrentState returns the
 * stored value, and getFilterOrder maps each state to a sort-order string. The field starts as
 * DEFAULT, but the view keeps its XML styling until currentState is first called.
 */
package dk.briletro.aps.view

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.widget.TextView

import androidx.core.content.ContextCompat

import dk.briletro.aps.R

class CustomTextView : TextView {

    companion object {
        const val NONE = "none"
        const val ASC = "asc"
        const val DESC = "desc"
    }

    enum class States {
        DEFAULT,
        UP,
        DOWN;

        /**
         * Returns the resource ids for each state: the start drawable, the background tint color
         * and the text color. UP and DOWN share colors and differ only in the icon.
         */
        fun getStatesBackground(): TextViewColor {
            return when(this) {
                DEFAULT -> TextViewColor(R.drawable.ic_dash_chip_default,R.color.gray_user,R.color.black_alpha_2)
                UP -> TextViewColor(R.drawable.ic_chip_up, R.color.colorAccent, R.color.white)
                DOWN -> TextViewColor(R.drawable.ic_chip_down, R.color.colorAccent, R.color.white)
            }
        }

        fun getFilterOrder() : String {
        return when(this) {
            DEFAULT -> NONE
            UP -> ASC
            DOWN -> DESC
        }
    }}

    data class TextViewColor(val startDrawable : Int,val background : Int,val textColor : Int)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private var state = States.DEFAULT

    fun currentState(state: States) {
        this.state = state

        setStartDrawable()
    }

    fun getCurrentState(): States = state

    private fun setStartDrawable() {
        this.setCompoundDrawablesWithIntrinsicBounds(
            ContextCompat.getDrawable(context, state.getStatesBackground().startDrawable),
            null,
            null,
            null)

        // Tints the view's existing background with SRC_IN. This keeps the background's shape but
        // replaces its colors.
        this.background.setColorFilter(ContextCompat.getColor(context,state.getStatesBackground().background), PorterDuff.Mode.SRC_IN)
        this.setTextColor(ContextCompat.getColor(context,state.getStatesBackground().textColor))
    }

}

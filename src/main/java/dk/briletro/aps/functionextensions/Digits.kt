package dk.briletro.aps.functionextensions

import android.content.Context
import android.util.TypedValue

/**
 * Context extension to return a numeric value from a dimension ID
 */
fun Context.getFloatByDimenName(idName:Int) :Float{
    val typedValue = TypedValue()
    val res = this.resources
    // Get the factor and units to apply to the dimen with that ID
    res.getValue(idName, typedValue, true)
    // Returns the raw stored float; unlike getDimension, no density conversion is applied.
    return typedValue.float
}

@JvmName("getFloatByDimenNameOf")
fun getFloatByDimenName(context: Context, idName: Int): Float = context.getFloatByDimenName(idName)

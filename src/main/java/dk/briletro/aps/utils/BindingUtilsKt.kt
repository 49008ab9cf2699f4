/*
 * Binding adapters that set a view's background from a color given in XML.
 */
@file:JvmName("BindingUtilsKt")

package dk.briletro.aps.utils

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Build
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter

import dk.briletro.aps.R

@BindingAdapter("color3")
fun View.determineBackgroundColor2(color: Int) {
    // Zero means no color and leaves the background unchanged.
    val defaultColor = 0
    if (color == defaultColor) {
        return
    }
    try {
        val drawable = ContextCompat.getDrawable(this.context, R.drawable.round_gray_8)
        // Here color is a color resource id; SRC_IN keeps the rounded drawable's shape and
        // replaces its pixels with that color.
        drawable?.colorFilter = PorterDuffColorFilter(
            ContextCompat.getColor(this.context, color),
            PorterDuff.Mode.SRC_IN
        )
        background = drawable
    } catch (e: Exception) {
        UiUtils.handleThrowable(e, null, false)
    }
}

@BindingAdapter("color2")
fun ViewGroup.determineBackgroundColor(color: Int) {
    if (Build.VERSION.SDK_INT >= 21) {
        // Here color is a raw ARGB value; below API 21 it is ignored and the background is white.
        setBackgroundColor(color)
    } else {
        setBackgroundColor(Color.WHITE)
    }
}

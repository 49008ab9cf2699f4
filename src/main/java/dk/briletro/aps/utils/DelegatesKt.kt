/*
 * Creates a SetContentView property delegate for the given data-binding layout.
 */
package dk.briletro.aps.utils

import android.app.Activity

import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding

fun <R : Activity, T : ViewDataBinding> contentView(
    @LayoutRes layoutRes: Int
) = SetContentView<R, T>(layoutRes)

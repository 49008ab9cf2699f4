/*
 * Property delegate that calls DataBindingUtil.setContentView on the first read and caches the
 * binding, so the layout is set only once per delegate.
 */
package dk.briletro.aps.utils

import android.app.Activity

import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import kotlin.reflect.KProperty

class SetContentView<R : Activity, T : ViewDataBinding>(
    @LayoutRes private val layoutRes: Int
) {
    private var value: T? = null

    operator fun getValue(thisRef: R, property: KProperty<*>): T? {
        if (value == null)
            value = DataBindingUtil.setContentView(thisRef, layoutRes)
        return value
    }
}

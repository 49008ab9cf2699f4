/*
 * Contract for adapters that take a replacement item list from data binding.
 */
package dk.briletro.aps.utils

import java.util.ArrayList

interface BindableAdapter<T> {
    fun setData(items: ArrayList<T>)
}

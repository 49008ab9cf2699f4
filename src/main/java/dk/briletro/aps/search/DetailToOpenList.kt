/*
 * List counterpart of DetailToOpen: a Serializable callback that takes one string.
 */
package dk.briletro.aps.search

import java.io.Serializable

interface DetailToOpenList : Serializable {
    fun onDetailOpenedList(data: String)
}

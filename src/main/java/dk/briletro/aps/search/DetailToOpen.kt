/*
 * Serializable callback that is invoked with a string when a detail opens.
 */
package dk.briletro.aps.search

import java.io.Serializable

interface DetailToOpen : Serializable{
    fun onDetailOpened(  data : String)
}

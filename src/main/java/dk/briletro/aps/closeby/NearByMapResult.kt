/*
 * Receives either the list of nearby results or an error message.
 */
package dk.briletro.aps.closeby

import dk.briletro.aps.model.CloseByData

interface NearByMapResult {
    fun resultSuccess(data: ArrayList<CloseByData>)
    fun resultError(message: String)
}

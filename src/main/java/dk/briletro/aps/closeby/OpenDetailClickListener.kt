/*
 * Callback that opens the detail view for the given id.
 */
package dk.briletro.aps.closeby

interface OpenDetailClickListener {
    fun openDetail(id: Long)
}

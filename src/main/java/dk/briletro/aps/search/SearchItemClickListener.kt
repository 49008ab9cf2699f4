/*
 * Declares one callback that opens a fragment for an item id.
 */
package dk.briletro.aps.search

interface SearchItemClickListener {
    fun openFragment(itemId: String)
}

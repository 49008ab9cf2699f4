/*
 * Callback that opens a screen for an item, given its slug and id.
 */
package dk.briletro.aps.scout.ui

interface ScoutItemClickListener {

    fun openFragment(slug: String, id: Long)
}

/*
 * Callback to open a node from its top margin, id, named views, membership, title and slug.
 */
package dk.briletro.aps.service

import android.view.View

interface OpenNewNodeDiagram {
    fun newNode(marginTop: Int, nodeId: Long, viewList: Map<String, View>, membership: String, title: String, slug: String)
}

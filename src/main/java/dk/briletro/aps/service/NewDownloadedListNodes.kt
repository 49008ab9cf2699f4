/*
 * Callback delivering downloaded DiagramNode items or an error string; either argument may be
 * null.
 */
package dk.briletro.aps.service

import dk.briletro.aps.model.DiagramNode

interface NewDownloadedListNodes {
    fun newNodes(error: String?, list: List<DiagramNode>?)
}

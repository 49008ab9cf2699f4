/*
 * Contract for downloading one diagram node by id and slug, with the result reported through
 * NewDownloadedListNodes.
 */
package dk.briletro.aps.service

interface DownloadDiagramNodesService {
    fun downloadSpecificNode(
        id: Long,
        slug: String,
        listNodes: NewDownloadedListNodes
    )
}

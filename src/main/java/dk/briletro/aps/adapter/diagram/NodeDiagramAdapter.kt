/*
 * Adds nothing of its own: the constructor passes the nodes, download service, open handlers and
 * back callback straight to ParentDiagramAdapter.
 */
package dk.briletro.aps.adapter.diagram

import dk.briletro.aps.model.DiagramNode
import dk.briletro.aps.service.DownloadDiagramNodesService
import dk.briletro.aps.service.OpenDetailFromDiagram
import dk.briletro.aps.service.OpenNewNodeDiagram

class NodeDiagramAdapter(
    nodes: List<DiagramNode>,
    diagramNode: DownloadDiagramNodesService,
    newNodeDiagram: OpenNewNodeDiagram,
    callbackBackDiagram: () -> Unit,
    openDetail: OpenDetailFromDiagram
) :
    ParentDiagramAdapter(nodes, diagramNode, newNodeDiagram, callbackBackDiagram, openDetail)

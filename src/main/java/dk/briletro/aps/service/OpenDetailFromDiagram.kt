/*
 * Callback asking for a detail to be opened, identified by a type string and a numeric id.
 */
package dk.briletro.aps.service

interface OpenDetailFromDiagram {
        fun openDetail(type: String, detailId: Long)
    }

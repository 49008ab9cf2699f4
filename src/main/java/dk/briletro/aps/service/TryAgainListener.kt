/*
 * Parameterless callback signalling that a try-again action was clicked.
 */
package dk.briletro.aps.service

interface TryAgainListener {
    fun clicked()
}

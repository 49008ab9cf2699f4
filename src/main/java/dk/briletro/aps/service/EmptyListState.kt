package dk.briletro.aps.service

/**
 * Holds the empty state of a list as a status.
 */
class EmptyListState(val status: Status) {
    /**
     * IS_NOT_EMPTY is backed by Status.SUCCESS, as there is no separate non-empty status.
     */
    companion object {
        val IS_EMPTY = EmptyListState(Status.IS_EMPTY)
        val RUNNING = EmptyListState(Status.RUNNING)
        val IS_NOT_EMPTY = EmptyListState(Status.SUCCESS)
    }
}

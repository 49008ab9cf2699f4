package dk.briletro.aps.service

/**
 * Status of a resource.
 */
enum class Status {
    /**
     * EmptyListState maps its non-empty state to SUCCESS.
     */
    RUNNING,
    SUCCESS,
    FAILED,
    IS_EMPTY
}

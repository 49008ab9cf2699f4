package dk.briletro.aps.utils

/**
 * Company status as the API sends it ("ACTIVE", "SUSPENDED" or "CLOSED"). Gson maps the JSON
 * string to the constant of the same name; any other string gives null.
 */
enum class Status(val status: String) {
    ACTIVE("ACTIVE"),
    SUSPENDED("SUSPENDED"),
    CLOSED("CLOSED")
}

/**
 * Maps a status string to its group. A string that is not one of the Status values counts as
 * closed.
 */
fun String.getGroup(): Group = when (this) {
    Status.ACTIVE.status -> Group.ACTIVE
    Status.SUSPENDED.status -> Group.SUSPENDED
    else -> Group.CLOSED
}

/*
 * Three plain constants, ACTIVE, SUSPENDED and CLOSED, with no attached behavior.
 */
package dk.briletro.aps.utils

enum class Group {
    ACTIVE,
    SUSPENDED,
    CLOSED
}

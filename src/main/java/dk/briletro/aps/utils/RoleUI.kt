/*
 * Display label and color value for a role, built by Role.getRoles.
 */
package dk.briletro.aps.utils

data class RoleUI(val name: String, val color: Int)

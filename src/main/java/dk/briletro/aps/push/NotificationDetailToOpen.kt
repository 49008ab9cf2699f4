/*
 * Process-wide singleton holding two mutable nullable strings, both initially null.
 */
package dk.briletro.aps.push

object NotificationDetailToOpen {
    var SLUG: String? = null
    var ID: String? = null
}

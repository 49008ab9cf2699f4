/*
 * Callback reporting an outcome, either plain success or an error carrying a message.
 */
package dk.briletro.aps.service

interface FollowCallback {
    fun onSuccess()
    fun onError(message: String)
}

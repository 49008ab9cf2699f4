package dk.briletro.aps.service

/**
 * Holds a loading status together with a message.
 */
class NetworkState(val status: Status, val msg: String) {
    /**
     * Only success and running states are predefined; failures need their own instance.
     */
    companion object {
        val LOADED = NetworkState(Status.SUCCESS, "Success")
        val LOADING = NetworkState(Status.RUNNING, "Running")
    }
}

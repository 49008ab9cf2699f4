package dk.briletro.aps.utils

import android.content.Context
import android.net.ConnectivityManager

/**
 * True when the active network is connected. Without a ConnectivityManager or an active network
 * it returns false.
 */
@Suppress("DEPRECATION")
fun Context.isInternetConnected(): Boolean {
    val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
    return cm?.activeNetworkInfo?.isConnected == true
}

/**
 * The same check for callers that pass the context as an argument.
 */
@JvmName("isInternetConnectedFor")
fun isInternetConnected(context: Context): Boolean = context.isInternetConnected()

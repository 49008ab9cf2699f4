/*
 * Logs an analytics event named by key, always attaching the screen name and adding the item id
 * and name only when they are set.
 */
package dk.briletro.aps.functionextensions

import android.content.Context
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Extension function to send logs to fire base
 */

internal fun Context.sendFirebaseReport(key: String, id: Long = -1, name: String = "", screenName:String ) {
    val firebaseAnalytics = FirebaseAnalytics.getInstance(this)
    val bundle = Bundle()

    // The default -1 means no id was given, so the id is then left out of the bundle.
    if (id != -1L) {
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, id.toString())
    }

    // An empty name, the default, is left out.
    if (name.isNotEmpty()) {
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, name)
    }
    bundle.putString("class_name", screenName)
    firebaseAnalytics.logEvent(key, bundle)

}

@JvmName("sendFirebaseReportFrom")
internal fun sendFirebaseReport(context: Context, key: String, id: Long = -1, name: String = "", screenName: String) =
        context.sendFirebaseReport(key, id, name, screenName)

/*
 * Receives Firebase Cloud Messaging callbacks. A message whose notification has both a title and a
 * body is passed as intent extras to PushActivity, which shows it. New registration tokens are
 * only logged.
 */
package dk.briletro.aps.push

import android.content.Intent
import android.util.Log

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import dk.briletro.aps.utils.UiUtils

class MyFirebaseMessagingService : FirebaseMessagingService()  {


    override fun onMessageReceived(message: RemoteMessage?) {
        super.onMessageReceived(message)
        try {
            val body = message?.notification?.body
            val title = message?.notification?.title
            if (body != null && title != null) {
                val intent = Intent(applicationContext, PushActivity::class.java)
                intent.putExtra(PushActivity.ALERT_PUSH_BODY, body)
                intent.putExtra(PushActivity.ALERT_PUSH_TITLE, title)
                // A service has no activity task of its own, so starting an activity from it needs
                // this flag.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            }
        } catch (e: Exception) {
            // Any failure while building or launching the intent goes to UiUtils instead of
            // crashing the service.
            UiUtils.handleThrowable(e, null, false)
        }
    }

    override fun onNewToken(token: String?) {
        super.onNewToken(token)
        Log.e("onNewToken", token.toString())
    }

}

/*
 * Feeds two push messages to the messaging service the manifest declares: a data-only one starts
 * nothing, while one with a notification title and body starts PushActivity showing both texts.
 * Its close button then finishes that activity.
 */
package dk.briletro.aps

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import dk.briletro.aps.push.PushActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Job 30: a push message received while the app runs. */
class PushTest : AppTest() {

    @Test
    fun messageWithTitleAndBodyOpensPushScreenAndDataOnlyOpensNothing() {
        main()
        val service = messagingService()

        // No "gcm.notification" keys, so the message carries data only.
        service.onMessageReceived(RemoteMessage(Bundle().apply { putString("id", "40372915"); putString("slug", "companies") }))
        assertNull(shadowOf(service).nextStartedActivity)

        service.onMessageReceived(RemoteMessage(Bundle().apply {
            // RemoteMessage reads its notification title and body from these bundle keys.
            putString("gcm.notification.title", "Nyt regnskab")
            putString("gcm.notification.body", "Nordlys Software ApS har offentliggjort sit årsregnskab")
        }))
        val intent = shadowOf(service).nextStartedActivity
        assertEquals(PushActivity::class.java.name, intent.component?.className)
        val push = Robolectric.buildActivity(PushActivity::class.java, intent).setup().get()
        // The title comes first on screen and the body second.
        assertEquals(listOf("Nyt regnskab", "Nordlys Software ApS har offentliggjort sit årsregnskab"), texts(push).take(2))

        push.findViewById<View>(R.id.btnClosePush).performClick()
        assertTrue(push.isFinishing)
    }

    /** The service the manifest declares for the messaging event, created as the system does. */
    private fun messagingService(): FirebaseMessagingService {
        val event = Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).setPackage(app.packageName)
        // The event intent is limited to this app's package; single() requires exactly one service
        // to handle it.
        val declared = app.packageManager.queryIntentServices(event, 0).single().serviceInfo.name
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(declared) as Class<FirebaseMessagingService>
        // create() runs the service's onCreate with the event intent, as a system start would.
        return Robolectric.buildService(type, event).create().get()
    }
}

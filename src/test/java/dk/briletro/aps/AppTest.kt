package dk.briletro.aps

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import apiserver.ApiServer
import dk.briletro.aps.activity.LoginActivity2
import dk.briletro.aps.activity.MainActivity
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Runs the app as it starts on this machine: the API stand-in on a free loopback port, the app pointed
 * at it, activities launched from the launcher. Helpers wait for the app's background requests.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    lateinit var server: ApiServer
    val app: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun startServer() {
        server = ApiServer.start(0)
        System.setProperty("aps.api.url", "http://127.0.0.1:${server.port()}/")
    }

    /**
     * Closes the test's screens, so that their windows are gone before the next test: an answer
     * that comes late would otherwise lay out an old screen, and start its animations, in the next.
     */
    @After
    fun stopServer() {
        shown.forEach { stopAnimations(it.get().window.decorView) }
        shown.asReversed().forEach { it.close() }
        server.stop()
    }

    /** Stores a user of the stand-in's data and the app's version, as a log-in does. */
    fun signIn(token: String = OWNER_TOKEN) {
        app.getSharedPreferences("MY_SHARED_PREF", Context.MODE_PRIVATE).edit()
            .putString("USER", """{"id":1,"token":"$token","name":"Demo Ejer","email":"demo@example.dk","avatar":"",
                "address":"Strandvejen 12, 2900 Hellerup","phone":"+45 20 30 40 50","role":"owner","is_verified":true}""")
            .putString(LoginActivity2.APP_VERSION_NUMBER, app.packageManager.getPackageInfo(app.packageName, 0).versionName)
            .commit()
    }

    /** Launches the manifest's launcher activity with [extras]. */
    fun launch(extras: Intent.() -> Unit = {}): ActivityController<LoginActivity2> {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!.apply(extras)
        return show(LoginActivity2::class.java, intent)
    }

    /** Starts the activity that [from] started last, as the system would. */
    fun <T : Activity> next(from: Activity, type: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        check(intent?.component?.className == type.name) { "started ${intent?.component}" }
        return show(type, intent).get()
    }

    private val shown = mutableListOf<ActivityController<*>>()

    /** Stops the view animations under [view]. A second clear stops the one that an end listener starts. */
    private fun stopAnimations(view: View) {
        view.clearAnimation()
        view.clearAnimation()
        (view as? ViewGroup)?.let { group -> (0 until group.childCount).forEach { stopAnimations(group.getChildAt(it)) } }
    }

    /**
     * Shows a new screen over the ones before, whose windows a device no longer draws: their view
     * animations are stopped, as Robolectric would otherwise run endless ones (the cycling welcome
     * texts) on every idle.
     */
    private fun <T : Activity> show(type: Class<T>, intent: Intent): ActivityController<T> {
        shown.forEach { stopAnimations(it.get().window.decorView) }
        return Robolectric.buildActivity(type, intent).setup().also { shown.add(it) }
    }

    /** Signs in and goes through the launcher to MainActivity. */
    fun main(extras: Intent.() -> Unit = {}): MainActivity {
        signIn()
        return next(launch(extras).get(), MainActivity::class.java)
    }

    /** Runs the main looper until [done] holds, while the app's background threads answer. */
    fun waitFor(what: String = "condition", seconds: Int = 10, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    /** The texts shown under [view]. */
    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun texts(activity: Activity) = texts(activity.window.decorView)

    companion object {
        const val OWNER_TOKEN = "demo-owner-7f3a9c51"
    }
}

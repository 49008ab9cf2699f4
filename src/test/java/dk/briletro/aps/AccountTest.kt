/*
 * Robolectric tests that drive the account flow from the start gate through the welcome screen,
 * the log-in and sign-up form and the log-out dialog on the profile screen. Each test launches the
 * gate, acts on the views and checks what was stored in shared preferences under "USER" and the
 * app-version key, and which activity was started next. The form helpers run in a fixed order:
 * openForm fills the fields, submit taps the button, then mainAfterLogIn or errorShown waits for
 * the outcome. Waiting goes through settle, which advances the main looper's clock in 100 ms steps
 * until a condition holds.
 */
package dk.briletro.aps

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import dk.briletro.aps.activity.LoginActivity2
import dk.briletro.aps.activity.MainActivity
import dk.briletro.aps.push.NotificationDetailToOpen
import dk.briletro.aps.user.ui.UserActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Jobs 1-4: start gate, log in, register, log out. */
class AccountTest : AppTest() {

    /**
     * A getter, so each read fetches the preferences again and sees what the app has just written.
     */
    private val prefs get() = app.getSharedPreferences("MY_SHARED_PREF", Context.MODE_PRIVATE)
    /**
     * The installed versionName, which the stored version is compared against.
     */
    private val version get() = app.packageManager.getPackageInfo(app.packageName, 0).versionName

    /** The pushed item kept by the start gate lives in the process; later tests start Home without one. */
    @After
    fun forgetPushedItem() {
        NotificationDetailToOpen.ID = null
        NotificationDetailToOpen.SLUG = null
    }

    @Test
    fun storedUserOpensMainAndNoUserShowsWelcome() {
        val welcome = launch().get()
        assertTrue(texts(welcome).contains(app.getString(R.string.log_in)))
        assertEquals(null, shadowOf(welcome).nextStartedActivity)
        assertTrue(texts(welcome).contains(app.getString(R.string.title_1)))
        // Advancing the looper's clock by 9 s lets the delayed switch from title_1 to title_2 run
        // without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9))
        assertTrue(texts(welcome).contains(app.getString(R.string.title_2)))

        // Once a user is stored, a new launch of the gate goes straight to MainActivity and
        // finishes itself.
        signIn()
        val gate = launch().get()
        val main = next(gate, MainActivity::class.java)
        assertTrue(gate.isFinishing)
        assertTrue(main.window.decorView.isShown)
    }

    @Test
    fun versionGateStoresAMissingVersionAndLogsOutOnAChangedOne() {
        signIn()
        prefs.edit().remove(LoginActivity2.APP_VERSION_NUMBER).commit()
        // The default of true makes this assertion pass only if the gate put the extra and set it
        // to false.
        val main = next(launch().get(), MainActivity::class.java)
        assertFalse(main.intent.getBooleanExtra(LoginActivity2.USER_IS_FIRSTLY_LOADED, true))
        assertEquals(version, prefs.getString(LoginActivity2.APP_VERSION_NUMBER, null))

        // A stored version that differs from the installed one makes the gate log out; the push
        // extras are still kept in NotificationDetailToOpen first.
        prefs.edit().putString(LoginActivity2.APP_VERSION_NUMBER, "0.0.1").commit()
        val gate = launch { putExtra("id", "40372915"); putExtra("slug", "companies") }.get()
        assertEquals("40372915" to "companies", NotificationDetailToOpen.ID to NotificationDetailToOpen.SLUG)
        // Log-out does not finish at once, so the test waits until USER has been removed.
        settle("log-out") { prefs.getString("USER", null) == null }
        assertNull(prefs.getString(LoginActivity2.APP_VERSION_NUMBER, null))
        val again = shadowOf(gate).nextStartedActivity
        assertEquals(LoginActivity2::class.java.name, again.component?.className)
        assertTrue(again.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertTrue(gate.isFinishing)
    }

    @Test
    fun logInStoresUserAndOpensMain() {
        val welcome = launch().get()
        val form = openForm(welcome, R.id.mBtnLogIn, "abonnent@example.dk", "secret456")
        submit(form)
        // A dialog shows while the request runs and is gone once MainActivity has been started.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)

        mainAfterLogIn(welcome)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertTrue(prefs.getString("USER", "")!!.contains("demo-subscriber-2b8e41d7"))
        assertEquals(version, prefs.getString(LoginActivity2.APP_VERSION_NUMBER, null))
    }

    @Test
    fun formAcceptsOnlyAnEmailAndAPasswordOverThreeCharacters() {
        // The email lacks "@", so the button stays off; "abc" has only three characters and also
        // fails, while "abcd" with four passes.
        val form = openForm(launch().get(), R.id.mBtnLogIn, "demo.example.dk", "secret123")
        val button = form.findViewById<View>(R.id.btnLogin)
        assertFalse(button.isClickable)
        fill(form, "demo@example.dk", "abc")
        assertFalse(button.isClickable)
        fill(form, "demo@example.dk", "abcd")
        assertTrue(button.isClickable)
    }

    @Test
    fun signUpNeedsTheTermsBoxThenCreatesUserAndOpensMain() {
        val welcome = launch().get()
        val form = openForm(welcome, R.id.mBtnSignUp, "ny@example.dk", "hemmelig1")
        // Sign-up shows the terms row, and the button stays off until the box is ticked, even with
        // a valid email and password.
        assertTrue(form.findViewById<View>(R.id.llTermsConditions).isShown)
        assertFalse(form.findViewById<View>(R.id.btnLogin).isClickable)

        form.findViewById<CheckBox>(R.id.cbTermsCond).performClick()
        assertTrue(form.findViewById<View>(R.id.btnLogin).isClickable)
        submit(form)
        mainAfterLogIn(welcome)
        assertTrue(prefs.getString("USER", "")!!.contains("ny@example.dk"))
    }

    @Test
    fun wrongPasswordAndTakenEmailShowTheServersError() {
        val welcome = launch().get()
        var form = openForm(welcome, R.id.mBtnLogIn, "demo@example.dk", "forkert1")
        submit(form)
        assertEquals("Wrong password", errorShown())

        // The form is closed, and the test waits for the welcome buttons to show again before
        // reopening it for sign-up.
        form.findViewById<View>(R.id.ivClose).performClick()
        settle("welcome buttons") { welcome.findViewById<View>(R.id.mBtnSignUp).isShown }
        form = openForm(welcome, R.id.mBtnSignUp, "demo@example.dk", "secret999")
        form.findViewById<CheckBox>(R.id.cbTermsCond).performClick()
        submit(form)
        assertEquals("The e-mail demo@example.dk is already taken", errorShown())
        // A failed sign-up neither starts an activity nor stores a user.
        assertNull(shadowOf(welcome).nextStartedActivity)
        assertNull(prefs.getString("USER", null))
    }

    @Test
    fun logOutAsksThenClearsUserAndReturnsToWelcome() {
        val main = main()
        main.findViewById<View>(R.id.ivLogin).performClick()
        val profile = next(main, UserActivity::class.java)

        profile.findViewById<View>(R.id.tvLogOut).performClick()
        // Declining leaves the stored user and version as they were.
        answer(DialogInterface.BUTTON_NEGATIVE)
        assertTrue(prefs.getString("USER", "")!!.contains(OWNER_TOKEN))
        assertEquals(version, prefs.getString(LoginActivity2.APP_VERSION_NUMBER, null))
        assertNull(shadowOf(profile).nextStartedActivity)

        profile.findViewById<View>(R.id.tvLogOut).performClick()
        answer(DialogInterface.BUTTON_POSITIVE)
        // peek leaves the intent in place, so next() below can still take it.
        settle("welcome") { shadowOf(profile).peekNextStartedActivity() != null }
        val intent = shadowOf(profile).peekNextStartedActivity()
        assertTrue(intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertNull(prefs.getString("USER", null))
        assertNull(prefs.getString(LoginActivity2.APP_VERSION_NUMBER, null))
        val welcome = next(profile, LoginActivity2::class.java)
        assertTrue(texts(welcome).contains(app.getString(R.string.log_in)))
    }

    /** Runs the main looper with its clock (animations, delays) until [done], as [waitFor] does. */
    private fun settle(what: String, done: () -> Boolean) = waitFor(what) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        done()
    }

    /** Taps [button] on the welcome screen and fills in the form revealed. */
    private fun openForm(welcome: LoginActivity2, button: Int, email: String, password: String): View {
        welcome.findViewById<View>(button).performClick()
        // The null-safe call is needed because btnLogin does not exist until the form has been
        // shown.
        settle("login form") { welcome.findViewById<View>(R.id.btnLogin)?.isShown == true }
        return welcome.findViewById<View>(R.id.clLoginRoot).also { fill(it, email, password) }
    }

    /** Types into the form and lets its checks run after the typing pause (300 ms, on a real clock). */
    private fun fill(form: View, email: String, password: String) {
        form.findViewById<EditText>(R.id.etLogin).setText(email)
        form.findViewById<EditText>(R.id.etPass).setText(password)
        // The sleep of 700 ms is longer than the 300 ms pause, and idle() then runs the checks it
        // posted.
        Thread.sleep(700)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun submit(form: View) = form.findViewById<View>(R.id.btnLogin).performClick()

    /** Waits for the log-in to open MainActivity, told that the user has just logged in. */
    private fun mainAfterLogIn(welcome: LoginActivity2) {
        // peek rather than next, so the intent is still there for next() on the following line.
        settle("MainActivity") { shadowOf(welcome).peekNextStartedActivity() != null }
        val main = next(welcome, MainActivity::class.java)
        // The default of false makes this assertion pass only if the extra was put and set to
        // true.
        assertTrue(main.intent.getBooleanExtra(LoginActivity2.USER_IS_FIRSTLY_LOADED, false))
    }

    /** The message of the error dialog shown over the form. */
    private fun errorShown(): String {
        settle("error dialog") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The first text in the dialog is its title, which proves this is the error dialog before
        // its message is read.
        assertEquals(app.getString(R.string.error), texts(dialog.window!!.decorView).first())
        return dialog.findViewById<TextView>(android.R.id.message)!!.text.toString().also { dialog.dismiss() }
    }

    private fun answer(which: Int) {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Checking the log_out_now title first makes sure the button is pressed in the log-out
        // dialog and not in some other one.
        assertEquals(app.getString(R.string.log_out_now), texts(dialog.window!!.decorView).first())
        dialog.getButton(which).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
}

package dk.briletro.aps

import dk.briletro.aps.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Jobs 1-4: start gate, log in, register, log out. */
class AccountTest : AppTest() {

    @Test
    fun storedUserOpensMainAndNoUserShowsWelcome() {
        val welcome = launch().get()
        assertTrue(texts(welcome).contains(app.getString(R.string.log_in)))
        assertEquals(null, shadowOf(welcome).nextStartedActivity)

        signIn()
        val gate = launch().get()
        val main = next(gate, MainActivity::class.java)
        assertTrue(gate.isFinishing)
        assertTrue(main.window.decorView.isShown)
    }
}

/*
 * Drives the profile screen from the main screen under Robolectric, against the local API server
 * reached through server.port(). Each test clicks the toolbar avatar, picks the intent main
 * started for result and builds UserActivity from it. Closing reads the profile's result from its
 * shadow and hands it to main with receiveResult. Shared state is the signed-in user JSON under
 * "USER" in "MY_SHARED_PREF" and whatever the server holds, which tests change both through the
 * app and by direct HTTP calls. startPicasso runs before every test so images can load.
 */
package dk.briletro.aps

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonParser
import com.squareup.picasso.PicassoProvider
import dk.briletro.aps.activity.MainActivity
import dk.briletro.aps.scout.adapter.ScoutPageAdapter
import dk.briletro.aps.user.ui.UserActivity
import dk.briletro.aps.user.view.model.UserViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import javax.imageio.ImageIO

/** Jobs 27-29: the profile, editing it, followed items and their e-mail alerts. */
class ProfileTest : AppTest() {

    /**
     * Creates the image loader's provider the manifest declares, as the system does when the app
     * starts (FileProvider is left to create itself: its paths are kept across tests).
     */
    @Before
    fun startPicasso() {
        // Several tests here read snackbar texts, so these must not time out while animations move
        // the clock.
        ScoutTest.keepSnackbarsShown(app)
        // GET_PROVIDERS fills the providers declared in the manifest; single() fails the setup
        // unless PicassoProvider is declared exactly once.
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers!!
            .single { it.name == PicassoProvider::class.java.name }
        // Passing the manifest's ProviderInfo gives the provider the authority and settings it is
        // declared with.
        Robolectric.buildContentProvider(PicassoProvider::class.java).create(info)
    }

    /** The activity [from] started for a result that [match]es. */
    fun startedForResult(from: Activity, match: (Intent) -> Boolean) =
        generateSequence { shadowOf(from).nextStartedActivityForResult }.first { match(it.intent) }

    /** Taps the toolbar avatar of [main] and starts the profile it opens. */
    fun profile(main: MainActivity): UserActivity {
        // The click only records a start-for-result request on main's shadow; the activity itself
        // is built next.
        main.findViewById<View>(R.id.ivLogin).performClick()
        // startedForResult pulls queued requests until one matches; generateSequence ends when the
        // shadow returns null, so first() throws if no request targets UserActivity.
        val started = startedForResult(main) { it.component?.className == UserActivity::class.java.name }
        // Building from the captured intent keeps its extras; setup() takes the activity through
        // create, start and resume.
        return Robolectric.buildActivity(UserActivity::class.java, started.intent).setup().get()
    }

    /** Closes [user] and hands its result to [main], as the system does. */
    fun close(user: UserActivity, main: MainActivity) {
        // After the click, the result code and intent the profile set are read from its shadow.
        user.findViewById<View>(R.id.ivCloseLogin).performClick()
        // receiveResult matches the request by this intent, so its component must be UserActivity
        // as in the request main made.
        shadowOf(main).receiveResult(Intent(main, UserActivity::class.java), shadowOf(user).resultCode, shadowOf(user).resultIntent)
    }

    fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    /**
     * commit() writes synchronously, so the launched app reads this user and not the one stored
     * before.
     */
    fun mainAs(user: String): MainActivity {
        app.getSharedPreferences("MY_SHARED_PREF", Context.MODE_PRIVATE).edit().putString("USER", user).commit()
        return next(launch().get(), MainActivity::class.java)
    }

    /**
     * True only when the badge background is tinted with exactly this colour resource in SRC_IN
     * mode.
     */
    fun badge(user: Activity, color: Int) =
        user.findViewById<View>(R.id.tvUserType).background.colorFilter == PorterDuffColorFilter(ContextCompat.getColor(app, color), PorterDuff.Mode.SRC_IN)

    @Test
    fun avatarOpensTheProfileAndCloseGoesBack() {
        val main = main()
        val user = profile(main)
        val shown = texts(user)
        // Each expected text is also the assertion message, so a failure names the text that is
        // missing.
        listOf("Demo Ejer", "Owner", "Verified", "demo@example.dk", "Strandvejen 12, 2900 Hellerup", "+45 20 30 40 50", "Version 1.0")
            .forEach { assertTrue(it, shown.contains(it)) }
        assertTrue(badge(user, R.color.yellow_role))
        close(user, main)
        // Closing without changes gives main RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(user).resultCode)
    }

    @Test
    fun profileShowsEnterNameNaAndTheRoleBadgeByRole() {
        signIn()
        // An empty name, a blank address ("  ") and an empty phone are the cases checked below;
        // is_verified false hides the verified row.
        val admin = profile(mainAs("""{"id":1,"token":"$OWNER_TOKEN","name":"","email":"demo@example.dk","avatar":"",
            "address":"  ","phone":"","role":"admin","is_verified":false}"""))
        // A blank name shows the prompt, and both the whitespace-only address and the empty phone
        // show "N/A".
        assertEquals("Enter your name", text(admin, R.id.tvUser))
        assertEquals(listOf("N/A", "N/A"), listOf(text(admin, R.id.tvAddress), text(admin, R.id.tvPhone)))
        assertTrue(badge(admin, R.color.red_role))
        assertEquals(View.GONE, admin.findViewById<View>(R.id.llIsVerified).visibility)

        val subscriber = profile(mainAs("""{"id":2,"token":"demo-subscriber-2b8e41d7","name":"Søren Abonnent",
            "email":"abonnent@example.dk","avatar":"","address":"Vesterbrogade 80","phone":"+45 61 62 63 64","role":"subscriber"}"""))
        val shown = texts(subscriber)
        // For a subscriber neither the address and phone nor an "N/A" placeholder appear anywhere
        // on screen.
        listOf("Vesterbrogade 80", "+45 61 62 63 64", "N/A").forEach { assertTrue(it, !shown.contains(it)) }
    }

    /** Opens the edit form of [user] and waits for it. */
    fun editForm(user: UserActivity): View {
        // The form is put into rlUserContainer, so the wait looks for its e-mail field there.
        user.findViewById<View>(R.id.tvEditProfile).performClick()
        val container = user.findViewById<View>(R.id.rlUserContainer)
        waitFor("edit form") { container.findViewById<View>(R.id.etEmail) != null }
        return container
    }

    @Test
    fun editProfileSavesTheFormWithACameraAvatar() {
        val pm = shadowOf(app.packageManager)
        // With the camera feature set and an activity resolving ACTION_IMAGE_CAPTURE in the
        // default category, the app finds a camera to start.
        pm.setSystemFeature(PackageManager.FEATURE_CAMERA, true)
        val camera = ComponentName("com.example.camera", "com.example.camera.Capture")
        pm.addActivityIfNotPresent(camera)
        pm.addIntentFilterForActivity(camera, IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        val main = main()
        val user = profile(main)
        val form = editForm(user)
        // The form opens filled with the current e-mail and phone.
        assertEquals(listOf("demo@example.dk", "+45 20 30 40 50"), listOf(R.id.etEmail, R.id.etPhoneNumber).map { text(user, it) })

        // the camera app writes a 600 x 400 photo where it was asked to
        form.findViewById<View>(R.id.rlAvatar).performClick()
        val capture = startedForResult(user) { it.action == MediaStore.ACTION_IMAGE_CAPTURE }.intent
        // The photo is written in the cache directory under the name of the output URI's last
        // segment, where the app later reads it.
        val photo = File(app.cacheDir, capture.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.lastPathSegment!!)
        ImageIO.write(BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB), "jpg", photo)
        // An empty result intent is enough: the app reads the photo from the output location it
        // passed.
        shadowOf(user).receiveResult(capture, Activity.RESULT_OK, Intent())
        form.findViewById<TextView>(R.id.etEmail).text = "ejer@example.dk"
        form.findViewById<TextView>(R.id.etPhoneNumber).text = "+45 11 22 33 44"
        form.findViewById<View>(R.id.tvSave).performClick()

        // The shown e-mail changes only after the server answers, hence the longer wait.
        waitFor("profile updated", 5) { text(user, R.id.tvEmail) == "ejer@example.dk" }
        assertEquals("+45 11 22 33 44", text(user, R.id.tvPhone))
        val stored = app.getSharedPreferences("MY_SHARED_PREF", Context.MODE_PRIVATE).getString("USER", "")!!
        // Both the new e-mail and the uploaded avatar path must be in the user JSON kept in
        // preferences.
        assertTrue(stored, stored.contains("\"email\":\"ejer@example.dk\"") && stored.contains("/avatars/1.jpg"))
        // the photo went up scaled, its longer side 300 px
        val avatar = ImageIO.read(URL("http://127.0.0.1:${server.port()}/avatars/1.jpg"))
        assertEquals(listOf(300, 300), listOf(avatar.width, avatar.height))

        // back on the main screen the toolbar avatar is loaded again: the photo fills it
        val avatarIcon = main.findViewById<View>(R.id.ivLogin)
        // The icon's left padding is the check: positive while it shows the placeholder, zero once
        // the close result makes main reload the photo.
        assertTrue(avatarIcon.paddingLeft > 0)
        close(user, main)
        assertEquals(0, avatarIcon.paddingLeft)
    }

    @Test
    fun editProfileShowsTheServersErrorAndCameraNotAvailable() {
        val user = profile(main())
        val form = editForm(user)
        form.findViewById<View>(R.id.rlAvatar).performClick()
        waitFor { true }
        // No camera feature or activity is registered in this test, so tapping the avatar only
        // shows this snackbar.
        assertEquals(listOf("Camera not available"), ScoutTest.snackbars(user))

        // This e-mail belongs to the subscriber account, so the server refuses the save.
        form.findViewById<TextView>(R.id.etEmail).text = "abonnent@example.dk"
        form.findViewById<View>(R.id.tvSave).performClick()
        waitFor("error", 5) { ScoutTest.snackbars(user).contains("Error\nThe e-mail abonnent@example.dk is already taken") }
        // On the error the profile keeps the old e-mail and the form stays open for another try.
        assertEquals("demo@example.dk", text(user, R.id.tvEmail))
        assertTrue(form.findViewById<View>(R.id.tvSave).isShown)
    }

    /** Opens the followed items of [user]: their tab [page], once its rows are shown. */
    fun followed(user: UserActivity, page: Int = 0): RecyclerView {
        // Only the first call opens the followed items; a second call, for another tab, finds them
        // on the back stack and clicks nothing.
        if (user.supportFragmentManager.backStackEntryCount == 0) user.findViewById<View>(R.id.llNotifications).performClick()
        val root = user.findViewById<View>(R.id.rlUserRoot)
        waitFor("followed items") { root.findViewById<ViewPager>(R.id.viewpagerNotifications)?.adapter != null }
        val tabs = root.findViewById<TabLayout>(R.id.resultTabs)
        // Companies come first and persons second, so page 0 and page 1 map to them.
        assertEquals(listOf("Companies", "Persons"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        tabs.getTabAt(page)!!.select()
        // The list is looked up afresh each time, since the page's view is null until its fragment
        // has made it.
        val list = { (root.findViewById<ViewPager>(R.id.viewpagerNotifications).adapter as FragmentPagerAdapter).getItem(page)
            .view?.findViewById<RecyclerView>(R.id.rcMySubscriptions) }
        // Rows exist only once the page has loaded, so waiting for at least one keeps rows() from
        // seeing an empty list.
        waitFor("rows") { (list()?.childCount ?: 0) > 0 }
        return list()!!
    }

    /**
     * The first text of each row is its title.
     */
    fun rows(rv: RecyclerView) = (0 until rv.childCount).map { texts(rv.getChildAt(it)).first() }

    fun switch(rv: RecyclerView, row: Int) = rv.getChildAt(row).findViewById<CompoundButton>(R.id.switcher)

    /** Taps [view] with a finger, down and up. */
    fun tap(view: View) {
        val t = SystemClock.uptimeMillis()
        // Both events share down time t and hit the centre; unlike performClick, they go through
        // touch dispatch, so touch handling on the switch runs too.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, view.width / 2f, view.height / 2f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, view.width / 2f, view.height / 2f, 0))
    }

    /** What the stand-in has the owner follow: title -> e-mail alerts on. */
    fun following(): Map<String, Boolean> {
        // The server is asked directly with the owner's token, so the check does not rely on what
        // the app shows.
        val answer = URL("http://127.0.0.1:${server.port()}/api/v1.1/user/following/").openConnection()
            .apply { setRequestProperty("X-Authorization", "Digest $OWNER_TOKEN") }.getInputStream().reader().readText()
        // The items of every group in "data" are merged; associate keeps the last entry when two
        // items share a title.
        return JsonParser().parse(answer).asJsonObject["data"].asJsonArray.flatMap { it.asJsonObject["items"].asJsonArray }
            .associate { it.asJsonObject["title"].asString to it.asJsonObject["email"].asBoolean }
    }

    @Test
    fun followedItemsSwitchAlertsAndSwipeUnfollowsWhichTheMainListsHear() {
        val main = main()
        // Tab 2 is the peers tab; its companies list must show two rows before the profile opens,
        // so the later reload to one row can be seen.
        main.findViewById<TabLayout>(R.id.tabLayout).getTabAt(2)!!.select()
        val peers = { (main.findViewById<ViewPager>(R.id.viewpagerScout).adapter as ScoutPageAdapter).getItem(0)
            .view?.findViewById<RecyclerView>(R.id.rvItemScout)?.childCount }
        waitFor("peers companies") { main.findViewById<ViewPager>(R.id.viewpagerScout).adapter!!.count > 0 && peers() == 2 }
        val user = profile(main)
        // Persons are opened first, so the second call for companies reuses the open view.
        assertEquals(listOf("Jens Peter Kragh"), rows(followed(user, 1)))
        val companies = followed(user, 0)
        assertEquals(listOf("Nordlys Software ApS", "Lindholm Holding ApS"), rows(companies))
        assertEquals(listOf(false, true), (0..1).map { switch(companies, it).isChecked })

        // Row 0 starts with alerts off, so the tap must turn them on at the server.
        tap(switch(companies, 0))
        waitFor("alerts on", 5) { following()["Nordlys Software ApS"] == true }

        // The swipe is retried until only Nordlys is left in the list.
        ScoutTest.swipeAndTap(companies, 1) { rows(companies) == listOf("Nordlys Software ApS") }
        waitFor("unfollowed", 5) { ScoutTest.snackbars(user) == listOf("Lindholm Holding ApS is unfollowed") }
        // Unfollowing drops Lindholm; the other two stay followed with alerts on.
        assertEquals(mapOf("Nordlys Software ApS" to true, "Jens Peter Kragh" to true), following())

        // Back leaves the followed items, then closing tells main, whose peers companies list
        // reloads from two rows to one.
        user.onBackPressed()
        close(user, main)
        waitFor("peers reloaded") { peers() == 1 }
    }

    @Test
    fun followedItemsMadeAgainFromSavedStateShowTheServersLists() {
        val main = main()
        main.findViewById<View>(R.id.ivLogin).performClick()
        val intent = startedForResult(main) { it.component?.className == UserActivity::class.java.name }.intent
        // The controller is kept so the activity can be paused, saved and destroyed as the system
        // would.
        val before = Robolectric.buildActivity(UserActivity::class.java, intent).setup()
        assertEquals(listOf("Nordlys Software ApS", "Lindholm Holding ApS"), rows(followed(before.get())))
        val state = Bundle()
        before.pause().saveInstanceState(state).stop().destroy()

        // while the app is gone, Lindholm is unfollowed elsewhere; the profile is then made again from its saved state
        (URL("http://127.0.0.1:${server.port()}/api/v1.1/companies/39281746/follow/").openConnection() as HttpURLConnection).apply {
            doOutput = true
            setRequestProperty("X-Authorization", "Digest $OWNER_TOKEN")
            setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            outputStream.write("action=unfollow".toByteArray())
            assertEquals(200, responseCode)
        }
        // Rebuilt from the saved bundle, the list still shows the server's current rows: only
        // Nordlys.
        val after = Robolectric.buildActivity(UserActivity::class.java, intent).setup(state).get()
        assertEquals(listOf("Nordlys Software ApS"), rows(followed(after)))
    }

    @Test
    fun followedItemsTurnBackWhenTheServerFails() {
        val user = profile(main())
        val companies = followed(user)
        // With the server down every change the app sends fails.
        server.stop()
        tap(switch(companies, 0))
        // The failed alert change flips the switch back off and shows one error snackbar.
        waitFor("switch back", 5) { ScoutTest.snackbars(user).isNotEmpty() && !switch(companies, 0).isChecked }
        assertTrue(ScoutTest.snackbars(user).single().startsWith("Error\n"))

        // the row may go and come back within one frame, so the tap is known by the failure it brings
        val failed = ViewModelProviders.of(user).get(UserViewModel::class.java).errorUnfollow
        ScoutTest.swipeAndTap(companies, 0) { failed.value != null }
        // After the failed unfollow both rows are shown again in their first order.
        waitFor("row back", 5) { rows(companies) == listOf("Nordlys Software ApS", "Lindholm Holding ApS") }
    }
}

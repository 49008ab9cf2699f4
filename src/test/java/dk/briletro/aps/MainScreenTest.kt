/*
 * Robolectric tests of the main screen: log-in and tabs, the first-run pulse overlay, the update
 * dialog and toolbar avatar, Home's suggestion chips and shake, a pushed item, quick search and
 * the paged list of one scope. Requests are observed through System.out: before each test listen
 * wraps it so every printed line also lands in asked, requests filters those lines by endpoint,
 * and stopListening must put the original stream back afterwards. Interaction goes through tap,
 * type and until, each of which advances the main looper so animations, delayed posts and layout
 * passes run; type also sleeps in real time past the search's debounce.
 */
package dk.briletro.aps

import android.content.ContentProvider
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.BitmapDrawable
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import apiserver.ApiServer
import com.eggheadgames.siren.Siren
import dk.briletro.aps.activity.MainActivity
import dk.briletro.aps.detail.CompanyDetailFragment
import dk.briletro.aps.detail.PersonDetailFragment
import dk.briletro.aps.push.NotificationDetailToOpen
import dk.briletro.aps.search.SearchFragment
import dk.briletro.aps.search.SearchListFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.ShadowAlertDialog
import java.awt.image.BufferedImage
import java.io.File
import java.io.PrintStream
import java.time.Duration
import java.util.Collections
import javax.imageio.ImageIO

/** Jobs 5-9: main screen, Home suggestions, a pushed item, quick search, all results of one scope. */
class MainScreenTest : AppTest() {

    /**
     * A synchronized list, since lines may be printed from other threads while the test reads;
     * iterating it still needs the lock taken in requests.
     */
    private val asked: MutableList<String> = Collections.synchronizedList(mutableListOf())
    /**
     * The real stream, kept both to forward output and to restore it.
     */
    private val out = System.out

    /** Keeps the requests the API stand-in answers (it prints one line each). */
    @Before
    fun listen() = System.setOut(object : PrintStream(out, true) {
        // Only println(String) is overridden, so other print calls are forwarded but not recorded;
        // a null line is recorded as "".
        override fun println(line: String?) = super.println(line.also { asked += line.orEmpty() })
    })

    @After
    fun stopListening() = System.setOut(out)

    @Test
    fun firstLoginShowsTabsAndPulseAndBackPopsTheCurrentTab() {
        val welcome = launch().get()
        welcome.findViewById<View>(R.id.mBtnLogIn).performClick()
        later(1000)
        welcome.findViewById<EditText>(R.id.etLogin).setText("demo@example.dk")
        welcome.findViewById<EditText>(R.id.etPass).setText("secret123")
        Thread.sleep(400)
        later(100)
        welcome.findViewById<View>(R.id.btnLogin).performClick()
        // Log-in has finished once the welcome activity has queued the next activity; next then
        // builds that activity.
        waitFor("log-in") { shadowOf(welcome).peekNextStartedActivity() != null }
        val main = next(welcome, MainActivity::class.java)
        val tabs = main.findViewById<View>(R.id.tabLayout)
        // Expected titles come from the string resources, in tab order Scout, Close by, Peers,
        // Live.
        assertEquals(listOf(R.string.scout, R.string.close_by, R.string.peers, R.string.live).map(app::getString), texts(tabs))

        later(1000) // the pulse starts 600 ms after the screen shows; the next layout pass reveals it
        // Forces the layout pass that the comment above refers to.
        main.window.decorView.requestLayout()
        later(800)
        val overlay = main.findViewById<View>(R.id.rlDarkBackground)
        assertTrue(overlay.isShown && main.findViewById<View>(R.id.rlRevealAnim).isShown)
        overlay.performClick()
        // Tapping the overlay takes both views out of the hierarchy, not merely hides them, so the
        // lookups give null.
        assertNull(main.findViewById(R.id.rlDarkBackground))
        assertNull(main.findViewById(R.id.rlRevealAnim))

        assertFalse(toolbarSearch(main)) // nothing is open on Home yet
        main.findViewById<View>(R.id.rlSearch).performClick()
        tap(tabs, app.getString(R.string.peers))
        assertEquals(2, main.findViewById<ViewPager>(R.id.viewpager).currentItem)
        assertTrue(toolbarSearch(main))
        until("search on Peers") { main.findFragmentByTabPosition(2) is SearchFragment }
        // Back pops only the current tab, so Peers' search goes while Home's stays.
        main.onBackPressed()
        assertNull(main.findFragmentByTabPosition(2))
        assertTrue(main.findFragmentByTabPosition(0) is SearchFragment)
        main.onBackPressed() // nothing is open on Peers now: Home's search stays
        assertTrue(main.findFragmentByTabPosition(0) is SearchFragment)
        tap(tabs, app.getString(R.string.scout))
        main.onBackPressed()
        // Back on Home, now selected, pops its search and leaves the tab empty.
        assertNull(main.findFragmentByTabPosition(0))
    }

    @Test
    fun updateCheckOffersTheNewerVersionAndTheAvatarShowsInTheToolbar() {
        // Below the 1.0 the server offers, so the check finds a newer version.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "0.9"
        // A 30 × 50 transparent PNG in a temporary file, used as the avatar.
        val avatar = File.createTempFile("avatar", ".png").apply { ImageIO.write(BufferedImage(30, 50, BufferedImage.TYPE_INT_ARGB), "png", this) }
        signIn()
        val prefs = app.getSharedPreferences("MY_SHARED_PREF", Context.MODE_PRIVATE)
        // Rewrites the stored user JSON, swapping the empty avatar field for the file's URI;
        // commit writes at once, before the activity reads it. Without an empty avatar field the
        // replace changes nothing.
        prefs.edit().putString("USER", prefs.getString("USER", "")!!.replace("\"avatar\":\"\"", "\"avatar\":\"${avatar.toURI()}\"")).commit()
        // A device creates the manifest's content providers (Picasso's among them) as the app starts; Robolectric doesn't.
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
        }
        val main = next(launch().get(), MainActivity::class.java)

        assertTrue(Siren.getInstance(app).awaitCheck(5000))
        until("update dialog") { ShadowAlertDialog.getLatestAlertDialog() != null }
        // The update check must have asked the server for its token.
        assertTrue(asked.any { it.startsWith("GET /api/v1.1/option/siren_token") })
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.startsWith("A new version (1.0) is available"))
        val ivLogin = main.findViewById<ImageView>(R.id.ivLogin)
        // The avatar loads asynchronously; the wait ends once it is a bitmap.
        until("avatar") { ivLogin.drawable is BitmapDrawable }
        val circle = (ivLogin.drawable as BitmapDrawable).bitmap
        assertEquals(30 to 30, circle.width to circle.height) // cut to the centre square of the 30x50 photo
    }

    @Test
    fun homeSuggestsChipsThatOpenDetailsAndAShakeLoadsOthers() {
        val sensors = app.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // A shadow accelerometer, so the shake listener has a sensor to register with.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
        val main = main()
        val chips = main.findViewById<ViewGroup>(R.id.llSuggestionContainer)
        until("suggestions") { chips.childCount > 0 }
        // Exactly one suggestion request, asking for 20.
        assertEquals(listOf("GET /api/v1.1/suggest?limit=20 -> success"), requests("suggest"))
        val home = main.findViewById<View>(R.id.frameLayoutContainer)
        // Chips whose text is in COMPANIES count as companies, all others as persons.
        val company = texts(chips).first { it in COMPANIES }
        tap(chips, company)
        until("company") { texts(home).contains(company) }
        assertTrue(main.findFragmentByTabPosition(0) is CompanyDetailFragment)
        assertTrue(main.findViewById<View>(R.id.fab).isShown)
        // Back returns Home to its chips before the next tap.
        main.onBackPressed()
        val person = texts(chips).first { it !in COMPANIES }
        tap(chips, person)
        until("person") { texts(home).contains(person) }
        assertTrue(main.findFragmentByTabPosition(0) is PersonDetailFragment)
        main.onBackPressed()

        val titles = { (0 until chips.childCount).map { (chips.getChildAt(it) as TextView).text.toString() } }
        val batch = titles() // some are hidden below the upper part of the screen
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
            .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(floatArrayOf(0f, 30f, 9.8f)).build())
        until("others") { requests("suggest").size == 2 && chips.childCount > 0 }
        // The second request must carry one distinct prev_ids value per chip of the first batch,
        // e.g. 20 chips give 20 distinct ids.
        assertEquals(batch.size, Regex("prev_ids=(\\d+)").findAll(requests("suggest")[1]).map { it.value }.toSet().size)
        assertTrue(titles().none { it in batch })
    }

    @Test
    fun aFailedSuggestionRequestShowsTryAgainWhichAsksAgain() {
        val port = server.port()
        server.stop()
        val main = main()
        val tryAgain = main.findViewById<View>(R.id.lTryAgain)
        until("try again") { tryAgain.isShown }
        // The try-again layout shows exactly these two texts, in this order.
        assertEquals(listOf(app.getString(R.string.no_internet_connection), app.getString(R.string.try_again)), texts(tryAgain))
        server = ApiServer.start(port)
        tryAgain.findViewById<View>(R.id.btnTryAgain).performClick()
        until("suggestions") { main.findViewById<ViewGroup>(R.id.llSuggestionContainer).childCount > 0 }
        assertFalse(tryAgain.isShown)
    }

    @Test
    fun aPushedItemOpensOnHomeOnce() {
        val main = main { putExtra("id", "4000100001"); putExtra("slug", "persons") }
        until("person") { texts(main.findViewById(R.id.frameLayoutContainer)).contains("Mette Lindholm Sørensen") }
        // The detail gets the pushed id as a Long argument, though it came in as a String extra.
        assertEquals(4000100001L, main.findFragmentByTabPosition(0)!!.requireArguments().getLong("CHOOSEN_ID"))
        assertTrue(main.findFragmentByTabPosition(0) is PersonDetailFragment)
        // The pending item is cleared once opened.
        assertNull(NotificationDetailToOpen.ID)

        val again = next(launch().get(), MainActivity::class.java)
        // A second launch opens nothing on Home, so the item opens only once.
        assertNull(again.findFragmentByTabPosition(0))
    }

    @Test
    fun quickSearchShowsSectionsWithCountsAndARowOpensItsDetail() {
        val main = main()
        val home = searchOnHome(main, "Lindholm")
        // Quick search asks page 0 with 10 results and an empty scope.
        assertEquals(listOf("GET /api/v1.1/search?q=Lindholm&page=0&limit=10&scope= -> success"), requests("search"))
        // Section headers carry their counts, each followed by its rows.
        assertEquals(listOf("Companies (1)", "Lindholm Holding ApS", "Owners (1)", "Mette Lindholm Sørensen"), rows(home))

        tap(home, "Mette Lindholm Sørensen")
        until("person") { main.findFragmentByTabPosition(0) is PersonDetailFragment }
        assertEquals(4000100001L, main.findFragmentByTabPosition(0)!!.requireArguments().getLong("CHOOSEN_ID"))
        assertTrue(toolbarSearch(main)) // a detail is open on Home, so the toolbar offers search there too
        until("search on Home") { main.findFragmentByTabPosition(0) is SearchFragment }
    }

    @Test
    fun quickSearchWaitsForTypingIgnoresEmptyTextAndShowsEmptyAndErrorStates() {
        val main = main()
        tap(main.findViewById(R.id.tabLayout), app.getString(R.string.live))
        assertTrue(toolbarSearch(main))
        val live = main.findViewById<View>(R.id.rlScoutContainer)
        later(50)
        // Set with no wait, then replaced by the next call within the debounce, so only the final
        // text is searched.
        live.findViewById<EditText>(R.id.etHomeSearch).setText("Nord") // typed on before the debounce ends
        type(live, "Nordlys")
        until("results") { rows(live).isNotEmpty() }
        assertEquals(listOf("GET /api/v1.1/search?q=Nordlys&page=0&limit=10&scope= -> success"), requests("search"))

        type(live, "")
        // Clearing the field sends no request and keeps the previous results.
        assertEquals(1, requests("search").size)
        assertEquals(listOf("Companies (2)", "Nordlys Software ApS", "Nordlys Labs ApS", "Owners (0)"), rows(live))
        tap(live, "Nordlys Labs ApS")
        until("company on Live") { main.findFragmentByTabPosition(3) is CompanyDetailFragment }
        main.onBackPressed()

        type(live, "zzz")
        // A query with no results shows the empty view and no rows.
        until("empty view") { live.findViewById<View>(R.id.tvEmptyView).isShown }
        assertEquals(emptyList<String>(), rows(live))

        server.stop()
        // With the server stopped and not restarted, the search ends in the try-again layout.
        type(live, "Havn")
        until("error") { live.findViewById<View>(R.id.lTryAgain).isShown }
    }

    @Test
    fun aSectionHeaderPagesAllResultsOfItsScopeWithRetry() {
        val main = main()
        val home = searchOnHome(main, "Nordlys")
        val port = server.port()
        server.stop()
        // Tapping a section header opens the full list of that scope on Home.
        tap(home, "Companies (2)")
        until("retry footer") { main.findViewById<View>(R.id.retry_button)?.isShown == true }
        assertTrue(main.findFragmentByTabPosition(0) is SearchListFragment)

        server = ApiServer.start(port)
        main.findViewById<View>(R.id.retry_button).performClick()
        val list = main.findFragmentByTabPosition(0)!!.requireView()
        // The page requested while the server was down never reached it, so after the retry the
        // log holds the quick search and two pages.
        until("all results") { requests("search").size == 3 && rows(list).size == 2 }
        assertEquals("'Nordlys'", list.findViewById<TextView>(R.id.tvScope).text)
        assertEquals(listOf("Nordlys Software ApS", "Nordlys Labs ApS"), rows(list))
        // The full list counts pages from 1 with 20 per page, while quick search starts at page 0
        // with 10.
        assertEquals(listOf("page=1&limit=20&scope=companies", "page=2&limit=20&scope=companies"),
            requests("search").drop(1).map { it.substringAfter("q=Nordlys&").substringBefore(" ") })

        tap(list, "Nordlys Labs ApS")
        until("company") { main.findFragmentByTabPosition(0) is CompanyDetailFragment }
        // The tapped row's id reaches the detail as its argument.
        assertEquals(43920175L, main.findFragmentByTabPosition(0)!!.requireArguments().getLong("CHOOSEN_ID"))
    }

    /** Opens the quick search from Home's search bar and searches [query]; returns Home's container. */
    private fun searchOnHome(main: MainActivity, query: String): View {
        main.findViewById<View>(R.id.rlSearch).performClick()
        val home = main.findViewById<View>(R.id.frameLayoutContainer)
        type(home, query)
        until("results") { rows(home).isNotEmpty() }
        return home
    }

    /** Taps the toolbar's search item; false when it is disabled. */
    private fun toolbarSearch(main: MainActivity) =
        main.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.navigation_search, 0)

    /** The requests of the API stand-in to [endpoint] so far, as it logs them. */
    private fun requests(endpoint: String) = synchronized(asked) { asked.filter { it.startsWith("GET /api/v1.1/$endpoint") } }

    /** Waits, the screen laying out and animating meanwhile, until [done] holds. */
    private fun until(what: String, done: () -> Boolean) = waitFor(what) { later(20); done() }

    /** The first text of each row of the list under [root]. */
    private fun rows(root: View) = root.findViewById<RecyclerView>(R.id.recyclerView).let { list ->
        (0 until list.childCount).mapNotNull { texts(list.getChildAt(it)).firstOrNull() }
    }

    /** Runs the main looper [ms] milliseconds on (animations, delayed posts, layout passes). */
    private fun later(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Types into the search field under [root] and waits past the search's 400 ms debounce. */
    private fun type(root: View, text: String) {
        later(50)
        root.findViewById<EditText>(R.id.etHomeSearch).setText(text)
        // 600 ms of wall-clock time exceed the 400 ms debounce; the looper run after it handles
        // what has been posted to the main thread meanwhile.
        Thread.sleep(600)
        later(50)
    }

    /** Taps the text shown under [root] as a finger does: the clickable view holding it gets the click. */
    private fun tap(root: View, text: String) {
        later(50)
        // Only shown views are searched; a missing text fails the test with that text in the
        // message.
        var view: View? = find(root, text) ?: error("\"$text\" is not shown")
        // Climbs to the nearest clickable ancestor; the !! fails the test if none up to the root
        // is clickable.
        while (view != null && !view.isClickable) view = view.parent as? View
        view!!.performClick()
        later(50)
    }

    private fun find(view: View, text: String): View? = when {
        // A hidden view ends the search of its whole subtree, so hidden copies of a text never
        // match.
        !view.isShown -> null
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    companion object {
        /**
         * Tells company chips from person chips in the suggestion test.
         */
        val COMPANIES = setOf("Lindholm Holding ApS", "Nordlys Software ApS", "Havnekontoret A/S", "Grøn Energi Invest ApS",
            "Øresund Logistik A/S", "Nordlys Labs ApS", "Skovly Bageri ApS", "Camilla Mørch Design")
    }
}

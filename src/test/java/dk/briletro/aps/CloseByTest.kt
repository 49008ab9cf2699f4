/*
 * Drives the close-by tab on a device whose network location provider is on: the permission gate,
 * the filter pop-up, list rows, the map and the one-time swipe hint. Tests reach the tab through
 * main() or closeBy(), feed positions with fix() and wait with await(), which moves the looper's
 * clock in 50 ms steps. Results the system would deliver, such as permission answers and filter
 * choices, are handed back by hand through receiveResult, so those helpers must follow the tap
 * that opened the screen.
 */
package dk.briletro.aps

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.widget.CompoundButton
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import dk.briletro.aps.activity.MainActivity
import dk.briletro.aps.activity.PopupFilterActivity
import dk.briletro.aps.activity.SwipeFollowAnimActivity
import dk.briletro.aps.closeby.ui.CloseByFragment
import dk.briletro.aps.detail.CompanyDetailFragment
import dk.briletro.aps.utils.FollowItemStatusListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.time.LocalDate

/** Jobs 20-24: the close-by tab (location gate, filter, list, map, swipe hint). */
class CloseByTest : AppTest() {

    /**
     * A getter, re-read on every use, so it shadows the location service of the running test's
     * application, not one kept from an earlier test.
     */
    private val locations get() = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)

    @Before
    fun deviceWithLocation() {
        // fix() simulates positions on this provider, so it is switched on before any screen asks.
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        // The app keeps one filter for its process; a test starts as a new process would.
        CloseByFragment.CURRENT_FILTER.apply { filterOrder = "asc"; filterType = "distance"; distance = 2; isCompaniesPrivate = 0; limit = 50; type = "list" }
    }

    /** Lets the app's snackbars time out while its screens are alive: the material library keeps them between tests. */
    @After
    fun snackbarsGone() {
        // idleFor moves the looper's fake clock, so no real three seconds pass.
        step(3000)
    }

    /**
     * Denies twice: with the rationale flag set the gate offers to ask again, and with it cleared
     * it offers the app's settings page. The grant is made while settings are open, a cancelled
     * result comes back, and the list still loads once a fix arrives.
     */
    @Test
    fun locationGateAsksAgainOpensSettingsAndAFixStartsThePages() {
        val main = main()
        tab(main, 1)
        answerPermissions(main, granted = false, askAgain = true)
        assertEquals(listOf(app.getString(R.string.allow_permission_location), app.getString(R.string.allow)), texts(tryAgain(main)))
        tryAgain(main).findViewById<View>(R.id.btnTryAgain).performClick()
        answerPermissions(main, granted = false, askAgain = false)
        assertEquals(listOf(app.getString(R.string.open_app_settings), app.getString(R.string.open)), texts(tryAgain(main)))

        tryAgain(main).findViewById<View>(R.id.btnTryAgain).performClick()
        val settings = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS to "package:dk.briletro.aps", settings.action to settings.dataString)
        shadowOf(app as Application).grantPermissions(*LOCATION)
        shadowOf(main).receiveResult(settings, Activity.RESULT_CANCELED, null)
        // Two companies lie within the reset filter's 2 km of this fix.
        fix(55.676, 12.568)
        await("list") { rows(main).size == 2 }
        assertEquals(listOf("List", "Map"), texts(main.findViewById(R.id.tabCloseBy)))
        assertEquals(emptyList<String>(), texts(tryAgain(main)))
        assertFalse(texts(main.findViewById(R.id.clCloseBy)).contains(app.getString(R.string.loading)))

        // The tab asks for a fix each time it is shown; one 100 m or more away reloads the list around it.
        tab(main, 0)
        tab(main, 1)
        fix(55.679, 12.5455)
        await("reload") { rows(main).size == 1 }
        // take(2) keeps the name and the distance, which is now measured from the newer fix.
        assertEquals(listOf("Grøn Energi Invest ApS", "166.80 m"), rows(main)[0].take(2))

        // Moves under 100 m add up: 78 m leaves the list, 78 m more (156 m from its fix) reloads it.
        for (lat in listOf(55.6797, 55.6804)) {
            assertEquals("166.80 m", rows(main)[0][1])
            tab(main, 0)
            tab(main, 1)
            fix(lat, 12.5455)
        }
        // Only a change is required; the new distance itself is not pinned.
        await("moved") { rows(main).firstOrNull()?.getOrNull(1).let { it != null && it != "166.80 m" } }
    }

    /**
     * The pop-up is left by its close button and by back after the distance is moved; both must
     * finish with RESULT_CANCELED, so the next open still shows 2 km. Then a new sort, distance
     * and private setting are saved.
     */
    @Test
    fun filterSavedReloadsTheListAndClosedOrBackLeavesItAsItWas() {
        val main = closeBy(55.676, 12.568, 2)
        for (leave in listOf<(PopupFilterActivity) -> Unit>({ it.findViewById<View>(R.id.btnClose).performClick() }, { it.onBackPressed() })) {
            val popup = openFilter(main, "LIST")
            popup.findViewById<SeekBar>(R.id.seekBar).progress = 9
            assertTrue(texts(popup).contains("9 km"))
            leave(popup)
            await("popup closed") { popup.isFinishing }
            assertEquals(Activity.RESULT_CANCELED, shadowOf(popup).resultCode)
        }
        val popup = openFilter(main, "LIST")
        // drop(3) skips the pop-up's first three texts, leaving the distance heading and its
        // value.
        assertEquals(listOf(app.getString(R.string.distance), "2 km"), texts(popup).drop(3).take(2))
        popup.findViewById<View>(R.id.tvChipEquity).performClick() // up
        popup.findViewById<View>(R.id.tvChipEquity).performClick() // down
        popup.findViewById<SeekBar>(R.id.seekBar).progress = 5
        // Turns private companies on, from the isCompaniesPrivate = 0 set before the test, so a
        // private company's row appears.
        popup.findViewById<CompoundButton>(R.id.scPrivateCompanies).performClick()
        save(main, popup)
        // Only the first five names are checked in order; the private company may sit anywhere
        // among the seven.
        await("filtered list") { rows(main).size == 7 }
        assertEquals(listOf("Lindholm Holding ApS", "Nordlys Software ApS", "Nordlys Labs ApS", "Havnekontoret A/S", "Skovly Bageri ApS"),
            rows(main).take(5).map { it[0] })
        assertTrue(rows(main).any { it[0] == "Camilla Mørch Design" && it.contains("Private company") })
    }

    @Test
    fun listRowsShowDistanceFiguresAndNewChipSwipeFollowsAndOpenTheDetail() {
        val main = closeBy(55.676, 12.568, 2)
        // Destructuring takes the first two rows; closeBy has already waited for exactly two.
        val (green, lindholm) = rows(main)
        assertEquals(listOf("Grøn Energi Invest ApS", "1.42 km"), green.take(2))
        // The New chip depends on today, so the expectation is computed: the row must show New
        // exactly when the date parsed here lies within the last 366 days.
        assertEquals(LocalDate.parse("2026-05-12").isAfter(LocalDate.now().minusDays(366)), green.contains("New"))
        assertTrue(green.contains("No financial report provided"))
        assertEquals(listOf("Lindholm Holding ApS", "following", "1.75 km", "Bredgade 36, 2. sal, 1260 København K, Danmark",
            "Equity", "Result before tax", "15,950,000' kr.", "3,120,000' kr."), lindholm)
        val equity = list(main).findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.tvEquity)
        // createdFromResId tells which drawable resource the equity text's start icon came from.
        assertEquals(R.drawable.arrow_drop_up, shadowOf(equity.compoundDrawablesRelative[0]).createdFromResId)

        swipeAndTapButton(list(main), 0)
        await("followed") { rows(main).firstOrNull()?.contains("following") == true }
        assertTrue(texts(main).contains("You are following Grøn Energi Invest ApS"))
        // The follow is also posted on the activity's FollowItemStatusListener view model, with
        // the company's id and its new state.
        val told = ViewModelProviders.of(main)[FollowItemStatusListener::class.java].followUpdateItem.value!!
        assertEquals(44817390L to true, told.id to told.is_followed)

        // With an expired session the server refuses the unfollow: the error is shown and the row stays followed.
        signIn("expired")
        // signIn only rewrites the stored user with a token the server rejects; the screen stays
        // as it is, and the next request carries that token.
        swipeAndTapButton(list(main), 1)
        // The error heading and the server's message share one text, joined by a newline.
        await("error") { texts(main).contains("${app.getString(R.string.error)}\nUnknown or expired token") }
        assertTrue(rows(main)[1].contains("following"))

        list(main).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        await("detail") { main.supportFragmentManager.findFragmentById(R.id.clCloseBy) is CompanyDetailFragment }
    }

    @Test
    fun mapOutsideDenmarkOffersCopenhagenWhoseMarkersOpenTheCompaniesThere() {
        val main = closeBy(55.7047, 13.191, 0) // Lund, Sweden
        // No company lies near this fix, so the empty message is the container's only text.
        assertEquals(listOf("No companies found"), texts(main.findViewById(R.id.cl)))
        main.findViewById<TabLayout>(R.id.tabCloseBy).getTabAt(1)!!.view.performClick()
        val map = map(main)
        // The fix lies outside Denmark, so the banner appears; No hides it.
        await("banner") { bannerIn(main) }
        main.findViewById<View>(R.id.btnNo).performClick()
        assertFalse(bannerIn(main))
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(55.7047, 13.191), 15f)) // the user pans the map
        await("banner again") { bannerIn(main) }
        main.findViewById<View>(R.id.btnGoToDenmark).performClick()
        // Going to Denmark moves the map there and loads two markers.
        await("markers") { map.markers.size == 2 }
        assertFalse(bannerIn(main))

        val popup = openFilter(main, "MAP")
        // For the map, the pop-up shows a marker limit where the list shows a distance, here 50.
        assertEquals(listOf(app.getString(R.string.show), "50"), texts(popup).drop(3).take(2))
        popup.findViewById<SeekBar>(R.id.seekBarLimit).progress = 1
        save(main, popup)
        await("limited") { map.markers.size == 1 }

        map.performMarkerClick(map.markers[0])
        // Half a second lets the bottom sheet finish opening before its state is read.
        step(500)
        val sheet = main.findViewById<View>(R.id.llBottomSheet)
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(sheet).state)
        assertEquals(listOf("40.57 km", "Gammel Kongevej 120, 1850 Frederiksberg C, Danmark", "Grøn Energi Invest ApS"), texts(sheet).take(3))
        val companies = main.findViewById<RecyclerView>(R.id.rvCloseByItems)
        swipeAndTapButton(companies, 0)
        await("followed") { texts(main).contains("You are following Grøn Energi Invest ApS") }
        val chip = companies.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<CompoundButton>(R.id.chipFollow)
        // The chip is waited for until it is both shown and checked.
        await("chip") { chip.isShown && chip.isChecked }
        assertEquals(app.getString(R.string.following), chip.text.toString())

        main.findViewById<View>(R.id.btnSwitch).performClick()
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.mapType)
        main.findViewById<View>(R.id.btnSwitch).performClick()
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.mapType)

        companies.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        await("detail") { main.supportFragmentManager.findFragmentById(R.id.clCloseBy) is CompanyDetailFragment }
    }

    /**
     * Logs in through the form rather than with signIn(), so the hint plays when the list first
     * loads; once the hint is dismissed, a later reload starts nothing.
     */
    @Test
    fun firstLoginPlaysTheSwipeHintOnceAndGotItClosesIt() {
        shadowOf(app as Application).grantPermissions(*LOCATION)
        val welcome = launch().get()
        welcome.findViewById<View>(R.id.mBtnLogIn).performClick()
        step(1000)
        welcome.findViewById<TextView>(R.id.etLogin).text = "demo@example.dk"
        welcome.findViewById<TextView>(R.id.etPass).text = "secret123"
        welcome.findViewById<View>(R.id.btnLogin).performClick()
        await("log-in") { shadowOf(welcome).peekNextStartedActivity() != null }
        // Built directly rather than through next(), so AppTest does not close this screen after
        // the test; shown pauses and resumes it.
        val shown = Robolectric.buildActivity(MainActivity::class.java, shadowOf(welcome).nextStartedActivity).setup()
        val main = shown.get()
        tab(main, 1)
        fix(55.676, 12.568)
        await("hint") { shadowOf(main).peekNextStartedActivity() != null }
        shown.pause() // the hint comes over it
        val hint = next(main, SwipeFollowAnimActivity::class.java)
        assertTrue(texts(hint).contains("Swipe a company to the left to follow it"))
        hint.findViewById<View>(R.id.mBtnGotIt).performClick()
        step(1000)
        assertTrue(hint.isFinishing)
        shown.resume()

        tab(main, 0)
        tab(main, 1)
        fix(55.679, 12.5455)
        await("reload") { rows(main).size == 1 }
        assertNull(shadowOf(main).nextStartedActivity)
    }

    /** Waits for [done] while the app's requests answer and its animations and timers run. */
    private fun await(what: String, done: () -> Boolean) = waitFor(what) { step(50); done() }

    /**
     * Moves the looper's fake clock by ms and runs what falls due; step(0) runs only what is due
     * now, such as a layout pass.
     */
    private fun step(ms: Long = 100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun tab(main: MainActivity, position: Int) {
        main.findViewById<TabLayout>(R.id.tabLayout).getTabAt(position)!!.view.performClick()
        step()
    }

    private fun fix(lat: Double, lng: Double) {
        locations.simulateLocation(Location(LocationManager.NETWORK_PROVIDER).apply { latitude = lat; longitude = lng })
        step()
    }

    /** Signed in with the location allowed, on the close-by tab after a fix at [lat], [lng], its list of [count] rows loaded. */
    private fun closeBy(lat: Double, lng: Double, count: Int): MainActivity {
        shadowOf(app as Application).grantPermissions(*LOCATION)
        val main = main()
        tab(main, 1)
        fix(lat, lng)
        // With count 0 an empty list looks the same before and after loading, so the empty-state
        // view marks the end of the load.
        await("list") { rows(main).size == count && (count > 0 || main.findViewById<View>(R.id.tvEmptyCompanies).isShown) }
        return main
    }

    /** Answers the system's permission dialog the app opened last, as the user would. */
    private fun answerPermissions(main: Activity, granted: Boolean, askAgain: Boolean) {
        // Drains main's queue of started-for-result intents until it returns null, and keeps the
        // last permission request; last throws if none was made.
        val dialog = generateSequence { shadowOf(main).nextStartedActivityForResult }
            .last { it.intent.action == "android.content.pm.action.REQUEST_PERMISSIONS" }.intent
        val names = dialog.getStringArrayExtra(PERMISSION_NAMES)!!
        assertEquals(LOCATION.toList(), names.toList())
        names.forEach { shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(it, askAgain) }
        val results = IntArray(names.size) { if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED }
        // These are the extras the platform's permission screen returns, so the activity takes
        // this as a permission answer.
        shadowOf(main).receiveResult(dialog, Activity.RESULT_OK, Intent().putExtra(PERMISSION_NAMES, names).putExtra(PERMISSION_RESULTS, results))
        step()
    }

    /**
     * Looked up inside the close-by container, since other screens of the main activity use the
     * same lTryAgain id.
     */
    private fun tryAgain(main: Activity) = main.findViewById<View>(R.id.clCloseBy).findViewById<View>(R.id.lTryAgain)

    private fun list(main: Activity) = main.findViewById<RecyclerView>(R.id.rcNearestCompanies)

    /** The texts of every row of the list, scrolled through. */
    private fun rows(main: Activity): List<List<String>> {
        val list = list(main) ?: return emptyList()
        // RecyclerView binds only rows near its viewport, so each position is scrolled to and laid
        // out with step(0) before its holder is read; a row without a holder yields nothing and is
        // dropped.
        val rows = (0 until list.adapter!!.itemCount).map { list.scrollToPosition(it); step(0); list.findViewHolderForAdapterPosition(it)?.itemView?.let(::texts).orEmpty() }
        // Scrolled back so that position lookups which follow find the top rows bound.
        list.scrollToPosition(0)
        step(0)
        return rows.filter { it.isNotEmpty() }
    }

    private fun openFilter(main: Activity, type: String): PopupFilterActivity {
        main.findViewById<View>(R.id.ivFilter).performClick()
        // Peeks, so next() can still take this intent.
        assertEquals(type, shadowOf(main).peekNextStartedActivityForResult().intent.getStringExtra("EXTRA_FILTER_TYPE"))
        return next(main, PopupFilterActivity::class.java).also { step(500) }
    }

    /** Saves the filter and hands its result back to the close-by tab. */
    private fun save(main: Activity, popup: PopupFilterActivity) {
        popup.findViewById<View>(R.id.btnSave).performClick()
        await("popup closed") { popup.isFinishing }
        // Passes the pop-up's result code to main with no data intent.
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, shadowOf(popup).resultCode, null)
        step()
    }

    private fun map(main: Activity): GoogleMap {
        var map: GoogleMap? = null
        // getMapAsync answers through the looper, so the map is awaited.
        main.findViewById<MapView>(R.id.mapView).getMapAsync { map = it }
        await("map") { map != null }
        return map!!
    }

    private fun bannerIn(main: Activity): Boolean {
        step()
        val banner = main.findViewById<View>(R.id.llNoDenmarkLocale)
        // Being shown is not enough: the banner must also be constrained to the parent's bottom.
        return banner.isShown && (banner.layoutParams as ConstraintLayout.LayoutParams).bottomToBottom == ConstraintLayout.LayoutParams.PARENT_ID
    }

    /** Swipes the row at [position] to the left and taps the button it uncovers. */
    private fun swipeAndTapButton(list: RecyclerView, position: Int) {
        val row = list.findViewHolderForAdapterPosition(position)!!.itemView
        val y = row.top + row.height / 2f
        // The list is drawn into this off-screen canvas after each move, so drawing code that
        // follows the swipe runs as it would on screen.
        val canvas = android.graphics.Canvas(android.graphics.Bitmap.createBitmap(list.width, list.height, android.graphics.Bitmap.Config.ARGB_8888))
        val down = SystemClock.uptimeMillis()
        fun touch(action: Int, x: Float) = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0).also { list.dispatchTouchEvent(it) }
        touch(MotionEvent.ACTION_DOWN, row.width - 10f)
        for (i in 1..10) {
            step(20)
            // Ten moves of a twelfth of the row's width each, starting 10 px inside the right
            // edge: on a 1200 px row, the finger goes from 1190 to 190.
            touch(MotionEvent.ACTION_MOVE, row.width - 10f - i * row.width / 12f)
            list.draw(canvas)
        }
        // Lifted at a sixth of the width, then 30 frames of 20 ms let the row settle.
        touch(MotionEvent.ACTION_UP, row.width / 6f)
        repeat(30) { step(20); list.draw(canvas) }
        // translationX is negative after a left swipe, so this is the middle of the uncovered
        // strip: right 1080 and translationX -300 give 930.
        val x = row.right + row.translationX / 2
        val tap = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(tap, tap, MotionEvent.ACTION_DOWN, x, y, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(tap, tap + 50, MotionEvent.ACTION_UP, x, y, 0))
        step(400)
    }

    companion object {
        val LOCATION = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        const val PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"
        const val PERMISSION_RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS"
    }
}

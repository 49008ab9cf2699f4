package dk.briletro.aps

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.accessibility.AccessibilityManager
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import apiserver.ApiServer
import com.google.android.material.tabs.TabLayout
import dk.briletro.aps.activity.MainActivity
import dk.briletro.aps.detail.CompanyDetailFragment
import dk.briletro.aps.detail.PersonDetailFragment
import dk.briletro.aps.scout.adapter.ScoutPageAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Jobs 25-26: the scout tabs, peers (what the user follows) and live. */
class ScoutTest : AppTest() {

    @Before
    fun keepSnackbars() = keepSnackbarsShown(app)

    /** Selects main tab [position] and waits for the scout pages it adds after a short delay. */
    fun scoutTab(main: MainActivity, position: Int, container: Int): View {
        main.findViewById<TabLayout>(R.id.tabLayout).getTabAt(position)!!.select()
        val root = main.findViewById<View>(container)
        waitFor("scout pages") { root.findViewById<ViewPager>(R.id.viewpagerScout).adapter!!.count > 0 }
        return root
    }

    /** The peers tab of the owner, once the two companies followed are shown. */
    fun peersTab(main: MainActivity) =
        scoutTab(main, 2, R.id.rlScoutContainerPeers).also { peers -> waitFor("followed companies") { loaded(list(peers, 0), 2) } }

    fun list(root: View, page: Int): RecyclerView =
        (root.findViewById<ViewPager>(R.id.viewpagerScout).adapter as ScoutPageAdapter).getItem(page).requireView()
            .findViewById(R.id.rvItemScout)

    fun rows(rv: RecyclerView) = (0 until rv.childCount).map { texts(rv.getChildAt(it)) }

    /** The first [n] rows of [rv] are shown and no further page is loading. */
    fun loaded(rv: RecyclerView, n: Int) = rv.adapter!!.itemCount >= n && rows(rv).let { it.size >= n && "Loading…" !in it.flatten() }

    fun title(root: View) = root.findViewById<TextView>(R.id.tvTitleScout).text.toString()

    fun arrowRight(root: View) =
        ArrayList<View>().also { root.findViewsWithText(it, "Next", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }.single()

    /** Taps [row] and gives what it opened in the tab's [container]. */
    fun opened(main: MainActivity, row: View, container: Int): Fragment? {
        row.performClick()
        waitFor { true }
        return main.supportFragmentManager.findFragmentById(container)
    }

    /** Swipes a scout row open and taps its follow or unfollow button. */
    fun swipeRow(main: MainActivity, rv: RecyclerView, pos: Int) = swipeAndTap(rv, pos) {
        val progress = rv.findViewHolderForAdapterPosition(pos)?.itemView?.findViewById<View>(R.id.progressBar)
        progress?.visibility == View.VISIBLE || snackbars(main).isNotEmpty()
    }

    @Test
    fun peersPageThroughFollowedCompaniesAndPersons() {
        val main = main()
        val peers = peersTab(main)
        val companies = list(peers, 0)
        assertEquals("Companies", title(peers))
        assertEquals(listOf("Nordlys Software ApS", "20.Nov 2026"), rows(companies)[0].take(2))
        assertEquals(View.GONE, companies.getChildAt(0).findViewById<View>(R.id.rlFollow).visibility)

        arrowRight(peers).performClick()
        waitFor { true }
        assertEquals("Persons", title(peers))
        val persons = list(peers, 1)
        waitFor("followed person") { rows(persons) == listOf(listOf("Jens Peter Kragh", "01.Dec 2026", "2900 Hellerup")) }
        peers.findViewById<View>(R.id.ivSwipeLeft).performClick()
        waitFor { true }
        assertEquals("Companies", title(peers))

        assertTrue(opened(main, persons.getChildAt(0), R.id.rlScoutContainerPeers) is PersonDetailFragment)
    }

    @Test
    fun peersSwipeUnfollowsAndNothingFollowedShowsTheEmptyText() {
        val main = main()
        val companies = list(peersTab(main), 0)
        swipeRow(main, companies, 0)
        // the follow event it sends reloads the companies page
        waitFor("snackbar", 5) { snackbars(main) == listOf("Nordlys Software ApS") }
        waitFor("reloaded") { rows(companies).map { it[0] } == listOf("Lindholm Holding ApS") }

        signIn("demo-subscriber-2b8e41d7")
        val other = scoutTab(next(launch().get(), MainActivity::class.java), 2, R.id.rlScoutContainerPeers)
        waitFor("followed company") { loaded(list(other, 0), 1) }
        val empty = { page: Int -> (list(other, page).parent as View).findViewById<View>(R.id.tvEmptyNotific) }
        waitFor("empty text") { empty(1).isShown }
        assertEquals(View.GONE, empty(0).visibility)
    }

    @Test
    fun livePagesReportsStatusesAndTopFiveAtATime() {
        val main = main()
        val live = scoutTab(main, 3, R.id.rlScoutContainer)
        // 11 reports come in pages of five: all of them, each once, newest first
        val reports = list(live, 0)
        waitFor("all reports") { reports.adapter!!.itemCount == 11 }
        reports.scrollToPosition(10)
        waitFor("last page") { "Loading…" !in rows(reports).last() }
        assertEquals(listOf("Skovly Bageri ApS", "29.Jun 2023", "Årsrapport 2022"), rows(reports).last())

        val titles = (1..3).map { arrowRight(live).performClick(); waitFor { true }; title(live) }
        assertEquals(listOf("Status changes", "Top persons", "Top companies"), titles)
        // the follow chip shows on what the user follows
        val top = list(live, 3)
        waitFor("top companies") { loaded(top, 2) }
        val chips = (0..1).map { top.getChildAt(it).findViewById<View>(R.id.chipFollow).visibility }
        assertEquals(listOf("Lindholm Holding ApS", "Øresund Logistik A/S"), rows(top).take(2).map { it[0] })
        assertEquals(listOf(View.VISIBLE, View.INVISIBLE), chips)

        assertTrue(opened(main, top.getChildAt(1), R.id.rlScoutContainer) is CompanyDetailFragment)
    }

    @Test
    fun aFailedPageShowsItsErrorAndRetries() {
        val main = main()
        val port = server.port()
        server.stop()
        val reports = list(scoutTab(main, 3, R.id.rlScoutContainer), 0)
        waitFor("retry footer") { reports.findViewById<View>(R.id.retry_button)?.isShown == true }
        assertEquals(listOf(listOf("java.io.IOException: No internet connection", "Try again")), rows(reports))
        server = ApiServer.start(port)
        reports.findViewById<View>(R.id.retry_button).performClick()
        waitFor("reports") { loaded(reports, 2) }
    }

    @Test
    fun liveSwipeFollowsAndThePeersPageOfItsKindReloads() {
        val main = main()
        val peers = scoutTab(main, 2, R.id.rlScoutContainerPeers)
        waitFor("followed person") { loaded(list(peers, 1), 1) }
        val live = scoutTab(main, 3, R.id.rlScoutContainer)
        repeat(2) { arrowRight(live).performClick() }
        waitFor { true }
        val topPersons = list(live, 2)
        waitFor("top persons") { loaded(topPersons, 2) }

        swipeRow(main, topPersons, 0)
        waitFor("followed", 5) { snackbars(main) == listOf("You are following Mette Lindholm Sørensen") }
        assertEquals(View.VISIBLE, topPersons.getChildAt(0).findViewById<View>(R.id.chipFollow).visibility)
        waitFor("peers reloaded") { rows(list(peers, 1)).map { it[0] } == listOf("Mette Lindholm Sørensen", "Jens Peter Kragh") }
    }

    companion object {
        /**
         * Snackbars stay until the next one replaces them, as with a long accessibility timeout:
         * running animations move the test clock on, which would time them out before they are read.
         */
        fun keepSnackbarsShown(context: Context) =
            shadowOf(context.getSystemService(AccessibilityManager::class.java)).setNonInteractiveUiTimeout(Int.MAX_VALUE)

        /** The texts of the snackbars shown in [activity]. */
        fun snackbars(activity: android.app.Activity): List<String> {
            fun find(v: View): List<String> = when {
                v.id == R.id.snackbar_text -> listOf((v as TextView).text.toString())
                v is android.view.ViewGroup -> (0 until v.childCount).flatMap { find(v.getChildAt(it)) }
                else -> emptyList()
            }
            return find(activity.window.decorView)
        }

        /**
         * Swipes row [pos] of [rv] to the left as a finger does, then taps the button it uncovers,
         * until [tapped] holds. The clock moves no further then, so what the tap shows stays.
         */
        fun swipeAndTap(rv: RecyclerView, pos: Int, tapped: () -> Boolean) {
            val looper = shadowOf(Looper.getMainLooper())
            val canvas = Canvas(Bitmap.createBitmap(rv.width, rv.height, Bitmap.Config.ARGB_8888))
            val row = rv.findViewHolderForAdapterPosition(pos)!!.itemView
            var down = 0L
            fun touch(action: Int, x: Float) {
                if (action == MotionEvent.ACTION_DOWN) down = SystemClock.uptimeMillis()
                val y = (row.top + row.bottom) / 2f
                rv.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0))
                looper.idleFor(Duration.ofMillis(16))
                rv.draw(canvas)   // the swipe helper makes and places its buttons while the row is drawn
            }
            touch(MotionEvent.ACTION_DOWN, rv.width - 1f)
            for (i in 1..10) touch(MotionEvent.ACTION_MOVE, rv.width * (1 - i / 10f))
            touch(MotionEvent.ACTION_UP, 0f)
            repeat(30) { looper.idleFor(Duration.ofMillis(16)); rv.draw(canvas) }
            // a single tap is known once no second one follows in time; until the row has settled
            // open, a tap is not yet taken, so it is tried again as a finger would
            val end = System.currentTimeMillis() + 5000
            var frames = 0
            while (!tapped()) {
                check(System.currentTimeMillis() < end) { "the swipe button was not tapped" }
                if (frames++ % 25 == 0) {
                    touch(MotionEvent.ACTION_DOWN, rv.width - 2f)
                    touch(MotionEvent.ACTION_UP, rv.width - 2f)
                }
                looper.idleFor(Duration.ofMillis(16))
                Thread.sleep(5)
            }
        }
    }
}

/*
 * Exercises what a company or person detail offers through its floating button's pop-up: follow
 * and unfollow with their effect on the close-by and peers tabs, the diagram, the timeline and its
 * filter, the financial statements with their cache, and sharing. detail() opens a detail by
 * launching with a pushed id and slug, then waits for its FAB; popUp() taps the FAB and returns
 * the newest pop-up's content. snackbars() catches only snackbars added after it is called, so it
 * must come before the action under test.
 */
package dk.briletro.aps

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Application
import android.content.ClipboardManager
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.location.LocationManager.NETWORK_PROVIDER
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import dk.briletro.aps.activity.MainActivity
import dk.briletro.aps.activity.ReportsActivity
import dk.briletro.aps.detail.CompanyDetailFragment
import dk.briletro.aps.fragment.DetailParentFragment
import dk.briletro.aps.fragment.PdfRendererBasicFragment
import dk.briletro.aps.fragment.diagram.DiagramFragment
import dk.briletro.aps.fragment.diagram.NodeDiagramFragment
import dk.briletro.aps.timeline.FilterActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File
import java.time.Duration
import com.google.android.material.R as M

/** Jobs 14-19: a detail's FAB pop-up (follow, diagram, timeline, financial statements, share) and the followed chip. */
class DetailActionsTest : AppTest() {

    @Test
    fun unfollowFromThePopUpReachesCloseByAndPeersAndFollowShowsTheChip() {
        // The close-by tab needs location allowed and a provider switched on before it loads its
        // list.
        shadowOf(app as Application).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
        val location = app.getSystemService(LocationManager::class.java)
        shadowOf(location).setProviderEnabled(NETWORK_PROVIDER, true)
        val main = detail("companies", LINDHOLM)
        val tabs = main.findViewById<TabLayout>(R.id.tabLayout)
        val closeBy = main.findViewById<View>(R.id.clCloseBy)
        val peers = main.findViewById<View>(R.id.rlScoutContainerPeers)
        // Counts the following chips among the close-by tab's texts.
        val following = { texts(closeBy).count { it == "following" } }
        tabs.getTabAt(1)!!.select()
        // The fix is sent only after the tab has asked, so a listener is there to receive it.
        settle("location asked") { shadowOf(location).getLocationRequests(NETWORK_PROVIDER).isNotEmpty() }
        shadowOf(location).simulateLocation(Location(NETWORK_PROVIDER).apply { latitude = 55.69; longitude = 12.59 })
        waitText(closeBy, "Nordlys Software ApS")
        assertEquals(2, following()) // Lindholm Holding ApS and Nordlys Software ApS
        tabs.getTabAt(2)!!.select()
        // The peers tab must have loaded its list before the unfollow.
        waitText(peers, "Lindholm Holding ApS")
        tabs.getTabAt(0)!!.select()
        val chip = main.findViewById<View>(R.id.chipFollowed)
        // Caught from here on, before the pop-up action whose message is checked.
        val bars = snackbars(main)

        val popUp = popUp(main)
        // drop(4) skips the pop-up's first four texts; for a followed company, the first action
        // reads Unfollow.
        assertEquals(listOf("Unfollow", "Diagram", "Timeline", "Financial statements"), texts(popUp).drop(4))
        popUp.findViewById<View>(R.id.llFollow).performClick()
        // Both the chip hiding and the snackbar must happen before the texts are checked.
        waitFor("unfollowed") { !chip.isShown && bars.size == 1 }
        assertEquals("You are not following Lindholm Holding ApS", bars[0].text())
        tabs.getTabAt(1)!!.select()
        // The other tabs reload after the unfollow, leaving one following row in close-by.
        settle("close by reloaded") { following() == 1 }
        tabs.getTabAt(2)!!.select()
        settle("peers reloaded") { find(peers, "Lindholm Holding ApS") == null }

        tabs.getTabAt(0)!!.select()
        popUp(main).also { assertTrue(texts(it).contains("Follow")) }.findViewById<View>(R.id.llFollow).performClick()
        // The second snackbar, since bars keeps every one caught.
        waitFor("followed") { chip.isShown && bars.size == 2 }
        assertEquals("You are following Lindholm Holding ApS", bars[1].text())
    }

    @Test
    fun failedFollowSaysWhyAndChangesNothing() {
        val main = detail("companies", HAVNEKONTORET)
        val bars = snackbars(main)
        // With the server down the follow request fails while the device still reports a network,
        // and the message shown is No internet connection.
        server.stop()
        popUp(main).findViewById<View>(R.id.llFollow).performClick()
        waitFor("error") { bars.isNotEmpty() }
        assertEquals("No internet connection", bars[0].text())
        // After the failure, neither the chip nor the pop-up's label changes.
        assertFalse(main.findViewById<View>(R.id.chipFollowed).isShown)
        assertTrue(texts(popUp(main)).contains("Follow"))
    }

    @Test
    fun followedChipAsksThenUnfollowsAndTheChipStaysGone() {
        val main = detail("companies", LINDHOLM)
        val chip = main.findViewById<View>(R.id.chipFollowed)
        assertTrue(chip.isShown)
        val bars = snackbars(main)
        chip.performClick()
        // Tapping the chip first asks, through a snackbar with an action.
        waitFor("question") { bars.isNotEmpty() }
        assertEquals("Unfollow Lindholm Holding ApS", bars[0].text())
        // Confirms through the snackbar's action button.
        bars[0].findViewById<View>(M.id.snackbar_action).performClick()
        waitFor("unfollowed") { bars.size == 2 }
        assertEquals("You are not following Lindholm Holding ApS", bars[1].text())
        assertFalse(chip.isShown)

        // The chip is rebuilt from the detail on every back-stack change: it stays gone.
        popUp(main).findViewById<View>(R.id.llDiagram).performClick()
        // Opening the diagram and going back changes the back stack, which rebuilds the chip from
        // the detail.
        waitFor("diagram") { top(main) is DiagramFragment }
        main.onBackPressed()
        idle()
        assertTrue(top(main) is CompanyDetailFragment)
        assertFalse(chip.isShown)
        assertTrue(texts(popUp(main)).contains("Follow"))
    }

    @Test
    fun diagramLoadsMoreDrillsIntoANodeAndBackAndOpensADetail() {
        val main = detail("persons", METTE)
        val popUp = popUp(main)
        // A person's pop-up offers only following and the diagram.
        assertEquals(listOf("Follow", "Diagram"), texts(popUp).drop(4))
        popUp.findViewById<View>(R.id.llDiagram).performClick()
        waitFor("diagram") { top(main) is DiagramFragment }
        val view = { top(main)!!.requireView() }
        // run asserts that the title is shown and yields its text for the outer assertion.
        assertEquals("Diagram", main.findViewById<TextView>(R.id.tvTitleToolbar).run { assertTrue(isShown); text.toString() })
        // Tapping + 1 more adds the node it stands for.
        waitText(view(), "+ 1 more").performClick()
        waitText(view(), "Øresund Logistik A/S")
        assertTrue(texts(view()).containsAll(listOf("Mette Lindholm Sørensen", "Lindholm Holding ApS", "CVR: 39281746",
                "Nordlys Software ApS", "1 child", "Havnekontoret A/S", "Grøn Energi Invest ApS")))

        drill(main, "Nordlys Software ApS")
        waitText(view(), "Nordlys Labs ApS")
        assertTrue(texts(view()).containsAll(listOf("Back", "Nordlys Software ApS", "CVR: 43920175")))
        // Two page dots at the second level; tapping the first returns to the top-level
        // DiagramFragment, as does tvBackDiagram below.
        val dots = view().findViewById<ViewGroup>(R.id.llPagerHandling)
        assertEquals(2, dots.childCount)
        dots.getChildAt(0).performClick()
        idle()
        assertTrue(top(main) is DiagramFragment)
        drill(main, "Nordlys Software ApS")
        view().findViewById<View>(R.id.tvBackDiagram).performClick()
        idle()
        assertTrue(top(main) is DiagramFragment)

        // Tapping a node opens that company's detail in the same tab.
        find(view(), "Grøn Energi Invest ApS")!!.performClick()
        waitFor("detail") { (top(main) as? CompanyDetailFragment)?.isFABActive() == true }
        // The detail's texts carry the tapped company's number, which matches GROEN_ENERGI.
        assertTrue(texts(view()).contains("CVR-nr. 44817390"))
    }

    @Test
    fun offlineStatementsAndDiagramOfferTryAgainThenShowTheirEmptyStates() {
        val main = detail("companies", GROEN_ENERGI)
        // activeNetworkInfo is saved, then cleared so the app sees no network; the saved value is
        // restored before each try again.
        val network = app.getSystemService(ConnectivityManager::class.java)
        val online = network.activeNetworkInfo
        shadowOf(network).setActiveNetworkInfo(null)
        popUp(main).findViewById<View>(R.id.llFinancialStatement).performClick()
        val reports = next(main, ReportsActivity::class.java)
        val statements = reports.findViewById<View>(R.id.lTryAgain)
        assertTrue(texts(statements).contains("No internet connection"))
        shadowOf(network).setActiveNetworkInfo(online)
        statements.findViewById<View>(R.id.btnTryAgain).performClick()
        // After the retry, the empty state replaces the try-again layout.
        waitText(reports.window.decorView, "No financial statements found")
        reports.finish()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the entry closes its pop-up 600 ms after the tap

        shadowOf(network).setActiveNetworkInfo(null)
        popUp(main).findViewById<View>(R.id.llDiagram).performClick()
        idle()
        // The diagram opens in the same tab, with its try-again layout inside the fragment's view.
        val diagram = top(main)!!.requireView().findViewById<View>(R.id.lTryAgain)
        assertTrue(texts(diagram).contains("No internet connection"))
        shadowOf(network).setActiveNetworkInfo(online)
        diagram.findViewById<View>(R.id.btnTryAgain).performClick()
        waitText(top(main)!!.requireView(), "No child companies")
    }

    @Test
    fun timelineFiltersByYearAndSectionAndAllClearsThem() {
        val main = detail("companies", LINDHOLM)
        popUp(main).findViewById<View>(R.id.llTimeLine).performClick()
        // Waits until the timeline fragment's list is in its view.
        waitFor("timeline") { top(main)?.view?.findViewById<View>(R.id.rvTimeline) != null }
        val timeline = top(main)!!.requireView()
        val events = timeline.findViewById<RecyclerView>(R.id.rvTimeline)
        // The texts are checked along with the count, so the rows are bound as well as counted.
        settle("events") { events.adapter!!.itemCount == 7 && texts(events).contains("Ny adresse") }
        assertTrue(texts(events).containsAll(listOf("Sep 01", "2017", "Flyttet fra Amaliegade 10, 1256 København K, Danmark")))

        filter(main, timeline) { rows ->
            assertEquals(listOf("Years", "all", "2017", "2016", "2014", "2013", "2012", "Sections"), texts(rows).take(8))
            // 2016 and one section together leave a single event.
            pick(rows, "2016")
            pick(rows, "Registered capital")
        }
        settle("filtered") { events.adapter!!.itemCount == 1 && texts(events).contains("Feb 10") }
        assertTrue(texts(events).containsAll(listOf("2016", "Kapitalen er forhøjet fra 50.000 DKK til 400.000 DKK")))

        filter(main, timeline) { rows ->
            val year = { pick(rows, "2016", click = false).findViewById<CheckBox>(R.id.cbItem).isChecked }
            // The reopened filter keeps the saved 2016 tick; all clears it.
            assertTrue(year())
            pick(rows, "all")
            assertFalse(year())
        }
        // Clearing to all brings back the seven events.
        settle("all") { events.adapter!!.itemCount == 7 && texts(events).contains("Ny adresse") }
    }

    @Test
    fun reportDownloadsIntoTheCacheAndOpensThenOpensFromTheCache() {
        val main = detail("companies", HAVNEKONTORET)
        popUp(main).findViewById<View>(R.id.llFinancialStatement).performClick()
        val reports = next(main, ReportsActivity::class.java)
        val list = reports.findViewById<RecyclerView>(R.id.rvReports)
        // Two reports, for a company with split financial years.
        settle("reports") { texts(list).size == 2 }
        assertEquals(listOf("Årsrapport 2024/25 (pdf)", "Årsrapport 2023/24 (pdf)"), texts(list))
        // A lambda, so each call looks up the fragment in the container anew.
        val viewer = { reports.supportFragmentManager.findFragmentById(R.id.clContainer) as? PdfRendererBasicFragment }

        // A split financial year's "/" is kept in the title and out of the cache file's name.
        (find(list, "Årsrapport 2024/25 (pdf)")!!.parent as View).performClick()
        waitFor("viewer") { viewer() != null }
        assertTrue(texts(viewer()!!.requireView()).containsAll(listOf("Havnekontoret A/S", "Årsrapport 2024/25")))
        // The cached file's name swaps the slash for an underscore and ends with the company's id.
        // ISO-8859-1 maps each byte to one character, so the first four characters are the file's
        // first four bytes, the PDF header.
        assertEquals("%PDF", File(reports.cacheDir, "Årsrapport 2024_25_35829104.pdf").readText(Charsets.ISO_8859_1).take(4))

        reports.onBackPressed()
        idle()
        assertEquals(null, viewer())
        // With the server stopped, the second open can only come from the cached file.
        server.stop()
        (find(list, "Årsrapport 2024/25 (pdf)")!!.parent as View).performClick()
        idle()
        assertTrue(viewer() != null)
    }

    @Test
    fun shareSendsThePublicProfileLink() {
        val main = detail("companies", LINDHOLM)
        val link = "https://profiles.example/companies/public-profile/39281746"
        popUp(main).findViewById<View>(R.id.ivShareTwitter).performClick()
        // The first share icon starts a view intent whose url query parameter is the profile link.
        val tweet = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, tweet.action)
        assertEquals(link, tweet.data!!.getQueryParameter("url"))

        popUp(main).findViewById<View>(R.id.ivShareFacebook).performClick()
        // Another share icon shows the link in an alert dialog.
        assertEquals(link, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)

        popUp(main).findViewById<View>(R.id.ivShareEmail).performClick()
        // The mail intent comes wrapped as EXTRA_INTENT of the started intent, as a chooser
        // carries its target.
        val mail = shadowOf(main).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        // The subject is the company's name and the text is the link.
        assertEquals(listOf("Lindholm Holding ApS", link), listOf(Intent.EXTRA_SUBJECT, Intent.EXTRA_TEXT).map { mail.getStringExtra(it) })

        val bars = snackbars(main)
        popUp(main).findViewById<View>(R.id.ivSaveToBuffer).performClick()
        waitFor("copied") { bars.isNotEmpty() }
        assertEquals("Link copied", bars[0].text())
        // Copying puts the link as the clipboard's first item and shows a snackbar.
        assertEquals(link, main.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
    }

    /** Through the launcher with a pushed item, which Home opens; waits until its FAB is active. */
    private fun detail(slug: String, id: Long): MainActivity {
        // The id goes in as a string, beside the slug that names the kind of item.
        val main = main { putExtra("id", id.toString()); putExtra("slug", slug) }
        // isFABActive, not mere presence, marks the detail as ready for popUp().
        waitFor("detail") { (top(main) as? DetailParentFragment)?.isFABActive() == true }
        return main
    }

    private fun top(main: MainActivity): Fragment? = main.findFragmentByTabPosition(0)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Taps the FAB and returns the pop-up's content. */
    private fun popUp(main: MainActivity): View {
        // The window from before the tap is kept, so a pop-up left from an earlier tap is not
        // taken for a new one.
        val before = shadowOf(main.application).latestPopupWindow
        main.findViewById<View>(R.id.fab).performClick()
        idle()
        val window = shadowOf(main.application).latestPopupWindow
        check(window !== before && window.isShowing) { "no pop-up" }
        return window.contentView
    }

    /**
     * Snackbars shown on the main screen from now on. They are caught as they are added, because
     * Robolectric moves the clock on with each animation frame, so one may come and go in one idle.
     */
    private fun snackbars(main: MainActivity): List<View> {
        // The list fills as snackbars are added, so callers keep it and read it later. Setting the
        // listener replaces any earlier one on that parent, so an earlier list stops growing.
        val seen = mutableListOf<View>()
        (main.findViewById<View>(R.id.viewpager).parent as ViewGroup).setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View, child: View) {
                // Only added children that hold a snackbar text are kept; other views are ignored.
                if (child.findViewById<View>(M.id.snackbar_text) != null) seen += child
            }
            override fun onChildViewRemoved(parent: View, child: View) {}
        })
        return seen
    }

    private fun View.text() = findViewById<TextView>(M.id.snackbar_text).text.toString()

    /**
     * Searches depth first, only through shown views; the first exact match wins.
     */
    private fun find(root: View, text: String): TextView? = when {
        !root.isShown -> null
        root is TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).asSequence().mapNotNull { find(root.getChildAt(it), text) }.firstOrNull()
        else -> null
    }

    /** Waits for [done], letting the app's timers and layout passes run. */
    private fun settle(what: String, done: () -> Boolean) = waitFor(what) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); done() }

    /**
     * Returns at once when the text is there; otherwise it waits, then looks the view up again.
     */
    private fun waitText(root: View, text: String): TextView = find(root, text) ?: run { settle(text) { find(root, text) != null }; find(root, text)!! }

    /** Taps the "show children" of the diagram node named [name] and waits for the next level. */
    private fun drill(main: MainActivity, name: String) {
        // Climbs from the node's name text to the nearest ancestor holding llShowChild, the node's
        // own button.
        val node = generateSequence(find(top(main)!!.requireView(), name) as View) { it.parent as? View }
                .first { it.findViewById<View>(R.id.llShowChild) != null }
        node.findViewById<View>(R.id.llShowChild).performClick()
        waitFor("next level") { top(main) is NodeDiagramFragment }
    }

    /** Opens the timeline's filter, lets [choose] tick rows, and hands its result back as the system would. */
    private fun filter(main: MainActivity, timeline: View, choose: (RecyclerView) -> Unit) {
        // Robolectric does not start the filter screen, so it is built from the intent that main
        // asked to start.
        timeline.findViewById<View>(R.id.llFilter).performClick()
        val started = shadowOf(main).nextStartedActivityForResult
        val filter = Robolectric.buildActivity(FilterActivity::class.java, started.intent).setup().get()
        choose(filter.findViewById(R.id.rvFilter))
        filter.findViewById<View>(R.id.fab).performClick()
        // Passes back the filter's code and intent, as the system would when it finishes.
        shadowOf(main).receiveResult(started.intent, shadowOf(filter).resultCode, shadowOf(filter).resultIntent)
    }

    /** Scrolls the filter list to the row showing [text] and taps it. */
    private fun pick(rows: RecyclerView, text: String, click: Boolean = true): View {
        // The filter list binds only nearby rows, so each position is scrolled to until the text
        // shows.
        for (i in 0 until rows.adapter!!.itemCount) {
            rows.scrollToPosition(i)
            idle()
            // The row is the text view's parent; click gives it the tap.
            val row = find(rows, text)?.parent as View? ?: continue
            if (click) row.performClick()
            return row
        }
        // Fails when no row shows the text.
        error("no row $text")
    }

    companion object {
        const val LINDHOLM = 39281746L // followed by the demo user; owns 4 companies
        const val HAVNEKONTORET = 35829104L // reports of split financial years
        const val GROEN_ENERGI = 44817390L // owns nothing, no reports
        const val METTE = 4000100001L // owns Lindholm: a diagram of 3 levels
    }
}

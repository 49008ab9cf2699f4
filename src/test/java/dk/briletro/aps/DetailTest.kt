/*
 * Robolectric tests that open company and person detail screens in MainActivity, fed by a local
 * API server, and check their texts, colours, folding sections, charts and navigation. Each test
 * opens a detail with start or open, which launch the activity with id and slug extras; loaded
 * then waits until the fragment on top of Home's container shows a non-empty name and returns its
 * view. The small extensions read a TextView's text, its colour or a view's own visibility by id,
 * and click finds a view by its exact text and clicks the nearest ancestor that has a click
 * listener. Tests that stop the shared server restart it on the same port, so the app's next
 * request reaches it again.
 */
package dk.briletro.aps

import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import apiserver.ApiServer
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.BarEntry
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.material.tabs.TabLayout
import dk.briletro.aps.activity.MainActivity
import dk.briletro.aps.detail.CompanyDetailFragment
import dk.briletro.aps.detail.PersonDetailFragment
import dk.briletro.aps.fragment.addresses.AddressesFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** Jobs 10-13: company detail, financial accounting, person detail, addresses. */
class DetailTest : AppTest() {

    /**
     * Set by start, or directly in the map test; reading it before either throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var main: MainActivity

    /** Opens a detail on Home the way the launcher does with a pushed item's id and slug (job 7). */
    private fun start(slug: String, id: Long) {
        // The id goes in as a String extra holding the Long's decimal text, e.g. "40372915", not
        // as a long extra.
        main = main { putExtra("id", id.toString()); putExtra("slug", slug) }
    }

    /**
     * start returns Unit, so let only orders the launch before loaded; open gives the loaded
     * detail's root view.
     */
    private fun open(slug: String, id: Long): View = start(slug, id).let { loaded() }

    /**
     * The fragment now in Home's container: once a row opens another detail, this gives the new
     * one, which is how the tests follow navigation. The !! fails the test at once if the
     * container is empty.
     */
    private fun top(): Fragment = main.supportFragmentManager.findFragmentById(R.id.frameLayoutContainer)!!

    /** Waits until the detail on top has its name, and gives its view. */
    private fun loaded(): View {
        // Every step is a safe call, so a missing view, a missing tvName or an empty name all
        // count as not loaded yet and the wait goes on.
        waitFor("detail") { top().view?.findViewById<TextView>(R.id.tvName)?.text?.isNotEmpty() == true }
        // The wait above has just seen a view, so requireView does not throw here.
        return top().requireView()
    }

    /** Taps the text [text] under [root]: the tap goes to the text or to the row holding it. */
    private fun click(root: View, text: String): Boolean = when {
        // Only an exact match of the whole text counts. The climb starts at the text itself; first
        // throws NoSuchElementException if no view up to the root has a click listener.
        root is TextView && root.text.toString() == text ->
            generateSequence(root as View) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        // Depth-first in child order; any stops at the first subtree that clicked, so only the
        // first match is tapped, and false comes back when no text matches.
        root is ViewGroup -> (0 until root.childCount).any { click(root.getChildAt(it), text) }
        else -> false
    }

    /**
     * A missing id gives null from findViewById, and reading its text then throws, failing the
     * test.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun View.color(id: Int) = findViewById<TextView>(id).currentTextColor
    /**
     * Checks only this view's own visibility, not its ancestors', unlike isShown.
     */
    private fun View.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    /**
     * The first entry of the first data set is a stacked BarEntry; yVals holds one value per stack
     * segment, so the list compares the segments in order.
     */
    private fun bars(v: View, id: Int) =
        (v.findViewById<BarChart>(id).data.getDataSetByIndex(0).getEntryForIndex(0) as BarEntry).yVals.toList()

    /**
     * The first entry's value of each pie, in the order liquidity, return on investment, solvency.
     */
    private fun pies(v: View) = listOf(R.id.pcLiquidityRatio, R.id.pcReturnOfInvestment, R.id.pcSolvencyRatio)
        .map { v.findViewById<PieChart>(it).data.getDataSetByIndex(0).getEntryForIndex(0).y }

    @Test
    fun companyDetailShowsItsDataFoldsSectionsAndOpensRows() {
        val v = open("companies", 40372915)
        assertEquals(listOf("Nordlys Software ApS", "ApS", "CVR-nr. 40372915", "Nordre Frihavnsgade 12, 2100, København Ø, Danmark",
            "Active", "125,000 DKK", "620100 Computerprogrammering"),
            listOf(R.id.tvName, R.id.tvType, R.id.tvItemId, R.id.tvAddressInfo, R.id.tvStatus, R.id.tvRegCapitalVal, R.id.tvSectorCode)
                .map { v.text(it) })
        // The colour is resolved from the resource, so the check follows whatever green_app holds.
        assertEquals(ContextCompat.getColor(app, R.color.green_app), v.color(R.id.tvStatus))
        assertTrue(v.text(R.id.tvPowersToBind).startsWith("Selskabet tegnes af en direktør"))
        assertTrue(v.text(R.id.tvCompanyObjectives).startsWith("Selskabets formål er udvikling"))

        // On a phone the sections come folded; a tap unfolds and a second folds again.
        assertTrue(!v.shown(R.id.clCollapseManagement))
        v.findViewById<View>(R.id.rlExpandManagement).performClick()
        assertTrue(v.shown(R.id.clCollapseManagement))
        v.findViewById<View>(R.id.rlExpandManagement).performClick()
        assertTrue(!v.shown(R.id.clCollapseManagement))
        // The management section is folded again after the toggle above, so one click on each of
        // the three unfolds them all before their contents are read.
        listOf(R.id.rlExpandManagement, R.id.rlExpandOwners, R.id.rlExpandFinances).forEach { v.findViewById<View>(it).performClick() }
        assertEquals("Director", v.text(R.id.tvDirectors))
        assertTrue(texts(v.findViewById(R.id.llBoard)).containsAll(listOf(
            "Mette Lindholm Sørensen (Bestyrelsesformand)", "Anne-Sofie Brandt (Bestyrelsesmedlem)")))
        assertTrue(texts(v.findViewById(R.id.llLegalOwners)).containsAll(listOf("Lindholm Holding ApS", "Ownership: 80%")))
        assertTrue(texts(v.findViewById(R.id.llBeneficialOwners)).contains("Mette Lindholm Sørensen"))
        assertTrue(texts(v.findViewById(R.id.llUltimateOwners)).contains("Jens Peter Kragh"))
        // Dates read day, dot, short month, year: the first period's start and end, and for the
        // fiscal year only day and month.
        assertEquals("First financial period\n20.Aug 2013 to 31.Dec 2014", v.text(R.id.tvAccountAudit))
        assertEquals("Financial year\n01.Jan to 31.Dec", v.text(R.id.tvFiscalYear))
        assertTrue(texts(v.findViewById(R.id.llAuditors)).contains("Henrik Vestergaard"))

        // click gives true only when a matching row was found and clicked; the row opens a person,
        // and loaded waits for the new top fragment's name.
        assertTrue(click(v, "Jens Peter Kragh (Adm. direktør)"))
        assertEquals("Jens Peter Kragh", loaded().text(R.id.tvName))
        assertTrue(top() is PersonDetailFragment)
    }

    @Test
    fun statusChipTakesTheColourOfItsGroup() {
        var v = open("companies", 35829104)
        assertEquals("Suspended", v.text(R.id.tvStatus))
        // Each status group has its own colour: the yellow resource for this one, while the closed
        // company below gets the framework's Color.RED rather than a resource.
        assertEquals(ContextCompat.getColor(app, R.color.sample_yellow), v.color(R.id.tvStatus))
        // Several secondary names are joined by a comma and a line break.
        assertEquals("Nordhavn Event A/S,\nKajkanten A/S", v.text(R.id.tvSecondaryNamesVal))
        // Reassigns main to a fresh activity for the second company.
        v = open("companies", 29384756)
        assertEquals("Closed", v.text(R.id.tvStatus))
        assertEquals(Color.RED, v.color(R.id.tvStatus))
    }

    @Test
    fun failedRequestShowsTryAgainWhichAsksAgainAndFreesTheTabs() {
        // The port is kept so the server can come back where the app already sends its requests.
        val port = server.port()
        server.stop()
        // start, not open: loaded would wait for a name the failed request never fills.
        start("companies", 40372915)
        // Looked up again at each call, since the top fragment and its view can change between
        // calls.
        val tryAgain = { top().view?.findViewById<View>(R.id.lTryAgain) }
        waitFor("try again") { tryAgain()?.visibility == View.VISIBLE }
        // The TabLayout's first child is the strip that holds one view per tab; all enabled means
        // a failed load leaves the tabs usable.
        val tabs = main.findViewById<TabLayout>(R.id.tabLayout).getChildAt(0) as ViewGroup
        assertTrue((0 until tabs.childCount).all { tabs.getChildAt(it).isEnabled })

        server = ApiServer.start(port)
        // Only after the restart does the tap reach a server, so the second request can succeed.
        tryAgain()!!.findViewById<View>(R.id.btnTryAgain).performClick()
        assertEquals("Nordlys Software ApS", loaded().text(R.id.tvName))
        // After a successful retry the layout is GONE, not merely INVISIBLE.
        assertEquals(View.GONE, tryAgain()!!.visibility)
    }

    @Test
    fun yearPickerAsksForThePeriodAndRefillsFiguresAndCharts() {
        val v = open("companies", 40372915)
        assertEquals("Year 2025", v.text(R.id.tvYear))
        assertEquals(listOf("Equity", "6,480,000 kr.", "(2024: 5,080,000 kr.)"), texts(v.findViewById(R.id.llStats)).take(3))
        // Ratios 186 %, 35 %, 53 % scaled by 0.4, 5 and 2, capped at 100.
        assertEquals(listOf(74f, 100f, 100f), pies(v))

        v.findViewById<View>(R.id.llSelectFinYear).performClick()
        val picker = v.findViewById<NumberPicker>(R.id.npYearPicker)
        assertTrue(picker.isShown)
        // Years are listed newest first, so index 1 is 2024.
        assertEquals(listOf("2025", "2024", "2023"), picker.displayedValues.toList())
        // The user stops the wheel on 2024.
        picker.value = 1
        // Setting value alone does not trigger the year change; the screen reacts when the wheel
        // settles, so the picker's private scroll listener is read by reflection and sent
        // SCROLL_STATE_IDLE, as a finished fling would.
        val listener = NumberPicker::class.java.getDeclaredField("mOnScrollListener").apply { isAccessible = true }
        (listener.get(picker) as NumberPicker.OnScrollListener).onScrollStateChange(picker, NumberPicker.OnScrollListener.SCROLL_STATE_IDLE)
        // The label changes at once, before the new figures arrive, hence the wait below.
        assertEquals("Year 2024", v.text(R.id.tvYear))
        waitFor("2024 figures") { texts(v.findViewById(R.id.llStats)).contains("5,080,000 kr.") }
        assertEquals(listOf("Equity", "5,080,000 kr.", "(2023: 4,160,000 kr.)", "Gross profit", "15,900,000 kr.",
            "(2023: 13,200,000 kr.)", "Result before tax", "3,610,000 kr.", "(2023: 2,240,000 kr.)"), texts(v.findViewById(R.id.llStats)))
        // The asset segments add up to 9,930,000, the same total as the liability segments below.
        assertEquals(listOf(1800000f, 580000f, 500000f, 0f, 4300000f, 2750000f, 0f, 0f), bars(v, R.id.barChartAssets))
        // The first liability segment equals the 2024 equity of 5,080,000.
        assertEquals(listOf(5080000f, 390000f, 3760000f, 700000f, 0f), bars(v, R.id.barChartLiabilities))
        assertEquals(75f, pies(v)[0])
    }

    @Test
    fun companyWithoutAccountsOrFinancesHidesThoseCards() {
        val v = open("companies", 38475610)
        // The whole cards are hidden, not only their contents.
        assertTrue(!v.shown(R.id.cvFinancialAccounting))
        assertTrue(!v.shown(R.id.cvFinances))
        // A zero capital is still shown, as "0 DKK".
        assertEquals("0 DKK", v.text(R.id.tvRegCapitalVal))
    }

    @Test
    @Config(qualifiers = "sw600dp-w600dp-h1000dp")
    fun tabletLayoutFillsItsOwnCells() {
        val v = open("companies", 40372915)
        // On a tablet the label, the value and the previous year sit in three TextViews instead of
        // one list.
        assertEquals(listOf("Equity", "6,480,000 kr.", "(2024: 5,080,000 kr.)"), listOf(R.id.tvEVal, R.id.tvEVal1, R.id.tvEVal2).map { v.text(it) })
        assertEquals("18,400,000 kr.", v.text(R.id.tvGVal1))
        assertEquals("4,350,000 kr.", v.text(R.id.tvRVal1))
        assertTrue(v.shown(R.id.llStatsSecondRow) && v.shown(R.id.llBarCharts))
        // Same shape as in the phone test: the first segment is the 2025 equity, 6,480,000, and
        // the segments total 12,340,000.
        assertEquals(listOf(6480000f, 460000f, 4900000f, 500000f, 0f), bars(v, R.id.barChartLiabilities))
        // On a tablet the sections stay unfolded.
        assertTrue(listOf(R.id.clCollapse, R.id.clCollapseManagement, R.id.clCollapseOwners, R.id.clCollapseFinances).all { v.shown(it) })
        // The map button replaces the detail on top of Home's container with the addresses screen.
        v.findViewById<View>(R.id.fabMap).performClick()
        waitFor("addresses") { top() is AddressesFragment }
    }

    @Test
    fun personDetailShowsCountsListsMoreAndCeasedAssociations() {
        var v = open("persons", 4000100001)
        assertEquals(listOf("Mette Lindholm Sørensen", "2920, Charlottenlund, Danmark", "6 Companies", "5 Roles", "1", "5"),
            listOf(R.id.tvName, R.id.tvAddressInfo, R.id.tvCompanies, R.id.tvRoles, R.id.tvDOAmount, R.id.tvIDOAmount).map { v.text(it) })
        val indirect = v.findViewById<ViewGroup>(R.id.llIndirectlyOwned)
        // Recounted at each call: shown children that are not bare TextViews, so a plain text
        // child such as the "Show more" label does not count as a row.
        val rows = { (0 until indirect.childCount).count { indirect.getChildAt(it) !is TextView && indirect.getChildAt(it).isShown } }
        assertEquals(3, rows())
        // The label expands the list from three rows to five and then disappears.
        assertTrue(click(indirect, "Show more"))
        assertEquals(5, rows())
        assertTrue(!texts(indirect).contains("Show more"))
        assertTrue(!v.shown(R.id.rlHiddenAssociations))

        v = open("persons", 4000100004)
        assertTrue(!v.shown(R.id.rlHiddenAssociations))
        // Searched over the whole detail; afterwards the label is gone from every text of the
        // view.
        assertTrue(click(v, "Show ceased associations"))
        assertTrue(texts(v.findViewById(R.id.llHiddenAssociations)).containsAll(listOf("Havnekontoret A/S", "Direktør 2014-01-01 - 2019-12-31")))
        assertTrue(!texts(v).contains("Show ceased associations"))
        // Limited to the directly-owned list, so the same name elsewhere on the screen is not hit.
        assertTrue(click(v.findViewById(R.id.llDirectlyOwned), "Øresund Logistik A/S"))
        assertEquals("Øresund Logistik A/S", loaded().text(R.id.tvName))
        assertTrue(top() is CompanyDetailFragment)
    }

    @Test
    fun mapButtonShowsAddressesInAListAndOnTheMap() {
        // Home shows a search while the company is opened on Peers: the title goes to the toolbar alone.
        main = main()
        main.findViewById<View>(R.id.rlSearch).performClick()
        val home = main.findViewById<View>(R.id.frameLayoutContainer)
        waitFor("search field") { home.findViewById<EditText>(R.id.etHomeSearch) != null }
        home.findViewById<EditText>(R.id.etHomeSearch).setText("Nordlys")
        // Each poll advances the main looper 20 ms, so the search's delayed work runs between
        // checks.
        waitFor("search") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); texts(home).contains("Nordlys Labs ApS") }
        // Kept to prove later that work on Peers leaves Home's results untouched.
        val found = texts(home)
        main.findViewById<TabLayout>(R.id.tabLayout).getTabAt(2)!!.select()
        val peers = main.findViewById<View>(R.id.rlScoutContainerPeers)
        waitFor("peers") { texts(peers).contains("Lindholm Holding ApS") }
        click(peers, "Lindholm Holding ApS")
        // Peers has its own container, so the class's top(), which reads Home's, cannot be used
        // here.
        val top = { main.supportFragmentManager.findFragmentById(R.id.rlScoutContainerPeers)!! }
        waitFor("detail") { top().view?.findViewById<TextView>(R.id.tvName)?.text?.isNotEmpty() == true }
        val title = main.findViewById<TextView>(R.id.tvTitleToolbar)
        // Kept to check that going back restores the toolbar title.
        val before = title.text.toString()
        top().requireView().findViewById<View>(R.id.fabMap).performClick()
        // The elvis binds tighter than ==, so a missing list counts as 0 rows; the wait ends at
        // exactly two address rows.
        waitFor("addresses") { top().view?.findViewById<RecyclerView>(R.id.rvAddresses)?.childCount ?: 0 == 2 }
        assertTrue(title.isShown)
        assertEquals("Lindholm Holding ApS", title.text.toString())
        assertEquals(found, texts(home))
        // Home's search writes its own title; Peers shows the company's name again when selected.
        main.findViewById<TabLayout>(R.id.tabLayout).getTabAt(0)!!.select()
        assertEquals("Search", title.text.toString())
        main.findViewById<TabLayout>(R.id.tabLayout).getTabAt(2)!!.select()
        assertEquals("Lindholm Holding ApS", title.text.toString())
        assertTrue(title.isShown)
        val a = top().requireView()
        val list = a.findViewById<RecyclerView>(R.id.rvAddresses)
        // The first row is the current address, the second the former one.
        val (current, former) = (0..1).map { list.getChildAt(it) }
        assertEquals("01.Sep 2017 - active", current.text(R.id.tvDate))
        assertEquals(ContextCompat.getColor(app, R.color.green_app), current.color(R.id.tvDate))
        // The expected text keeps its trailing space; the match is exact.
        assertEquals("Amaliegade 10 ", former.text(R.id.tvAddress))
        assertEquals("14.Mar 2012 - 31.Aug 2017", former.text(R.id.tvDate))

        // The addresses screen's second tab shows the map.
        a.findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.select()
        var map: GoogleMap? = null
        // The map arrives through the callback, which stores it for the wait below.
        a.findViewById<MapView>(R.id.mapView).getMapAsync { map = it }
        waitFor("map") { map?.markers?.size == 2 }
        // Green for the current address, red for the former; the camera fits both.
        assertEquals(listOf(120f, 0f), map!!.markers.map { it.icon.hue })
        assertTrue(map!!.cameraPosition.target.latitude in 55.6829..55.6847)

        // Back pops the addresses screen from Peers, and the detail's own title returns.
        main.onBackPressed()
        waitFor("detail again") { top() is CompanyDetailFragment }
        assertEquals(before, title.text.toString())
    }
}

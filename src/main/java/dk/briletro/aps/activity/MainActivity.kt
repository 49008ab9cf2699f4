/*
 * Runs a four-tab screen: a ViewPager of home, close-by, peers and live fragments under a
 * TabLayout, with a toolbar whose logo, title, login area, follow chip, search item and map item
 * are reset whenever the selected page or the fragment back stack changes. Each tab has its own
 * container, and findFragmentByTabPosition and getContainer both map a tab index to that
 * container, so search and detail screens are stacked inside the current tab. checkFragment picks
 * the toolbar state from the kind of fragment on top, while animateTabLayout animates the tab bar
 * background between color 0 and white. The button animation delegate and the view-model observers
 * are built only after the first layout reports the width of tab 0.
 */
package dk.briletro.aps.activity

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.eggheadgames.siren.Siren
import com.eggheadgames.siren.SirenVersionCheckType
import com.google.android.material.chip.Chip
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso
import dk.briletro.aps.OwnrApplication
import dk.briletro.aps.R
import dk.briletro.aps.adapter.HomePageAdapter
import dk.briletro.aps.animation.ActionButtonAnimationDelegate
import dk.briletro.aps.animation.PayAttentionUserAnimation
import dk.briletro.aps.closeby.ui.CloseByFragment
import dk.briletro.aps.dagger.MySharedPreferences
import dk.briletro.aps.dagger.getParceledUser
import dk.briletro.aps.data.repository.OwnrRepositoryImpl
import dk.briletro.aps.detail.CompanyDetailFragment
import dk.briletro.aps.detail.PersonDetailFragment
import dk.briletro.aps.fragment.DetailParentFragment
import dk.briletro.aps.fragment.HomeFragment
import dk.briletro.aps.fragment.diagram.DiagramFragment
import dk.briletro.aps.fragment.diagram.NodeDiagramFragment
import dk.briletro.aps.model.CloseByData
import dk.briletro.aps.rxjava.Result
import dk.briletro.aps.rxjava.retrofitResponseToResult
import dk.briletro.aps.scout.ui.ScoutTabLiveFragment
import dk.briletro.aps.scout.ui.ScoutTabPeersFragment
import dk.briletro.aps.search.DetailToOpen
import dk.briletro.aps.search.SearchFragment
import dk.briletro.aps.search.SearchInterface
import dk.briletro.aps.service.MenuDetailType
import dk.briletro.aps.service.ScreenWithTitle
import dk.briletro.aps.user.ui.UserActivity
import dk.briletro.aps.utils.FollowItemStatusListener
import dk.briletro.aps.utils.ImageTransformation
import dk.briletro.aps.utils.TabLayoutUtils
import dk.briletro.aps.view.CircleOverlayView
import dk.briletro.aps.view.CustomViewPager
import dk.briletro.aps.view.PopUpView
import dk.briletro.aps.viewmodel.MainActivityViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import kotlin.jvm.internal.Ref

class MainActivity : BaseStartFragmentActivity() {
    internal lateinit var tabLayout: TabLayout
    private var menuNav: Menu? = null
    private var adapter: HomePageAdapter? = null
    internal var rlLogin: ViewGroup? = null
    private var listTabFragments: MutableList<Fragment>? = null
    /**
     * Holds the version request and the tab-width subscription; it is cleared in onDestroy.
     */
    internal var compositeDisposable = CompositeDisposable()
    /**
     * Set from the launch intent only on a fresh start, and read once by startPayAttentionAim,
     * which resets it, so the attention animation runs at most once per activity instance.
     */
    private var isFirstlyLoaded: Boolean = false
    @Inject
    internal lateinit var requests: OwnrRepositoryImpl
    @Inject
    internal lateinit var mySharedPreferences: MySharedPreferences
    private var tvTitle: TextView? = null
    /**
     * Receives the measured width of tab 0. Because it is a BehaviorSubject, a subscriber that
     * arrives after the emission still gets the last width.
     */
    private val tabWidthObs: BehaviorSubject<Int> = BehaviorSubject.create()
    private var ivLogo: ImageView? = null
    internal var animationActionButton: ActionButtonAnimationDelegate? = null
    /**
     * Both tab colors are resolved in onCreate; the selected tab uses colorAccent and every other
     * tab uses this one.
     */
    private var tab_inactive_color: Int = 0
    private var colorAccent: Int = 0
    internal var popUpView: PopUpView? = null
    internal var chipFollowed: Chip? = null
    /**
     * Scoped to this activity through ViewModelProviders, so every caller that asks this activity
     * for the class gets the same instance.
     */
    internal val followItemStatusListener: FollowItemStatusListener by lazy {
        ViewModelProviders.of(this)[FollowItemStatusListener::class.java]
    }
    private val activityViewModel: MainActivityViewModel by lazy {
        ViewModelProviders.of(this)[MainActivityViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Fills the lateinit fields requests and mySharedPreferences, which loadAvatar and
        // isNewVersionAvailable read further down in this method.
        OwnrApplication.appComponent.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // A recreated activity skips this block, so the flag stays false and the version check is
        // not repeated.
        if (savedInstanceState == null) {
            // Throws when the intent carries no extras bundle; with a bundle but no such key,
            // getBoolean yields false.
            isFirstlyLoaded = intent?.extras?.getBoolean("USER_IS_FIRSTLY_LOADED") ?: throw NullPointerException()
            isShowSwipeAnimation = isFirstlyLoaded
            isNewVersionAvailable()
        }
        tabLayout = findViewById(R.id.tabLayout)
        chipFollowed = findViewById(R.id.chipFollowed)
        rlLogin = findViewById(R.id.rlLogin)
        colorAccent = ContextCompat.getColor(this, R.color.colorAccent)
        tab_inactive_color = ContextCompat.getColor(this, R.color.tab_inactive_color)
        // Filled with four fragments below, in tab order, before setupViewPager reads indices 0 to
        // 3.
        listTabFragments = mutableListOf()
        ivLogo = findViewById(R.id.ivLogo)
        tvTitle = findViewById(R.id.tvTitleToolbar)
        loadAvatar()
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayShowTitleEnabled(false)
        addFabClickListener()
        findViewById<View>(R.id.ivLogin).setOnClickListener {
            startLoginActivity()
        }
        addBackstackListener()
        addChipListener()
        listTabFragments?.add(HomeFragment.newInstance())
        listTabFragments?.add(CloseByFragment.newInstance())
        listTabFragments?.add(ScoutTabPeersFragment.newInstance())
        listTabFragments?.add(ScoutTabLiveFragment.newInstance())
        // The order matters: the adapter must exist before setupWithViewPager creates the tabs,
        // and setupTabIcons and tabColorFilters need those tabs.
        setupViewPager()
        tabLayout.setupWithViewPager(findViewById(R.id.viewpager))
        setupTabIcons()
        tabColorFilters(tabLayout)
        // listenTabWidth registers the layout listener that feeds tabWidthObs, and
        // turnOnAnimationListener subscribes to it. Being a BehaviorSubject, the width still
        // reaches the subscriber if it is emitted first.
        listenTabWidth()
        turnOnAnimationListener()
    }

    /**
     * Called from the tabWidthObs pipeline, so these observers start only after the button
     * delegate exists. Each one forwards a view-model value into the same toolbar helpers used by
     * the page and back-stack listeners.
     */
    private fun addActivityViewModelListener() {
        activityViewModel.manageMenuItem.observe(this, Observer {
            hideShowCertainMenu(it.first, it.second)
        })
        activityViewModel.visibilityToLogo.observe(this, Observer {
            setVisibilityToLogo(it)
        })
        activityViewModel.searchMenuState.observe(this, Observer {
            searchMenuTransparent(it)
        })
        activityViewModel.toolbarVisibility.observe(this, Observer {
            toolbarControlsVisibility(it)
        })
        activityViewModel.showHomeBtn.observe(this, Observer() {
            showHomeButton()
        })
        activityViewModel.enableTabs.observe(this, Observer {
            // The pair carries a container id first and an on/off flag second; the up button and
            // delegate change only when that container's top fragment is a detail screen.
            TabLayoutUtils().enableTabs(tabLayout, it.second)
            if (supportFragmentManager.findFragmentById(it.first) is DetailParentFragment) {
                actionBarDetails(it.second)
            }
        })
        activityViewModel.followChipVisibility.observe(this, Observer {
            chipFollowed?.setVisibility(it)
        })
    }

    private fun addFabClickListener() {
        findViewById<FloatingActionButton>(R.id.fab)?.let {
            it.setOnClickListener(AddFabClickListener(this))
        }
    }

    private fun addChipListener() {
        chipFollowed?.let {
            it.setOnClickListener(AddChipListenerClickListener(this))
        }
    }

    /**
     * After any push or pop, clears the title and chip and then rebuilds the toolbar for whatever
     * fragment is now on top in the selected tab's container.
     */
    private fun addBackstackListener() {
        supportFragmentManager.addOnBackStackChangedListener(object : FragmentManager.OnBackStackChangedListener {
            override fun onBackStackChanged() {
                hideTitle()
                chipFollowed?.visibility = View.GONE
                val selectedPosition = tabLayout.selectedTabPosition
                val fr = findFragmentByTabPosition(selectedPosition)
                when (selectedPosition) {
                    // On the home tab an empty container means the root screen: search is tinted
                    // out and disabled, there is no up button, and the logo returns.
                    0 -> {
                        animateTabLayout(fr, selectedPosition)
                        if (fr != null) {
                            checkFragment(fr)
                            checkIfDiagramFragment(fr)
                            // checkFragment already disables search for a search screen, so search
                            // is re-enabled only when the top fragment is something else.
                            if (fr !is SearchInterface) {
                                searchMenuTransparent(false)
                            }
                        } else {
                            searchMenuTransparent(true)
                            actionBarDetails(false)
                            setVisibilityToLogo(View.VISIBLE)
                        }
                    }
                    // On the other tabs search stays enabled whether or not a fragment is stacked.
                    NEAR_BY_FRAGMENT, SCOUT_FRAGMENT_PEERS, SCOUT_FRAGMENT_LIFE -> {
                        searchMenuTransparent(false)
                        if (fr != null) {
                            checkFragment(fr)
                            checkIfDiagramFragment(fr)
                        } else {
                            //stack is empty
                            setVisibilityToLogo(View.VISIBLE)
                            handleScoutStackEmpty()
                            toolbarControlsVisibility(false)
                        }
                    }
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        startPayAttentionAim()
    }

    /**
     * Runs on every resume but acts once: below Lollipop it returns early and leaves the flag
     * untouched; otherwise, when the flag is set, it clears the flag and posts the animation to
     * start after 600 ms.
     */
    private fun startPayAttentionAim() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return
        if (isFirstlyLoaded) {
            isFirstlyLoaded = false
            // rlLogin is assigned in onCreate, which runs before the first onResume.
            val rlLoginLocal = rlLogin ?: throw NullPointerException()
            val rlDarkBackground = findViewById<CircleOverlayView>(R.id.rlDarkBackground)
            val rlRevealAnim = findViewById<CircleOverlayView>(R.id.rlRevealAnim)
            // The Ref is shared with the remover, which clears it once the overlay is tapped.
            val animation = Ref.ObjectRef<PayAttentionUserAnimation?>()
            animation.element = PayAttentionUserAnimation(rlLoginLocal, rlDarkBackground, rlRevealAnim)
            // The no-argument Handler binds to the calling thread's looper, here the main thread,
            // so the runnable runs on the UI thread.
            Handler().postDelayed(StartPayAttentionAimRunnable(this, animation), 600)
        }
    }

    /**
     * Only a stored user with a non-empty avatar changes the login icon. Its padding is removed so
     * the loaded image fills the view, and NO_CACHE makes Picasso skip the disk cache lookup. Also
     * called again when the login activity returns without the UNFOLLOWED extra.
     */
    private fun loadAvatar() {
        val user = mySharedPreferences.getParceledUser()
        if (user != null) {
            if (user.avatar.isNotEmpty()) {
                findViewById<ImageView>(R.id.ivLogin).setPadding(0, 0, 0, 0)
                Picasso.get().load(user.avatar)
                        .networkPolicy(NetworkPolicy.NO_CACHE)
                        .transform(ImageTransformation())
                        .into(findViewById<ImageView>(R.id.ivLogin))
            }
        }
    }

    /**
     * The request runs on the IO scheduler and is observed on the main thread. Only a Success
     * whose status text equals "success" goes on to the version check; any other result is
     * ignored.
     */
    private fun isNewVersionAvailable() {
        val response: Disposable = requests.requestNewVersionAvailable().retrofitResponseToResult()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (it is Result.Success) {
                        if (it.result.status == "success") {
                            checkCurrentAppVersion(it.result.data.siren_token)
                        }
                    }
                }
        compositeDisposable.add(response)
    }

    private fun checkCurrentAppVersion(sirenToken: String) {
        // Uses the token from the server response and asks for an immediate check against this
        // activity.
        Siren.getInstance(applicationContext).checkVersion(this, SirenVersionCheckType.IMMEDIATELY, sirenToken)
    }

    /**
     * Updates the follow state only when the selected tab's top fragment is a detail screen
     * showing item l. For example, l = 42 with follow = true while item 42 is shown sets
     * isFollowed and makes the chip visible; while item 7 is shown nothing changes.
     */
    fun ifUpdateTvFollow(l: Long, follow: Boolean) {
        val selectedPosition = tabLayout.selectedTabPosition
        val fr = findFragmentByTabPosition(selectedPosition)
        if (fr is DetailParentFragment) {
            fr.getItemIdDetail()?.let {
                if (l == it.id) {
                    fr.isFollowed = follow
                    chipFollowed?.visibility = if (follow) View.VISIBLE else View.GONE
                }
            }
        }
    }


    /**
     * Each emitted width builds a new delegate over the four floating buttons and the tab layout,
     * then attaches the view-model observers. map is used only for its side effects, and subscribe
     * takes no consumer.
     */
    private fun turnOnAnimationListener() {
        compositeDisposable.add(tabWidthObs.map { tabWidth ->
            val typedValue = TypedValue()
            // Passing true resolves resource references, so the float is read from the final value
            // of waveAnimValue.
            resources.getValue(R.dimen.waveAnimValue, typedValue, true)
            val animValue = typedValue.float
            animationActionButton = ActionButtonAnimationDelegate(
                    tabWidth,
                    listOf(
                            findViewById<FloatingActionButton>(R.id.fab),
                            findViewById<FloatingActionButton>(R.id.fabForAnim1),
                            findViewById<FloatingActionButton>(R.id.fabForAnim2),
                            findViewById<FloatingActionButton>(R.id.fabForAnim3)
                    ),
                    tabLayout,
                    animValue
            )
            addActivityViewModelListener()
        }.subscribe())
    }

    private fun hideTitle() {
        tvTitle?.visibility = View.GONE
    }

    private fun showTitle(title: String?) {
        tvTitle?.text = title
        tvTitle?.visibility = View.VISIBLE
    }

    /**
     * Recolors the custom tab views: the tab gaining selection gets colorAccent and the one losing
     * it gets tab_inactive_color. A null tab throws.
     */
    private fun tabColorFilters(tabLayout: TabLayout) {
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                changeTabsColor(tabLayout.getTabAt(tab?.position
                        ?: throw java.lang.NullPointerException())?.customView, tab_inactive_color)
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                changeTabsColor(tabLayout.getTabAt(tab?.position
                        ?: throw java.lang.NullPointerException())?.customView, colorAccent)
            }
        })
    }

    private fun startLoginActivity() {
        // The result comes back in onActivityResult under LOGIN_ACTIVITY_RES.
        startActivityForResult(Intent(this, UserActivity::class.java), LOGIN_ACTIVITY_RES)
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up)
    }

    /**
     * Adds the four fragments in the same order as the tabs set up in setupTabIcons. Setting
     * offscreenPageLimit to the page count (4) keeps every page attached while others are shown.
     */
    private fun setupViewPager() {
        adapter = HomePageAdapter(supportFragmentManager)
        adapter?.addFragment(listTabFragments?.get(0)
                ?: throw java.lang.NullPointerException())   //COMPANY FRAGMENT
        adapter?.addFragment(listTabFragments?.get(1)
                ?: throw java.lang.NullPointerException())   //CLOSE BY
        adapter?.addFragment(listTabFragments?.get(2)
                ?: throw java.lang.NullPointerException())    //Scout Peers
        adapter?.addFragment(listTabFragments?.get(3)
                ?: throw java.lang.NullPointerException())   //Scout Live
        findViewById<CustomViewPager>(R.id.viewpager).offscreenPageLimit = adapter?.count
                ?: throw java.lang.NullPointerException()
        findViewById<CustomViewPager>(R.id.viewpager).adapter = adapter
        setViewPagerListener()
    }

    private fun setViewPagerListener() {
        findViewById<CustomViewPager>(R.id.viewpager)
                .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrollStateChanged(state: Int) {
                    }

                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    }

                    // Clears the title and chip, updates the tab background for the new page, then
                    // applies the toolbar state for the fragment on top of that page's container.
                    override fun onPageSelected(position: Int) {
                        hideTitle()
                        chipFollowed?.visibility = View.GONE
                        animateTabLayout(findFragmentByTabPosition(position), position)
                        when (position) {
                            0 -> {
                                // The same container that findFragmentByTabPosition(0) looks up;
                                // an empty container tints search out.
                                val fr = supportFragmentManager.findFragmentById(R.id.frameLayoutContainer)
                                if (fr == null) {
                                    searchMenuTransparent(true)
                                } else {
                                    searchMenuTransparent(false)
                                }
                                // A null fragment falls to the else branch of checkFragment, which
                                // shows the logo and hides the map item.
                                checkFragment(fr)
                            }
                            NEAR_BY_FRAGMENT, SCOUT_FRAGMENT_LIFE, SCOUT_FRAGMENT_PEERS -> {
                                searchMenuTransparent(false)
                                findFragmentByTabPosition(position)?.let {
                                    checkFragment(it)
                                } ?: handleScoutStackEmpty()
                            }
                            else -> {
                                searchMenuTransparent(true)
                                setVisibilityToLogo(View.VISIBLE)
                                actionBarDetails(false)
                                hideShowCertainMenu(R.id.navigation_map, false)
                            }
                        }
                    }
                })
    }

    /**
     * Does nothing until onCreateOptionsMenu has stored menuNav. Transparent means the icon is
     * tinted invisible and the item is disabled; otherwise it is tinted white and enabled.
     */
    private fun searchMenuTransparent(isTransparent: Boolean) {
        if (isTransparent) {
            menuNav?.findItem(R.id.navigation_search)?.run {
                icon?.setColorFilter(Color.TRANSPARENT, PorterDuff.Mode.SRC_IN)
            }
            menuNav?.findItem(R.id.navigation_search)?.run {
                isEnabled = false
            }
        } else {
            menuNav?.findItem(R.id.navigation_search)?.run {
                icon?.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
            }
            menuNav?.findItem(R.id.navigation_search)?.run {
                isEnabled = true
            }
        }
    }

    /**
     * After a back-stack change, a diagram fragment that is back on top gets its restore check.
     */
    private fun checkIfDiagramFragment(fr: Fragment) {
        when (fr) {
            is DiagramFragment -> {
                fr.checkIsShouldRestore()
            }
            is NodeDiagramFragment -> {
                fr.checkIsShouldRestore()
            }
        }
    }

    /**
     * The order of the type checks matters: a fragment that is both a DetailParentFragment and a
     * MenuDetailType takes the first branch. For detail screens the up button and map item change
     * only when isFABActive is true, and the map item then mirrors isShown.
     */
    private fun checkFragment(fr: Fragment?) {
        when (fr) {
            is DetailParentFragment -> {
                toolbarControlsVisibility(true)
                setVisibilityToLogo(View.GONE)
                chipFollowed?.visibility = if (fr.isFollowed) View.VISIBLE else View.GONE
                if (fr.isFABActive()) {
                    actionBarDetails(true)
                    hideShowCertainMenu(R.id.navigation_map, fr.isShown())
                }
            }
            is MenuDetailType -> {
                toolbarControlsVisibility(true)
                setVisibilityToLogo(View.GONE)
                actionBarDetails(false)
                hideShowCertainMenu(R.id.navigation_map, false)
                showHomeButton()
                // Only screens that also provide a title show one; other menu screens keep the
                // title hidden.
                if (fr is ScreenWithTitle) {
                    showTitle(fr.screenTitle)
                }
            }
            is SearchInterface -> {
                showTitle(getString(R.string.search_for))
                setVisibilityToLogo(View.GONE)
                toolbarControlsVisibility(true)
                actionBarDetails(false)
                hideShowCertainMenu(R.id.navigation_map, false)
                searchMenuTransparent(true)
                showHomeButton()
            }
            else -> {
                setVisibilityToLogo(View.VISIBLE)
                actionBarDetails(false)
                hideShowCertainMenu(R.id.navigation_map, false)
            }
        }
    }

    /**
     * An empty home container animates the tab bar toward color 0 unless it is already 0. Any
     * other case, a stacked fragment or another tab, animates toward white unless it is already
     * white. A background that is not a ColorDrawable is never animated. An empty container also
     * shows the login area.
     */
    private fun animateTabLayout(fr: Fragment?, position: Int) {
        if (fr == null) {
            toolbarControlsVisibility(false)
            if (position == 0) {
                val background = tabLayout.background
                if (background is ColorDrawable) {
                    if (background.color != 0) {
                        startAnimChangeBackgroundColor(background.color, 0)
                    }
                }
            } else {
                val background = tabLayout.background
                if (background is ColorDrawable) {
                    if (background.color != Color.WHITE) {
                        // The animation always starts from 0, not from the current background
                        // color.
                        startAnimChangeBackgroundColor(0, Color.WHITE)
                    }
                }
            }
        } else {
            val background = tabLayout.background
            if (background is ColorDrawable) {
                if (background.color != Color.WHITE) {
                    startAnimChangeBackgroundColor(0, Color.WHITE)
                }
            }
        }
    }

    /**
     * Until the tab width is measured the delegate is null, so only the up button changes.
     */
    private fun actionBarDetails(isActivate: Boolean) {
        supportActionBar?.setHomeButtonEnabled(isActivate)
        supportActionBar?.setDisplayHomeAsUpEnabled(isActivate)
        animationActionButton?.addOneTab(isActivate)
    }

    private fun showHomeButton() {
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun setupTabIcons() {
        // Tab order matches the adapter order. Tab 0 starts in the accent color because the pager
        // opens on page 0.
        tabLayout.getTabAt(0)?.customView = getCustomTab(getString(R.string.scout), R.drawable.company)
        tabLayout.getTabAt(1)?.customView = getCustomTab(getString(R.string.close_by), R.drawable.scout_2)
        tabLayout.getTabAt(2)?.customView = getCustomTab(getString(R.string.peers), R.drawable.following)
        tabLayout.getTabAt(3)?.customView = getCustomTab(getString(R.string.live), R.drawable.live)
        changeTabsColor(tabLayout.getTabAt(0)?.customView, colorAccent)
        changeTabsColor(tabLayout.getTabAt(1)?.customView, tab_inactive_color)
        changeTabsColor(tabLayout.getTabAt(2)?.customView, tab_inactive_color)
        changeTabsColor(tabLayout.getTabAt(3)?.customView, tab_inactive_color)
    }

    private fun changeTabsColor(tabLayoutView: View?, color: Int) {
        tabLayoutView?.findViewById<TextView>(R.id.tvTabName)?.setTextColor(color)
        tabLayoutView?.findViewById<ImageView>(R.id.ivTabIcon)?.setColorFilter(color, PorterDuff.Mode.SRC_IN)
    }

    /**
     * Inflated with no parent, then given as the tab's custom view; the string goes to the text
     * view and the drawable to the icon.
     */
    private fun getCustomTab(iconName: String, iconId: Int): View {
        val tabLayout = LayoutInflater.from(this).inflate(R.layout.custom_tab_layout, null, false)
        tabLayout.findViewById<ImageView>(R.id.ivTabIcon).setImageResource(iconId)
        tabLayout.findViewById<TextView>(R.id.tvTabName).text = iconName
        return tabLayout
    }

    private fun handleScoutStackEmpty() {
        setVisibilityToLogo(View.VISIBLE)
        actionBarDetails(false)
        hideShowCertainMenu(R.id.navigation_map, false)
    }

    /**
     * Keeps the menu so the helpers can change items later; search starts tinted out and disabled.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.navigation, menu)
        menuNav = menu
        searchMenuTransparent(true)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.navigation_map -> {
                // The map item acts only when the current tab's top fragment is a company detail
                // screen.
                val fr = supportFragmentManager.findFragmentById(getContainer())
                if (fr != null) {
                    if (fr is CompanyDetailFragment) {
                        fr.openMap()
                    }
                }
            }
            R.id.navigation_search -> {
                // The search screen is stacked in the current tab's container. Its result text is
                // split on "|" into type and id: "persons|15" opens a person detail for id 15, and
                // any other type text opens a company detail.
                val searchFragment = SearchFragment.newInstance(getContainer())
                searchFragment.setDetailClickedListener(object : DetailToOpen {
                    override fun onDetailOpened(data: String) {
                        startDetailFragment(data.split("|")[0], data.split("|")[1].toLong())
                    }
                })
                try {
                    // The current time in milliseconds serves as the fragment tag. Any exception
                    // from startFragment is printed and swallowed.
                    startFragment(searchFragment, getContainer(), System.currentTimeMillis().toString())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /**
     * Changes the visibility of the menu item with id i; does nothing before the menu exists.
     */
    private fun hideShowCertainMenu(i: Int, isVisible: Boolean) {
        menuNav?.findItem(i)?.run {
            this.isVisible = isVisible
        }
    }

    /**
     * true hides the login area and false shows it.
     */
    private fun toolbarControlsVisibility(isHidden: Boolean) {
        if (isHidden) {
            rlLogin?.visibility = View.GONE
        } else {
            rlLogin?.visibility = View.VISIBLE
        }
    }

    /**
     * Interpolates ARGB linearly over 200 ms and sets each frame as the tab bar background. From 0
     * to white, alpha climbs from 0 to 255, reaching about 128 at 100 ms.
     */
    private fun startAnimChangeBackgroundColor(startColor: Int, endColor: Int) {
        val animator = ValueAnimator.ofObject(ArgbEvaluator(), startColor, endColor)
        animator.interpolator = LinearInterpolator()
        animator.duration = 200
        animator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
                tabLayout.setBackgroundColor(valueAnimator.animatedValue as Int)
            }
        })
        animator.start()
    }

    /**
     * Never calls super, so with an empty back stack Back does nothing here. Otherwise it pops,
     * inclusively, the entry named after the top fragment's tag in the selected tab, removing that
     * entry and any above it. If no entry has that name, nothing is popped.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            val fr = findFragmentByTabPosition(tabLayout.selectedTabPosition)
            fr?.tag?.let {
                supportFragmentManager.popBackStackImmediate(it, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }
        }
    }

    /**
     * Only login results with data matter. The UNFOLLOWED extra posts a CloseByData with id -1 and
     * empty strings to the shared follow view model; otherwise the avatar is reloaded.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == LOGIN_ACTIVITY_RES) {
            if (data != null) {
                if (data.getStringExtra("UNFOLLOWED") != null) {
                    followItemStatusListener.followUpdateItem.value = CloseByData(-1, "", "")
                } else {
                    loadAvatar()
                }
            }
        }
    }

    /**
     * The detail type is chosen only by whether type equals "persons". The id and target container
     * go in the bundle under CHOOSEN_ID and CONTAINER_ID.
     */
    private fun startDetailFragment(type: String, id: Long) {
        val detail: Fragment
        detail = if (type == "persons") {
            PersonDetailFragment()
        } else {
            CompanyDetailFragment()
        }
        val container = getContainer()
        val bundle = Bundle()
        bundle.putLong("CHOOSEN_ID", id)
        bundle.putInt("CONTAINER_ID", container)
        startFragment(detail, container, System.currentTimeMillis().toString(), bundle)
    }

    /**
     * Must stay in step with findFragmentByTabPosition: 0 maps to the home container, 3 to the
     * live container, 1 to close-by, and 2 or any other index to the peers container.
     */
    fun getContainer(): Int {
        return when (tabLayout.selectedTabPosition) {
            0 -> R.id.frameLayoutContainer
            SCOUT_FRAGMENT_LIFE -> R.id.rlScoutContainer
            NEAR_BY_FRAGMENT -> R.id.clCloseBy
            else -> R.id.rlScoutContainerPeers
        }
    }

    /**
     * Runs this activity's back handling first, then returns the superclass result.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }

    /**
     * Drops the delegate, stops the subscriptions and destroys the popup before the superclass
     * teardown.
     */
    override fun onDestroy() {
        animationActionButton = null
        compositeDisposable.clear()
        popUpView?.destroyPopUp()
        super.onDestroy()
    }

    fun findFragmentByTabPosition(position: Int): Fragment? {
        return when (position) {
            0 -> supportFragmentManager.findFragmentById(R.id.frameLayoutContainer)
            SCOUT_FRAGMENT_LIFE -> supportFragmentManager.findFragmentById(R.id.rlScoutContainer)
            NEAR_BY_FRAGMENT -> supportFragmentManager.findFragmentById(R.id.clCloseBy)
            else -> supportFragmentManager.findFragmentById(R.id.rlScoutContainerPeers)
        }
    }

    /**
     * The casts expect the tab layout's first child to be a LinearLayout strip whose first child
     * is the view for tab 0. The listener removes itself on its first call, so one width is
     * emitted after the first layout pass.
     */
    private fun listenTabWidth() {
        val viewTabLayout = (tabLayout.getChildAt(0) as LinearLayout).getChildAt(0) as ViewGroup
        viewTabLayout.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                viewTabLayout.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                val width = viewTabLayout.measuredWidth
                tabWidthObs.onNext(width)
            }
        })
    }

    private fun setVisibilityToLogo(visibility: Int) {
        ivLogo?.visibility = visibility
    }

    /**
     * Tab indices for the close-by, peers and live pages; the home tab is written as a literal 0.
     * isShowSwipeAnimation is static, so every instance sees the value set by the last fresh
     * onCreate.
     */
    companion object {
        const val DIAGRAM_FRAGMENT_TAG = "1"
        const val LOGIN_ACTIVITY_RES = 102
        const val NEAR_BY_FRAGMENT = 1
        const val SCOUT_FRAGMENT_LIFE = 3
        const val SCOUT_FRAGMENT_PEERS = 2
        var isShowSwipeAnimation = false

    }
}

/*
 * Base fragment for the scout tab screens. It inflates the live or peers layout and wires a
 * ScoutPageAdapter, ViewPager and TabLayout through data binding, keeping the title text in step
 * with the selected tab. Subclasses supply the pages in fillAdapter, which runs only when the
 * fragment is visible and the adapter is still empty. Each new view gets a fresh adapter and a
 * reset fillQueued, so the pages are added again after the view is recreated.
 */
package dk.briletro.aps.scout.ui

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout

import dk.briletro.aps.R
import dk.briletro.aps.databinding.FragmentScoutTabsLiveBinding
import dk.briletro.aps.databinding.FragmentScoutTabsPeersBinding
import dk.briletro.aps.fragment.ParentFragment
import dk.briletro.aps.functionextensions.sendFirebaseReport
import dk.briletro.aps.scout.TabItemClickListener
import dk.briletro.aps.scout.adapter.ScoutPageAdapter
import dk.briletro.aps.utils.FollowItemStatusListener

abstract class ScoutTabParent : ParentFragment(), TabItemClickListener {

    /**
     * Read in onCreateView and in the tab listener, so it must be set before the view is created
     * to change the layout and titles.
     */
    protected var isPeers = false
    private lateinit var viewPager: ViewPager
    protected lateinit var adapter: ScoutPageAdapter
    /**
     * Stops fillAdapter being queued twice while the delayed call is pending, since adapter.count
     * stays zero until it runs.
     */
    private var fillQueued = false


    protected val followItemStatusListener: FollowItemStatusListener by lazy {
        // Scoped to the host activity, so fragments in that activity share one instance;
        // activity!! throws if first read while detached.
        ViewModelProviders.of(activity!!).get(FollowItemStatusListener::class.java)
    }

    override fun clickedLeft(view: View) {
        // ViewPager clamps the index, so pressing left on the first page or right on the last page
        // has no effect.
        viewPager.currentItem = viewPager.currentItem - 1
    }

    override fun clickedRight(view: View) {
        viewPager.currentItem = viewPager.currentItem + 1
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Each layout inflates to its own generated binding class, so the when below tells them
        // apart by type.
        val binding: ViewDataBinding = if (!isPeers)
            DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_scout_tabs_live,
                container,
                false
            )
        else
            DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_scout_tabs_peers,
                container,
                false
            )

        adapter = ScoutPageAdapter(childFragmentManager)
        fillQueued = false

        var tvTitleScout: TextView? = null
        var layout: TabLayout? = null
        // Both branches do the same wiring; viewPager is lateinit and assigned only here, so a
        // binding of any other type would leave it unset.
        when (binding) {
            is FragmentScoutTabsPeersBinding -> {
                binding.adapter = adapter
                binding.manager = childFragmentManager
                binding.tabClickListener = this@ScoutTabParent
                layout = binding.tlScoutTabs
                tvTitleScout = binding.tvTitleScout
                viewPager = binding.viewpagerScout
                binding.lifecycleOwner = this@ScoutTabParent
            }
            is FragmentScoutTabsLiveBinding -> {
                binding.adapter = adapter
                binding.manager = childFragmentManager
                binding.tabClickListener = this@ScoutTabParent
                layout = binding.tlScoutTabs
                tvTitleScout = binding.tvTitleScout
                viewPager = binding.viewpagerScout
                binding.lifecycleOwner = this@ScoutTabParent
            }
        }

        layout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(p0: TabLayout.Tab?) {
            }

            override fun onTabUnselected(p0: TabLayout.Tab?) {
            }

            // Positions 0 and 1 have separate peers and live titles; positions 2 and 3 use the
            // live top-person and top-company titles in either mode, and other positions leave the
            // title unchanged.
            override fun onTabSelected(p0: TabLayout.Tab?) {
                when (p0?.position) {
                    0 -> tvTitleScout?.text =
                        if (isPeers) getString(R.string.companies) else getString(R.string.reports_live)
                    1 -> tvTitleScout?.text =
                        if (isPeers) getString(R.string.persons) else getString(R.string.statuses_live)
                    2 -> tvTitleScout?.text = getString(R.string.top_persons_live)
                    3 -> tvTitleScout?.text = getString(R.string.top_companies_live)
                }
            }
        })

        // Replays the visibility hint now that adapter exists, because a hint delivered before
        // onCreateView found adapter uninitialized and did nothing.
        if (userVisibleHint) setUserVisibleHint(true)
        return binding.root
    }

    /**
     * When viewpager adapter is empty, we add fragments into.
     * Firebase analytics screen viewer.
     * */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Acts only when visible and only after onCreateView has created the adapter.
        if (isVisibleToUser && ::adapter.isInitialized) {
            if (adapter.count == 0 && !fillQueued) {
                fillQueued = true
                // The Handler is bound to the calling thread's Looper, so fillAdapter runs there
                // 200 ms later, while the analytics report below is sent at once, one per queued
                // fill.
                Handler().postDelayed({
                    fillAdapter()
                }, 200)

                sendFirebaseReport()
            }
        }
    }

    private fun sendFirebaseReport() {
        // Reports a peers or live screen view under the concrete subclass name; nothing is sent
        // when the fragment is not attached to an activity.
        activity?.let {
            it.sendFirebaseReport(
                if (isPeers) "screen_view_menu_followed" else "screen_view_menu_live",
                screenName = this::class.java.simpleName
            )
        }
    }

    /**
     * Adds the pages to adapter and notifies it; it runs once per created view, when that view
     * first becomes visible.
     */
    protected abstract fun fillAdapter()
}

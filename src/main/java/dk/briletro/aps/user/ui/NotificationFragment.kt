/*
 * Hosts two MySubscriptionsFragment pages in a tabbed ViewPager, fed by NotificationsViewModel.
 * Each emission of listFollowedItems rebuilds the pager, treating index 0 as followed persons and
 * index 1 as companies. Child fragments are cleared before each rebuild so the new lists take
 * effect. A screen-view report is sent each time the view is created.
 */
package dk.briletro.aps.user.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import dk.briletro.aps.R
import dk.briletro.aps.databinding.FragmentNotificationsBinding
import dk.briletro.aps.functionextensions.sendFirebaseReport
import dk.briletro.aps.model.FollowedItems
import dk.briletro.aps.user.view.model.NotificationsViewModel

class NotificationFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding: FragmentNotificationsBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_notifications, container, false)
        binding.viewModel = ViewModelProviders.of(this).get(NotificationsViewModel::class.java)
        // The emitted list must be non-null with at least two entries, and the first entry must be
        // non-null, or this throws.
        binding.viewModel?.listFollowedItems?.observe(viewLifecycleOwner, Observer { followedLists ->

            setupViewPager(binding.viewpagerNotifications, followedLists?.get(0)!!, followedLists[1])
            binding.resultTabs.setupWithViewPager(binding.viewpagerNotifications)
        })

        binding.lifecycleOwner = this

        // Runs on every view creation, including after the view is recreated, and not just once
        // per fragment.
        activity?.let { it.sendFirebaseReport("screen_view_profile_followed", screenName = javaClass.simpleName) }
        return binding.root
    }

    private fun setupViewPager(viewPager: ViewPager, followPersons: FollowedItems, followCompanies: FollowedItems) {

        // Pages that the child manager kept, from an earlier view or a saved state, would be found
        // by their tags and reused with their old lists, so they are removed first.
        val transaction = childFragmentManager.beginTransaction()
        childFragmentManager.fragments.forEach { transaction.remove(it) }
        transaction.commitNow()
        val adapter = NotificationsAdapter(childFragmentManager)
        // Companies come first and persons second, and the slugs passed here are what each page
        // filters shared events by.
        adapter.addFragment(MySubscriptionsFragment.newInstance(followCompanies, "companies"), getString(R.string.companies_2))
        adapter.addFragment(MySubscriptionsFragment.newInstance(followPersons, "persons"), getString(R.string.persons))

        viewPager.adapter = adapter
    }


    /**
     * Keeps prebuilt fragments and their titles in two parallel lists, indexed by the order
     * addFragment was called.
     */
    class NotificationsAdapter(manager: FragmentManager) : FragmentPagerAdapter(manager) {

        private val mFragmentList: ArrayList<Fragment> = ArrayList()
        private val mFragmentTitleList: ArrayList<String> = ArrayList()

        /**
         * Returns the stored instance; the pager only asks for it when the manager holds no
         * fragment for this position.
         */
        override fun getItem(position: Int): Fragment {
            return mFragmentList[position]
        }

        override fun getCount(): Int {
            return mFragmentList.size
        }

        fun addFragment(fragment: Fragment, title: String) {
            mFragmentList.add(fragment)
            mFragmentTitleList.add(title)
        }

        /**
         * setupWithViewPager reads these titles as the tab labels.
         */
        override fun getPageTitle(position: Int): CharSequence? {
            return mFragmentTitleList[position]
        }
    }

    companion object {

        fun newInstance(): NotificationFragment {
            return NotificationFragment()
        }
    }
}

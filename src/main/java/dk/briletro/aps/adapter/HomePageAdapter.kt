/*
 * Supplies a fragment pager with fragments in the order addFragment received them; the page count
 * is the list size and every page is titled Home.
 */
package dk.briletro.aps.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import java.util.ArrayList

class HomePageAdapter (fragmentManager : FragmentManager) : FragmentPagerAdapter(fragmentManager) {
    private val mFragmentList = ArrayList<Fragment>()
    override fun getItem(position: Int): Fragment {
       return mFragmentList[position]
    }

    override fun getCount(): Int {
       return mFragmentList.size
    }

    /**
     * Does not notify the pager, so fragments belong in the list before it reads the count.
     */
    fun addFragment(fragment: Fragment) {
        mFragmentList.add(fragment)
    }

    override fun getPageTitle(position: Int): CharSequence? {
       return "Home"
    }


}

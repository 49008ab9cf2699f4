package dk.briletro.aps.utils

import android.view.ViewGroup

import com.google.android.material.tabs.TabLayout

class TabLayoutUtils {

    /**
     * Turns taps on every tab on or off. The tab views are the children of the TabLayout's first
     * child, its tab strip.
     */
    fun enableTabs(tabLayout: TabLayout, enable: Boolean) {
        val tabStrip = tabLayout.getChildAt(0) as? ViewGroup ?: return
        for (i in 0 until tabStrip.childCount) {
            val tabView = tabStrip.getChildAt(i)
            tabView.isEnabled = enable
            tabView.isClickable = enable
        }
    }
}

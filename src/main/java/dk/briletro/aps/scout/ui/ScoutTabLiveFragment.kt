/*
 * Live variant of the scout tab screen: it keeps isPeers false, so the live layout and titles are
 * used, and fills the pager with four ItemTabScoutFragment pages.
 */
package dk.briletro.aps.scout.ui

import dk.briletro.aps.scout.TabItemClickListener

class ScoutTabLiveFragment : ScoutTabParent(), TabItemClickListener {

    companion object {
        fun newInstance(): ScoutTabLiveFragment = ScoutTabLiveFragment()
    }

    /**
     * ItemTabScoutFragment - reports
     * ItemTabScoutFragment - statuses
     * ItemTabScoutFragment - top_persons
     * ItemTabScoutFragment - top_companies
     */
    override fun fillAdapter() {
        adapter.addFragment(ItemTabScoutFragment.newInstance("reports", false))
        adapter.addFragment(ItemTabScoutFragment.newInstance("statuses", false))
        adapter.addFragment(ItemTabScoutFragment.newInstance("top_persons", false))
        adapter.addFragment(ItemTabScoutFragment.newInstance("top_companies", false))
        // Notifies the pager so the added pages appear; the parent's tab titles assume this page
        // order.
        adapter.notifyDataSetChanged()
    }
}

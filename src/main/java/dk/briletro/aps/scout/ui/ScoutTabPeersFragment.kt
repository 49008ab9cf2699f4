/*
 * Sets up the peers variant of the scout tabs: two ItemTabScoutFragment pages, companies first and
 * persons second. The first time the fragment becomes visible, it subscribes to followUpdateItem
 * events and reloads the page that matches each event's slug.
 */
package dk.briletro.aps.scout.ui

import android.os.Bundle
import androidx.lifecycle.Observer
import dk.briletro.aps.model.CloseByData
import dk.briletro.aps.scout.TabItemClickListener

class ScoutTabPeersFragment : ScoutTabParent(), TabItemClickListener {

    /**
     * Set on the first visible hint, so the observer below is registered only once per fragment
     * instance.
     */
    private var isShowedToUser: Boolean = false

    override fun fillAdapter() {
        adapter.addFragment(ItemTabScoutFragment.newInstance("companies", true))
        adapter.addFragment(ItemTabScoutFragment.newInstance("persons", true))
        adapter.notifyDataSetChanged()
    }

    companion object {
        fun newInstance(): ScoutTabPeersFragment {
            return ScoutTabPeersFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isPeers = true
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && !isShowedToUser) {
            isShowedToUser = true

            followItemStatusListener.followUpdateItem.observe(this, Observer<CloseByData> {
                if (adapter.count > 0) {
                    // Page order follows fillAdapter: slug "persons" selects index 1, and any
                    // other slug selects index 0.
                    var index = 0
                    if (it.slug == "persons")
                        index++

                    (adapter.getItem(index) as ItemTabScoutFragment).reloadData()
                }
            })
        }
    }
}

/*
 * When clicked while the selected tab holds a DetailParentFragment, shows a snackbar for two
 * seconds offering to unfollow the opened item; its OK action passes the item and that fragment to
 * AddChipListenerFollowAction, which sends the request.
 */
package dk.briletro.aps.activity

import android.view.View
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import dk.briletro.aps.R
import dk.briletro.aps.fragment.DetailParentFragment

internal class AddChipListenerClickListener(val activity: MainActivity) : View.OnClickListener {

    override fun onClick(v: View) {

        val fragment = activity.findFragmentByTabPosition(activity.tabLayout.selectedTabPosition)
        if (fragment is DetailParentFragment) {
            // getItemIdDetail may return null; the message then shows the text null, and the null
            // item still reaches the action.
            val detailOpened = fragment.getItemIdDetail()
            Snackbar.make(activity.findViewById<AppBarLayout>(R.id.bottomToolbar),
                    "${activity.getString(R.string.unfollow)} ${detailOpened?.title}",
                    Snackbar.LENGTH_SHORT)
                    .setAction(activity.getString(android.R.string.ok), AddChipListenerFollowAction(this, detailOpened, fragment))
                    .setDuration(2000)
                    .show()
        }
    }


}

/*
 * Adds a TimelineFragment for the item to the activity's container and pushes it on the back stack
 * under the same timestamp tag. It then calls addOneTab(false) and destroys the popup, in the same
 * steps as the diagram listener.
 */
package dk.briletro.aps.activity

import android.view.View
import dk.briletro.aps.fragment.DetailOpened
import dk.briletro.aps.timeline.TimelineFragment

internal class FabTimelineClickListener(private val listener: AddFabClickListener, private val item: DetailOpened) : View.OnClickListener {

    override fun onClick(v: View) {
        val timelineFragment = TimelineFragment.newInstance(item)

        val tag = System.currentTimeMillis().toString()

        listener.activity.supportFragmentManager?.beginTransaction()
                ?.add(listener.activity.getContainer(), timelineFragment, tag)
                ?.addToBackStack(tag)
                ?.commit()

        listener.activity.animationActionButton?.addOneTab(false)

        listener.activity.popUpView?.destroyPopUp()
    }


}

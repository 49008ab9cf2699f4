/*
 * Adds a DiagramFragment for the popup's item to the activity's container and pushes it on the
 * back stack, using a millisecond timestamp as both tag and entry name. It then calls
 * addOneTab(false) and destroys the popup.
 */
package dk.briletro.aps.activity

import android.view.View
import dk.briletro.aps.fragment.DetailOpened
import dk.briletro.aps.fragment.diagram.DiagramFragment

internal class FabDiagramClickListener(private val listener: AddFabClickListener, private val item: DetailOpened) : View.OnClickListener {

    override fun onClick(v: View) {
        val tag = System.currentTimeMillis().toString()
        val container = listener.activity.getContainer()

        listener.activity.supportFragmentManager?.beginTransaction()
                ?.add(container, DiagramFragment.newInstance(item, container), tag)
                ?.addToBackStack(tag)
                ?.commit()

        listener.activity.animationActionButton?.addOneTab(false)

        listener.activity.popUpView?.destroyPopUp()
    }


}

/*
 * Opens the FAB popup for the item shown in the selected detail tab and wires its four entries to
 * the timeline, diagram, follow and financial listeners. It does nothing unless the tab holds a
 * DetailParentFragment whose isFABActive returns true. The new PopUpView is stored on the
 * activity, where the entry listeners later read its item and destroy it.
 */
package dk.briletro.aps.activity

import android.view.View
import dk.briletro.aps.R
import dk.briletro.aps.fragment.DetailParentFragment
import dk.briletro.aps.view.CustomViewPager
import dk.briletro.aps.view.PopUpView

internal class AddFabClickListener(val activity: MainActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        try {

            val fragment = activity.findFragmentByTabPosition(activity.tabLayout.selectedTabPosition)
            if (fragment is DetailParentFragment) {

                if (fragment.isFABActive()) {

                    val translation = activity.resources?.getDimension(R.dimen.size_12)

                    activity.popUpView = PopUpView()

                    // The item must be non-null here; otherwise !! throws into the catch below,
                    // and no entry listener is wired.
                    val item = fragment.getItemIdDetail()!!

                    val popUp = activity.popUpView?.createPopUpView(activity.layoutInflater, translation, item, activity, activity.findViewById<CustomViewPager>(R.id.viewpager))!!

                    popUp.findViewById<View>(R.id.llTimeLine).setOnClickListener(FabTimelineClickListener(this, item))

                    popUp.findViewById<View>(R.id.llDiagram).setOnClickListener(FabDiagramClickListener(this, item))

                    popUp.findViewById<View>(R.id.llFollow).setOnClickListener(FabFollowClickListener(this))
                    popUp.findViewById<View>(R.id.llFinancialStatement).setOnClickListener(FabFinancialClickListener(this))

                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


}

/*
 * Two callbacks for a left or right click, each given the clicked View.
 */
package dk.briletro.aps.scout

import android.view.View

interface TabItemClickListener {
    fun clickedLeft(view: View)
    fun clickedRight(view: View)
}

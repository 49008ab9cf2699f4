/*
 * Callback that receives the view whose checked state the user changed.
 */
package dk.briletro.aps.closeby

import android.view.View

interface ChipSelectListener {
    fun onUserCheckChange(view: View)
}

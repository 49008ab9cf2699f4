/*
 * Single-method listener called with the clicked view when log-out is triggered.
 */
package dk.briletro.aps.service

import android.view.View

interface LogOutClicked {
    fun clickedLogOut(view: View)
}

/*
 * Single-method listener called with a view when notifications should be opened.
 */
package dk.briletro.aps.service

import android.view.View

interface OpenNotificationsFragment {

    fun openNotifications(view: View)


}

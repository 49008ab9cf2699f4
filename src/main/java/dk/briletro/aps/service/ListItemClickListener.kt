/*
 * Listener that receives a retry click with the clicked view and its list position.
 */
package dk.briletro.aps.service

import android.view.View

interface ListItemClickListener {
    fun onRetryClick(
        view: View,
        position: Int
    )
}

/*
 * Callback asked to close a bottom sheet, given a view.
 */
package dk.briletro.aps.closeby

import android.view.View

interface CloseBottomSheetListener {
    fun closeBottomSheet(view: View)
}

/*
 * Makes a view unclickable, then restores clickability one second later.
 */
package dk.briletro.aps.functionextensions

import android.view.View

internal fun View.disableClick() {
    this.isClickable = false
    this.postDelayed({
        this.isClickable = true
    }, 1 * 1000.toLong())
}

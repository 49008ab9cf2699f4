/*
 * Callback pair that tells a listener to hide or show a filter button.
 */
package dk.briletro.aps.closeby

interface HideFilterButtonListener {
    fun onHide()
    fun onShow()
}

package dk.briletro.aps.service

/**
 * A screen whose own title MainActivity shows in the toolbar whenever the screen is on top.
 */
interface ScreenWithTitle {
    val screenTitle: String?
}

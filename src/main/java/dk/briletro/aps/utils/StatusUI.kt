package dk.briletro.aps.utils

import androidx.annotation.StringRes

/**
 * Label and colour of a company status; color is a colour value, not a resource id.
 */
data class StatusUI(@StringRes val name: Int, val color: Int)

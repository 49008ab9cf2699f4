package dk.briletro.aps.functionextensions

import dk.briletro.aps.OwnrApplication
import dk.briletro.aps.R

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Function for an action string to return custom message or custom string
 * @return String action
 */
internal fun getAction(action: String): String = when (action) {
    "follow" -> OwnrApplication.resourcesApp.getString(R.string.following)
    else -> OwnrApplication.resourcesApp.getString(R.string.not_following)
}


/**
 * Extension function for a registration date string (yyyy-MM-dd) that converts it to milliseconds and compares it with the current time
 * @return true if the date lies less than 366 days before now, false otherwise or if the string is null
 */
internal fun String?.isRegisteredInCurrentYear():Boolean{
    if(this != null) {
        val sdf = SimpleDateFormat("yyyy-MM-dd",  Locale.getDefault())
        // Throws ParseException if the text doesn't start with a yyyy-MM-dd date; parsed as local
        // midnight.
        val d1 = sdf.parse(this)
        val d2 = Date()
        val diff = d2.time - d1.time
        // Whole days, truncated: 365 days 23 hours ago counts as 365 and returns true; 366 days
        // ago returns false.
        val days1 = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS)
        if (days1 < 366) return true
        else return false
    }
   return false
}

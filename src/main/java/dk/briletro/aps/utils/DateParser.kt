/*
 * Converts date strings in fixed numeric patterns into short display dates. For null, empty or
 * unparseable input it returns null instead of throwing. Each call builds new SimpleDateFormat
 * objects and uses the default locale both to parse and to name the month.
 */
package dk.briletro.aps.utils

import android.annotation.SuppressLint

import java.text.SimpleDateFormat
import java.util.Locale

class DateParser {

    companion object {
        /**
         * yyyy-MM-dd HH:mm -> dd.MMM yyyy
         */
        @SuppressLint("SimpleDateFormat")
        fun formatDateWithoutTime(date: String?): String? {
            return try {
                if (date?.isNotEmpty() == true) {
                    val currentLocale = Locale.getDefault()
                    // displayLanguage names the language in that language itself, so a Danish
                    // default locale yields "dansk" and gets the format with no space before the
                    // year.
                    val language = currentLocale.displayLanguage
                    val sourceFormat =
                        SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
                    val targetFormat =
                        if (language == "dansk") {
                            SimpleDateFormat("dd.MMMyyyy", Locale.getDefault())
                        } else {
                            SimpleDateFormat("dd.MMM yyyy", Locale.getDefault())
                        }
                    // With an English default locale, "2021-03-05 14:30" becomes "05.Mar 2021";
                    // the time is dropped, and parse ignores any text after the matched pattern.
                    targetFormat.format(sourceFormat.parse(date))
                } else null
            } catch (e: Throwable) {
                e.printStackTrace()
                null
            }
        }

        /**
         * yyyy-MM-dd -> dd.MMM yyyy
         */
        @SuppressLint("SimpleDateFormat")
        fun formatDateWithoutTime2(date: String?): String? {
            return try {
                if (!date.isNullOrEmpty()) {
                    val currentLocale = Locale.getDefault()
                    val language = currentLocale.displayLanguage
                    val sourceFormat =
                        SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    val targetFormat =
                        if (language == "dansk") {
                            SimpleDateFormat("dd.MMMyyyy", Locale.getDefault())
                        } else {
                            SimpleDateFormat("dd.MMM yyyy", Locale.getDefault())
                        }

                    // Works as above without a time part: "2021-03-05" becomes "05.Mar 2021", and
                    // input with a trailing time also parses.
                    targetFormat.format(sourceFormat.parse(date))
                } else null
            } catch (e: Throwable) {
                e.printStackTrace()
                null
            }
        }

        /**
         * MM-dd -> dd.MMM
         */
        @SuppressLint("SimpleDateFormat")
        fun formatDateWithoutYear(date: String?): String? {
            return try {
                if (date?.isNotEmpty() == true) {
                    val currentLocale = Locale.getDefault()
                    val language = currentLocale.displayLanguage
                    val sourceFormat =
                        SimpleDateFormat("MM-dd", Locale.getDefault())
                    // Both branches give the same pattern, so the language changes nothing here;
                    // "03-05" becomes "05.Mar".
                    val targetFormat = if (language == "dansk") {
                        SimpleDateFormat("dd.MMM", Locale.getDefault())
                    } else {
                        SimpleDateFormat("dd.MMM", Locale.getDefault())
                    }
                    targetFormat.format(sourceFormat.parse(date))
                } else null
            } catch (e: Throwable) {
                e.printStackTrace()
                null
            }
        }
    }
}

/*
 * Joins an Address's non-empty parts into one comma-separated line, and returns an empty string if
 * anything throws.
 */
@file:JvmName("SpecificCompanyResponseKt")

package dk.briletro.aps.model

import kotlin.text.replace

fun Address.fullAddress() = try {
    StringBuilder().apply {

        if(address_1.isNotEmpty()) {
            append(address_1)
        }

        if(zip.isNotEmpty()) {
            if(isNotEmpty()) append(",")
            append(zip)
            append(',')
        }

        if(city.isNotEmpty()) {
            // City and country skip the separator when the text already ends with one; for example
            // "Main 1", "1000", "Town", "DK" gives "Main 1, 1000, Town, DK".
            if(isNotEmpty() && last() != ',') append(',')
            append(city)
            append(',')
        }

        if(country.isNotEmpty()) {
            if(isNotEmpty() && last() != ',') append(',')
            append(country)
        }
    }.toString().replace(",", ", ")
} catch (e: Exception) {
    ""
}

/*
 * Parses the JSON stored under "USER" back into UserData and builds a "Digest <token>" value from
 * it. It returns an empty string when no user is stored.
 */
@file:JvmName("MySharedPreferencesKt")

package dk.briletro.aps.dagger

import com.google.gson.Gson
import dk.briletro.aps.user.UserData

fun MySharedPreferences.getParceledUser():UserData? {
    return this.getUser("USER")?.let { Gson().fromJson<UserData>(it, UserData::class.java) }
}
fun MySharedPreferences.getToken():String {
    return this.getUser("USER")?.let { Gson().fromJson<UserData?>(it, UserData::class.java)?.let { "Digest ${it.token}" } }?: ""
}

/*
 * Wraps one injected SharedPreferences with string get, put and remove helpers and a set-valued
 * history store, all under keys chosen by the caller. Writes use apply(), which updates the
 * in-memory values at once and saves them to disk in the background.
 */
package dk.briletro.aps.dagger

import android.content.SharedPreferences
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MySharedPreferences @Inject constructor(private val mSharedPreferences: SharedPreferences) {

    fun putAppVersion(key:String, number: String) {
        mSharedPreferences.edit().putString(key, number).apply()
    }
    fun getAppVersion(key:String):String? {
        return mSharedPreferences.getString(key, null)
    }

    fun putUser(userParceled: String, key: String) {
        mSharedPreferences.edit().putString(key, userParceled).apply()
    }

    fun getUser(key:String):String? {
        return mSharedPreferences.getString(key, null)
    }

    fun clearItem(key: String) {
        mSharedPreferences.edit().remove(key).apply()
    }
    /**
     * Appends newVal to the set stored under key, starting from an empty set if the key is absent.
     * Adding a value that is already present leaves the stored set unchanged.
     */
    fun putRequestToHistory(key: String, newVal: String) {
        // Copy: the set returned by SharedPreferences must not be modified in place
        val set = mSharedPreferences.getStringSet(key, mutableSetOf())?.toMutableSet()
        set?.add(newVal)
        mSharedPreferences.edit().putStringSet(key, set).apply()

    }
    fun getHistoryRequest(key: String): Set<String>? {

        // Returns null, not an empty set, when nothing has been stored under key.
        return mSharedPreferences.getStringSet(key, null)
    }
}

/*
 * Builds a MyViewModelScout from the stored token, scope and category, ignoring which modelClass
 * is requested.
 */
package dk.briletro.aps.scout.pagination

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ScoutModelFactory(private val token: String, private val scope: String, private val category: String) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return MyViewModelScout(token, scope,category)as T
    }
}

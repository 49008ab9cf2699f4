/*
 * Builds MyViewModelSearch from the constructor's query and scope, whatever model class is
 * requested.
 */
package dk.briletro.aps.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class SearchModelFactory(private val query: String, private val scope:String) :
        ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return MyViewModelSearch(query, scope) as T
    }
}

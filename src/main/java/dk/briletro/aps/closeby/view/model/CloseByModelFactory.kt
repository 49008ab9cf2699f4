/*
 * Supplies a CloseByViewModel built with the given location, whatever model class is asked for,
 * through an unchecked cast.
 */
package dk.briletro.aps.closeby.view.model

import android.location.Location

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class CloseByModelFactory(private val location: Location) :
    ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return CloseByViewModel(location) as T
    }
}

/*
 * Lets ViewModelProviders build MyViewModel with an event id. It returns that model for any
 * requested class by an unchecked cast.
 */
package dk.briletro.aps.timeline

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class TimelineModelFactory(private val eventId: Long) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return MyViewModel(eventId) as T
    }
}

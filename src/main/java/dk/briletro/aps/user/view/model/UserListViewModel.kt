/*
 * Holds the list shown by data binding; only replacing the whole list notifies views, changing it
 * in place does not.
 */
package dk.briletro.aps.user.view.model

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable

import dk.briletro.aps.model.Item

class UserListViewModel : BaseObservable() {

    @get:Bindable
    var items : ArrayList<Item> = ArrayList()
        set(value) {
            field = value
            // generated binding id of items
            notifyPropertyChanged(36)
        }
}

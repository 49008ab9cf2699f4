/*
 * Holds the close-by items for data binding. Assigning closeByItems notifies bound views, but
 * changing the existing list in place sends no notification.
 */
package dk.briletro.aps.closeby.view.model

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable

import dk.briletro.aps.BR
import dk.briletro.aps.model.CloseByData

import java.util.ArrayList

class CloseByListViewModel : BaseObservable() {
    @get:Bindable
    var closeByItems = ArrayList<CloseByData>()
        set(closeByItems) {
            field = closeByItems
            notifyPropertyChanged(BR.closeByItems)
        }
}

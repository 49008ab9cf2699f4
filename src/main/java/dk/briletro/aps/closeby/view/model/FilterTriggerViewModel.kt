/*
 * Holds a Filter in LiveData so observers sharing this ViewModel get filter changes.
 */
package dk.briletro.aps.closeby.view.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import dk.briletro.aps.model.Filter

class FilterTriggerViewModel : ViewModel(){
    val filterCloseBy = MutableLiveData<Filter>()
}

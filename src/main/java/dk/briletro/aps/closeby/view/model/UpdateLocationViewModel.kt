/*
 * Holds shared observable state for a nearby list screen: the current location, the loaded items,
 * loading visibility and an empty-list flag.
 */
package dk.briletro.aps.closeby.view.model

import android.location.Location

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import dk.briletro.aps.model.CloseByData

class UpdateLocationViewModel : ViewModel() {
    val location = MutableLiveData<Location>()
    val closeByDataList = MutableLiveData<List<CloseByData>>()
    val loadingVisibility = MutableLiveData<Int>()
    val emptyListState = MutableLiveData<Boolean>()
}

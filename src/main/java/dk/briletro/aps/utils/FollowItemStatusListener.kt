/*
 * ViewModel holding a LiveData through which an updated CloseByData item is published to
 * observers.
 */
package dk.briletro.aps.utils

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import dk.briletro.aps.model.CloseByData

class FollowItemStatusListener : ViewModel() {
    val followUpdateItem = MutableLiveData<CloseByData>()
}

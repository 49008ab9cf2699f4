/*
 * Builds a new KeyedCloseByDataSource each time the paging library calls create. It posts that
 * source to mutableLiveData so observers can reach its state, and passes the retry and cancel
 * calls on to the latest source. A location set by addLocation affects only sources created after
 * it.
 */
package dk.briletro.aps.closeby.view.model

import android.location.Location

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import dk.briletro.aps.model.CloseByData

class CloseByDataSourceFactory(private var location: Location) :
    DataSource.Factory<Int, CloseByData>(){
    private var keyedItemDataSource: KeyedCloseByDataSource? = null
    val mutableLiveData = MutableLiveData<KeyedCloseByDataSource>()
    override fun create(): DataSource<Int, CloseByData> {
        keyedItemDataSource =
            KeyedCloseByDataSource(location)
        mutableLiveData.postValue(keyedItemDataSource)
        return keyedItemDataSource!!
    }

    fun loadAfter() {
        keyedItemDataSource?.loadAfter2()
    }

    fun addLocation(location: Location) {
        this.location = location
    }

    fun clearObservers() {
        keyedItemDataSource?.clearObservers()
    }
}

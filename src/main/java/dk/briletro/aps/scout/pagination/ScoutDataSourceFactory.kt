/*
 * Creates a new KeyedScoutDataSource on each create call from the paging library. It keeps the
 * latest one and publishes it through mutableLiveData, so loadAfter and clearObservers act on the
 * most recently created source.
 */
package dk.briletro.aps.scout.pagination

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import dk.briletro.aps.model.ItemNotification

class ScoutDataSourceFactory(private val token: String, private val scope: String, private val category: String) : DataSource.Factory<Int, ItemNotification>(){

    private var keyedItemDataSource: KeyedScoutDataSource? = null

    var mutableLiveData = MutableLiveData<KeyedScoutDataSource>()
        private set


    override fun create(): DataSource<Int, ItemNotification> {

        keyedItemDataSource = KeyedScoutDataSource(token,scope,category)
        // postValue hands the value to the main thread later, so observers may see the new source
        // after create has returned.
        mutableLiveData.postValue(keyedItemDataSource)
        return keyedItemDataSource!!
    }

    fun loadAfter(){
        keyedItemDataSource?.loadAfter2()
    }
    fun clearObservers(){
        keyedItemDataSource?.clearObservers()
    }

}

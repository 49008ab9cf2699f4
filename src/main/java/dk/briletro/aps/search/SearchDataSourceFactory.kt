/*
 * Creates a KeyedSearchDataSource for each paging generation, keeps the newest one and publishes
 * it through mutableLiveData, so loadAfter and clearObservers reach the current source.
 */
package dk.briletro.aps.search

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import dk.briletro.aps.model.CompanyShort

class SearchDataSourceFactory(private val query: String,private val scope: String) :
    DataSource.Factory<Int, CompanyShort>() {
    private var keyedItemDataSource: KeyedSearchDataSource? = null
    val mutableLiveData: MutableLiveData<KeyedSearchDataSource> = MutableLiveData()

    override fun create(): DataSource<Int, CompanyShort> {
        keyedItemDataSource = KeyedSearchDataSource(query,scope)
        // postValue lets create run off the main thread; observers receive the new source later,
        // on the main thread.
        mutableLiveData.postValue(keyedItemDataSource)
        return keyedItemDataSource!!
    }

    fun loadAfter(){
        keyedItemDataSource?.loadAfter2()
    }

    fun clearObservers() {
        keyedItemDataSource?.clearObservers()
    }
}

/*
 * Wires up the close-by paging pipeline, with list built as a PagedList from the data source
 * factory. The factory's mutableLiveData carries each new data source, and networkState and
 * emptyListState follow the newest one. Invalidating the current source makes the builder call
 * create again, which starts a new source from page 1 with the current filter.
 */
package dk.briletro.aps.closeby.view.model

import android.location.Location

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import dk.briletro.aps.model.CloseByData
import dk.briletro.aps.service.EmptyListState
import dk.briletro.aps.service.NetworkState

@Suppress("UNCHECKED_CAST")
class CloseByViewModel(location: Location) : ViewModel() {
    var dataSourceFactory: CloseByDataSourceFactory? = CloseByDataSourceFactory(location)
    var list: LiveData<PagedList<CloseByData>>
    private val tDataSource : LiveData<KeyedCloseByDataSource> = dataSourceFactory!!.mutableLiveData
    var networkState: LiveData<NetworkState>
    var emptyListState: LiveData<EmptyListState>

    init {
        // switchMap drops the earlier source's LiveData whenever create posts a new source, so
        // state from an invalidated source stops reaching observers.
        emptyListState = Transformations.switchMap(dataSourceFactory!!.mutableLiveData) { it.emptyListState }
        // The page size is the data source's PAGE_LIMIT. Placeholders stay off because no
        // total count is ever reported.
        val config = PagedList.Config.Builder().setEnablePlaceholders(false)
            .setInitialLoadSizeHint(KeyedCloseByDataSource.PAGE_LIMIT)
            .setPageSize(KeyedCloseByDataSource.PAGE_LIMIT).build()

        networkState = Transformations.switchMap(dataSourceFactory!!.mutableLiveData) { it.networkState }
        list = LivePagedListBuilder(dataSourceFactory!!, config).build()
    }

    fun clearItems() {
        list.value?.dataSource?.invalidate()
    }

    fun loadAfter(){
        dataSourceFactory!!.loadAfter()
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes any request still running on the current data source.
        dataSourceFactory!!.clearObservers()
    }
}

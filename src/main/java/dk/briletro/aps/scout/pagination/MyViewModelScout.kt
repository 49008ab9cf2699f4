/*
 * Exposes a paged list of ItemNotification items for one token, scope and category, with network
 * and empty-list state from the KeyedScoutDataSource the factory created last. Each source the
 * factory creates is posted into its LiveData, and switchMap repoints both state streams at it.
 * Invalidating the list through clearItems therefore produces a fresh source and fresh state.
 */
package dk.briletro.aps.scout.pagination

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import dk.briletro.aps.model.ItemNotification
import dk.briletro.aps.service.EmptyListState
import dk.briletro.aps.service.NetworkState

class MyViewModelScout(token: String, scope: String, category: String) : ViewModel(){

    var scoutDataSourceFactory: ScoutDataSourceFactory? = ScoutDataSourceFactory(token,scope,category)
    var networkState: LiveData<NetworkState>
    var emptyListState: LiveData<EmptyListState>
    var scoutList: LiveData<PagedList<ItemNotification>>

    private var tDataSource: LiveData<KeyedScoutDataSource>? = scoutDataSourceFactory?.mutableLiveData

    init {
        // switchMap drops the previous source's networkState when a new source is posted, so
        // observers only see the current one.
        networkState = Transformations.switchMap<KeyedScoutDataSource, NetworkState>(scoutDataSourceFactory!!.mutableLiveData) {
            it.networkState
        }
        emptyListState = Transformations.switchMap<KeyedScoutDataSource, EmptyListState>(scoutDataSourceFactory!!.mutableLiveData) {
            it.emptyListState
        }
        // Pages hold 20 items with no placeholders, and the first load also asks for 20.
        val config = PagedList.Config.Builder()
            .setEnablePlaceholders(false)
            .setInitialLoadSizeHint(20)
            .setPageSize(20)
            .build()

        scoutList = LivePagedListBuilder(scoutDataSourceFactory!!, config).build()
    }

    fun clearItems(){
        // Invalidating makes LivePagedListBuilder call the factory's create again and deliver a
        // new list; before any list exists this does nothing.
        scoutList.value?.dataSource?.invalidate()

    }

    fun loadAfter(){
        scoutDataSourceFactory?.loadAfter()
    }

    override fun onCleared() {
        super.onCleared()
        scoutDataSourceFactory?.clearObservers()
    }

}

/*
 * Wires search paging for one query and scope. It builds a SearchDataSourceFactory and exposes the
 * resulting paged list with 20-item pages and no placeholders. It also follows the network state
 * of whichever data source the factory created most recently.
 */
package dk.briletro.aps.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import dk.briletro.aps.model.CompanyShort
import dk.briletro.aps.service.NetworkState

class MyViewModelSearch(query:String,scope:String) : ViewModel() {

    var timelineDataSourceFactory: SearchDataSourceFactory? = null
    var networkState: LiveData<NetworkState>
    var timelineList: LiveData<PagedList<CompanyShort>>

    init {
        timelineDataSourceFactory = SearchDataSourceFactory(query,scope)
        // switchMap moves to the newest data source each time the factory posts one, so observers
        // keep seeing current state after a source is replaced.
        networkState = Transformations.switchMap(this.timelineDataSourceFactory!!.mutableLiveData) { dataSource -> dataSource.networkState }

        val config = PagedList.Config.Builder()
            .setEnablePlaceholders(false)
            .setInitialLoadSizeHint(20)
            .setPageSize(20)
            .build()

        timelineList = LivePagedListBuilder(this.timelineDataSourceFactory!!, config).build()
    }

    fun loadAfter(){
        timelineDataSourceFactory!!.loadAfter()
    }

    override fun onCleared() {
        super.onCleared()
        timelineDataSourceFactory!!.clearObservers()
    }
}

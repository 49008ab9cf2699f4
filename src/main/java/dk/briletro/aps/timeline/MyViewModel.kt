/*
 * Builds the paged timeline feed for one event id and exposes it together with the loading state
 * of whichever data source is current. The factory is created before init runs, because init hands
 * it to the paging builder, which asks it for a new source after each invalidation. The factory
 * posts each new source to its LiveData, and switchMap follows that LiveData so networkState
 * always tracks the newest source.
 */
package dk.briletro.aps.timeline

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import dk.briletro.aps.model.ItemEvent
import dk.briletro.aps.service.NetworkState

class MyViewModel(eventId: Long) : ViewModel() {

    var timelineList: LiveData<PagedList<ItemEvent>>
    var networkState: LiveData<NetworkState>
    var timelineDataSourceFactory: TimelineDataSourceFactory? = TimelineDataSourceFactory(eventId)
    private var tDataSource = timelineDataSourceFactory!!.mutableLiveData

    init {

        // Both sizes come from TimelineFragment's constants, 20 items each. Placeholders are off,
        // so the list holds only loaded items.
        val pagedListConfig = PagedList.Config.Builder()
            .setEnablePlaceholders(false)
            .setInitialLoadSizeHint(TimelineFragment.INIT_PAGE_COUNT_LIMIT)
            .setPageSize(TimelineFragment.PAGE_COUNT_LIMIT)
            .build()

        networkState = Transformations.switchMap(timelineDataSourceFactory!!.mutableLiveData) { dataSource ->
            dataSource.networkState
        }

        timelineList = LivePagedListBuilder(
            timelineDataSourceFactory!!,
            pagedListConfig
        )
            .build()
    }

    fun clearItems() {
        // If no list has been delivered yet, this does nothing. Otherwise, the builder creates a
        // fresh source that uses the factory's current filters.
        timelineList.value?.dataSource?.invalidate()
    }

    fun loadAfter() {
        timelineDataSourceFactory!!.loadAfter()
    }

    override fun onCleared() {
        super.onCleared()
        timelineDataSourceFactory!!.clearObservers()
    }

}

/*
 * Makes a new keyed timeline source whenever paging asks for one, passing the event id and the
 * current filters, and publishes each source through mutableLiveData.
 */
package dk.briletro.aps.timeline

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import dk.briletro.aps.model.ItemEvent

class TimelineDataSourceFactory(val eventId: Long) : DataSource.Factory<Int, ItemEvent>() {
    private var keyedItemDataSource: KeyedTimelineDataSource? = null
    val mutableLiveData = MutableLiveData<KeyedTimelineDataSource>()
    private var year = ""
    private var section = ""

    override fun create(): DataSource<Int, ItemEvent> {
        keyedItemDataSource = KeyedTimelineDataSource(eventId, year, section)
        mutableLiveData.postValue(keyedItemDataSource)
        return keyedItemDataSource!!
    }

    fun loadAfter() {
        keyedItemDataSource?.loadAfter2()
    }

    /**
     * This only stores the filters, and they take effect at the next create. Callers must
     * therefore invalidate the current source afterwards.
     */
    fun updateData(year: String, section: String) {
        this.year = year
        this.section = section
    }

    fun clearObservers() {
        keyedItemDataSource?.clearObservers()
    }
}

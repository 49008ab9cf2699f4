/*
 * Pages timeline events for one eventId, filtered by year and section, through the Paging
 * ItemKeyedDataSource API. loadInitial and loadAfter both request 20 events for page pageCount,
 * which advances only after a successful response, so a page counter drives paging rather than
 * item keys. Each load posts LOADING and then LOADED or FAILED to networkState, with
 * initialLoading also set for the first page. Each load also stores its params and callback so
 * loadAfter2 can repeat the last request. The first successful response also records the available
 * years and sections, which getCategories returns.
 */
package dk.briletro.aps.timeline

import androidx.lifecycle.MutableLiveData
import androidx.paging.ItemKeyedDataSource
import dk.briletro.aps.OwnrApplication
import dk.briletro.aps.data.repository.OwnrRepositoryImpl
import dk.briletro.aps.model.ItemEvent
import dk.briletro.aps.model.TimeLineResponse
import dk.briletro.aps.rxjava.Result
import dk.briletro.aps.rxjava.retrofitResponseToResult
import dk.briletro.aps.service.NetworkState
import dk.briletro.aps.service.Status
import dk.briletro.aps.utils.UiUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * getKey returns hashCode, but no request uses the key, and loadBefore is empty, so paging only
 * moves forward.
 */
class KeyedTimelineDataSource(private val eventId: Long, private var year: String, private var section: String) : ItemKeyedDataSource<Int, ItemEvent>() {
    override fun getKey(item: ItemEvent): Int {
        return item.hashCode()
    }

    /**
     * Set by the inject call in init, before any load can run.
     */
    @Inject
    protected lateinit var requests: OwnrRepositoryImpl
    /**
     * Holds the 1-based number of the next page to request.
     */
    private var pageCount: Int = 1
    private val disposable = CompositeDisposable()
    var networkState: MutableLiveData<NetworkState>? = MutableLiveData<NetworkState>()
    private var initialLoading: MutableLiveData<NetworkState>? = MutableLiveData<NetworkState>()
    private var years: List<Int>? = null
    private var sections: List<String>? = null
    /**
     * Set by loadInitial and cleared on its success; loadAfter2 falls back to it when no loadAfter
     * has been stored.
     */
    internal var initialParams: LoadInitialParams<Int>? = null
    private var outerCallback: LoadCallback<ItemEvent>? = null
    private var outerParams: LoadParams<Int>? = null
    private var outerInitialCallback: LoadInitialCallback<ItemEvent>? = null

    init {
        OwnrApplication.appComponent.inject(this)
    }

    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<ItemEvent>) {
        initialParams = params
        outerInitialCallback = callback
        initialLoading?.postValue(NetworkState.LOADING)
        networkState?.postValue(NetworkState.LOADING)
        val events = ArrayList<ItemEvent>()
        // Requests run on the io scheduler, and their results are handled on the main thread.
        disposable.add(requests.requestTimeline(eventId, pageCount, 20, year, section).retrofitResponseToResult()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<Result<TimeLineResponse>> {
                    when (it) {
                        is Result.Success -> {
                            // An HTTP success whose status is not "success" is handled as a
                            // failure that carries the server's error message.
                            if (it.result.status == "success") {
                                // Only the first successful response sets the categories, and null
                                // years are dropped.
                                if (years == null) {
                                    years = it.result.data.years.filterNotNull()
                                    sections = it.result.data.sections
                                }
                                // If page 1 succeeds, the next loadAfter asks for page 2. On
                                // failure pageCount stays the same, so a retry asks for the same
                                // page.
                                pageCount++
                                initialLoading?.postValue(NetworkState.LOADED)
                                networkState?.postValue(NetworkState.LOADED)
                                events.addAll(it.result.data.events)
                                callback.onResult(events)
                                // Clearing this marks the initial load as done.
                                initialParams = null
                            } else {
                                UiUtils.showSnackBar(0, it.result.error.message, null, false, null)
                                initialLoading?.postValue(NetworkState(Status.FAILED, it.result.error.message))
                                networkState?.postValue(NetworkState(Status.FAILED, it.result.error.message))
                            }
                        }
                        is Result.Error -> {
                            UiUtils.handleThrowable(it.throwable, null, false)
                            initialLoading?.postValue(NetworkState(Status.FAILED, it.throwable.toString()))
                            networkState?.postValue(NetworkState(Status.FAILED, it.throwable.toString()))
                        }
                    }
                }))
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<ItemEvent>) {
        val items = ArrayList<ItemEvent>()
        outerParams = params
        outerCallback = callback
        networkState?.postValue(NetworkState.LOADING)
        // Disposes earlier subscriptions, including a pending initial request, so only this page's
        // result reaches a callback.
        disposable.clear()
        disposable.add(requests.requestTimeline(eventId, pageCount, 20, year, section).retrofitResponseToResult()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<Result<TimeLineResponse>> {
                    when (it) {
                        is Result.Success -> {
                            if (it.result.status == "success") {
                                pageCount++
                                networkState?.postValue(NetworkState.LOADED)
                                items.addAll(it.result.data.events)
                                callback.onResult(items)
                            } else {
                                UiUtils.showSnackBar(0, it.result.error.message, null, false, null)
                                networkState?.postValue(NetworkState(Status.FAILED, it.result.error.message))
                            }
                        }
                        is Result.Error -> {
                            UiUtils.handleThrowable(it.throwable, null, false)
                            networkState?.postValue(NetworkState(Status.FAILED, it.throwable.toString()))
                        }
                    }
                }))
    }

    /**
     * loadBefore never calls its callback, so no items are ever prepended.
     */
    override fun loadBefore(params: ItemKeyedDataSource.LoadParams<Int>, callback: LoadCallback<ItemEvent>) {}

    fun getCategories(): Pair<List<Int>?, List<String>?> {
        return Pair(years, sections)
    }

    /**
     * Repeats the last load: it reruns loadInitial when loadAfter has not yet run. In that case it
     * needs loadInitial to have been called and not yet succeeded, since both stored values are
     * force-unwrapped.
     */
    fun loadAfter2() {
        if (outerParams == null || outerCallback == null) {
            loadInitial(initialParams!!, outerInitialCallback!!)
        } else {
            loadAfter(outerParams!!, outerCallback!!)
        }
    }
    /**
     * CompositeDisposable.clear disposes in-flight requests but leaves the container usable for
     * later loads.
     */
    fun clearObservers() {
        disposable.clear()
    }
}

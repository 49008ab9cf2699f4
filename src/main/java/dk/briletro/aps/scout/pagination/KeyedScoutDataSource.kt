/*
 * Feeds a paged list forward by requesting numbered pages of scout items from the injected
 * repository and passing each page to the paging callback. Every request uses the shared
 * pageCount, which advances only when a response's status is "success", so loadInitial followed by
 * loadAfter calls walks pages 1, 2, 3 in turn. Progress goes out through LiveData: networkState
 * for every load, initialLoading for the first load, and emptyListState from the first page's
 * count. The arguments of the latest loads are kept so loadAfter2 can replay a load, and
 * clearObservers drops pending subscriptions.
 */
package dk.briletro.aps.scout.pagination

import androidx.lifecycle.MutableLiveData
import androidx.paging.ItemKeyedDataSource

import dk.briletro.aps.OwnrApplication
import dk.briletro.aps.data.repository.OwnrRepositoryImpl
import dk.briletro.aps.model.ItemNotification
import dk.briletro.aps.rxjava.Result
import dk.briletro.aps.rxjava.retrofitResponseToResult
import dk.briletro.aps.service.EmptyListState
import dk.briletro.aps.service.NetworkState
import dk.briletro.aps.service.Status
import dk.briletro.aps.utils.UiUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class KeyedScoutDataSource(private val token: String, private val scope: String, private val category: String) :
    ItemKeyedDataSource<Int, ItemNotification>() {

    /**
     * Filled by the app component in init, since this object is built with its own constructor
     * arguments rather than by injection.
     */
    @Inject
    protected lateinit var requests: OwnrRepositoryImpl
    /**
     * Next page number to request; it starts at 1 and is independent of the keys the paging
     * library passes in.
     */
    private var pageCount = 1
    private val disposable = CompositeDisposable()
    internal val emptyListState = MutableLiveData<EmptyListState>()

    var networkState: MutableLiveData<NetworkState>? = MutableLiveData()
    private var initialLoading: MutableLiveData<NetworkState>? = MutableLiveData()

    internal var initialParams: LoadInitialParams<Int>? = null
    private var outerInitialCallback: LoadInitialCallback<ItemNotification>? = null
    private var outerParams: LoadParams<Int>? = null
    private var outerCallback: LoadCallback<ItemNotification>? = null

    companion object {
        /**
         * Page size sent with every request.
         */
        const val PAGE_COUNT_LIMIT = 5
    }

    init {
        // Runs at construction, before any load can use requests.
        OwnrApplication.appComponent.inject(this)
    }

    /**
     * Left empty, so no items are ever loaded before the first page.
     */
    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<ItemNotification>) {
        //not implemented
    }

    /**
     * The loads never read params.key; they request pageCount instead.
     */
    override fun getKey(item: ItemNotification): Int = item.hashCode()

    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<ItemNotification>) {
        // Kept with the callback so loadAfter2 can repeat a failed first load.
        initialParams = params
        outerInitialCallback = callback

        // postValue is used because the paging library may call loadInitial off the main thread.
        initialLoading?.postValue(NetworkState.LOADING)
        networkState?.postValue(NetworkState.LOADING)
        emptyListState.postValue(EmptyListState.RUNNING)

        val itemList = ArrayList<ItemNotification>()

        // Network work runs on the io scheduler, and results are handled on the main thread.
        val disposableR = requests.requestScoutLifePeers(token, category, pageCount, PAGE_COUNT_LIMIT, scope)
            .retrofitResponseToResult()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { result ->
                when (result) {
                    is Result.Success -> {
                        // A Success result still carries a status field; only "success" counts as
                        // a loaded page.
                        if (result.result.status == "success") {
                            pageCount++

                            initialLoading?.postValue(NetworkState.LOADED)
                            networkState?.postValue(NetworkState.LOADED)

                            // Only the first data entry's items are used; an empty data list
                            // yields an empty page.
                            if (result.result.data.isNotEmpty()) {
                                itemList.addAll(result.result.data[0].items)
                            }
                            callback.onResult(itemList)

                            try {
                                // Reading data[0] throws when data is empty, and the catch then
                                // reports IS_EMPTY, the same as a count of 0.
                                if (result.result.data[0].count == 0) {
                                    emptyListState.postValue(EmptyListState.IS_EMPTY)
                                } else {
                                    emptyListState.postValue(EmptyListState.IS_NOT_EMPTY)
                                }
                            } catch (e: Exception) {
                                emptyListState.postValue(EmptyListState.IS_EMPTY)
                                UiUtils.handleThrowable(e, null, false)
                            }

                            // Cleared once the first page has loaded; a failed first load keeps it
                            // for loadAfter2.
                            initialParams = null
                        } else {
                            initialLoading?.postValue(
                                NetworkState(
                                    Status.FAILED,
                                    result.result.error.message
                                )
                            )
                            networkState?.postValue(
                                NetworkState(
                                    Status.FAILED,
                                    result.result.error.message
                                )
                            )
                            // On failure pageCount is unchanged, so a retry requests the same
                            // page.
                            UiUtils.showSnackBar(0, result.result.error.message, null, false)
                        }
                    }
                    is Result.Error -> {
                        UiUtils.handleThrowable(result.throwable, null, false)
                        // initialLoading gets a fixed message, while networkState carries the
                        // throwable's text.
                        initialLoading?.postValue(NetworkState(Status.FAILED, "Error"))
                        networkState?.postValue(NetworkState(Status.FAILED, result.throwable.toString()))
                    }
                }
            }

        disposable.add(disposableR)
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<ItemNotification>) {

        val itemList = ArrayList<ItemNotification>()

        outerParams = params
        outerCallback = callback

        networkState?.postValue(NetworkState.LOADING)

        // Disposes earlier subscriptions, including one still running, before this page's request
        // starts.
        disposable.clear()

        // Requests pageCount, for example page 2 after the first page has loaded, rather than the
        // key in params.
        val disposableR = requests.requestScoutLifePeers(token, category, pageCount, PAGE_COUNT_LIMIT, scope)
            .retrofitResponseToResult()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { result ->
                when (result) {
                    is Result.Success -> {
                        if (result.result.status == "success") {
                            pageCount++

                            networkState?.postValue(NetworkState.LOADED)

                            if (result.result.data.isNotEmpty()) {
                                itemList.addAll(result.result.data[0].items)
                            }
                            // An empty result tells the paging library that no more items follow.
                            callback.onResult(itemList)
                        } else {
                            networkState?.postValue(
                                NetworkState(
                                    Status.FAILED,
                                    result.result.error.message
                                )
                            )
                            // pageCount stays the same, so loadAfter2 fetches this page again.
                            UiUtils.showSnackBar(0, result.result.error.message, null, false)
                        }
                    }
                    is Result.Error -> {
                        UiUtils.handleThrowable(result.throwable, null, false)
                        networkState?.postValue(NetworkState(Status.FAILED, result.throwable.toString()))
                    }
                }
            }

        disposable.add(disposableR)
    }

    fun loadAfter2() {
        //repeat the last page load if one was started, otherwise repeat the initial load
        if (outerParams != null && outerCallback != null) {
            // Reuses the stored callback, so replayed results reach the same PagedList.
            loadAfter(outerParams!!, outerCallback!!)
        } else {
            loadInitial(initialParams!!, outerInitialCallback!!)
        }
    }

    fun clearObservers() {
        // Disposes pending requests, so their result handlers do not run.
        disposable.clear()
    }
}

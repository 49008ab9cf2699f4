/*
 * Loads close-by companies page by page from the repository, using a page number it counts itself
 * rather than item keys. It reports progress through networkState and emptyListState. Each load
 * reads the current filter, sends one request on the io scheduler and handles the reply on the
 * main thread. Only a reply with a success status hands the items to the paging callback and moves
 * pageCount forward. The params and callback of the last load are kept so loadAfter2 can repeat
 * it, and clearObservers disposes any request still running.
 */
package dk.briletro.aps.closeby.view.model

import android.location.Location

import androidx.lifecycle.MutableLiveData
import androidx.paging.ItemKeyedDataSource

import dk.briletro.aps.OwnrApplication
import dk.briletro.aps.closeby.ui.CloseByFragment
import dk.briletro.aps.dagger.MySharedPreferences
import dk.briletro.aps.dagger.getToken
import dk.briletro.aps.data.repository.OwnrRepositoryImpl
import dk.briletro.aps.model.CloseByData
import dk.briletro.aps.model.CompaniesCloseByResponse
import dk.briletro.aps.rxjava.Result
import dk.briletro.aps.rxjava.retrofitResponseToResult
import dk.briletro.aps.service.EmptyListState
import dk.briletro.aps.service.NetworkState
import dk.briletro.aps.service.Status
import dk.briletro.aps.utils.UiUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

import javax.inject.Inject

class KeyedCloseByDataSource(private val location: Location) : ItemKeyedDataSource<Int, CloseByData>() {
    companion object {
        /**
         * Used both as the request limit and as the PagedList page size and initial load size in
         * CloseByViewModel.
         */
        const val PAGE_LIMIT = 30
    }
    /**
     * Next page number to request. It starts at 1 for each source and grows by one only after a
     * successful reply, so a failed page is asked for again with the same number. For example,
     * after pages 1 and 2 succeed, pageCount is 3, and a failing third request leaves it at 3.
     */
    private var pageCount = 1
    private val disposable = CompositeDisposable()

    @Inject
    protected lateinit var  mySharedPreferences: MySharedPreferences

    @Inject
    protected lateinit var requests: OwnrRepositoryImpl

    /**
     * Kept from the last loadInitial and loadAfter calls so loadAfter2 can replay them.
     * initialParams and outerParams are set back to null after a successful reply.
     */
    private var initialParams: LoadInitialParams<Int>? = null
    private var outerParams: LoadParams<Int>? = null;
    private var outerCallback: LoadCallback<CloseByData>?=null
    private var outerInitialCallback: LoadInitialCallback<CloseByData>?=null


    init {
        // Fills the @Inject fields. It has to run before any load, because requests and
        // mySharedPreferences are lateinit.
        OwnrApplication.appComponent.inject(this)
    }

    override fun getKey(item: CloseByData): Int {
        // ItemKeyedDataSource requires a key, but the loads here ignore params.key and page by
        // pageCount instead.
        return item.hashCode()
    }

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<CloseByData>
    ) {

        // Disposes any earlier request so its reply cannot reach an outdated callback.
        clearObservers()

        initialParams = params
        outerInitialCallback = callback

        networkState.postValue(NetworkState.LOADING)
        emptyListState.postValue(EmptyListState.RUNNING)

        val tempList = ArrayList<CloseByData>()

        val
        subscription = requests.requestNearByList(mySharedPreferences.getToken(),
            pageCount, PAGE_LIMIT, location.latitude, location.longitude,
            CloseByFragment.CURRENT_FILTER.distance, CloseByFragment.CURRENT_FILTER.filterType,
            CloseByFragment.CURRENT_FILTER.filterOrder,
            CloseByFragment.CURRENT_FILTER.isCompaniesPrivate)
            .retrofitResponseToResult()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { result ->
                when (result) {
                    is Result.Success -> {

                        // Only a "success" status delivers items. Otherwise the callback is not
                        // called, and the PagedList gets nothing for this load until it is
                        // repeated through loadAfter2.
                        if (result.result.status == "success") {
                            pageCount++
                            networkState.postValue(NetworkState.LOADED)

                            // tempList is new for each load, so each callback receives only this
                            // page's items.
                            tempList.addAll(result.result.data)

                            callback.onResult(tempList)

                            // The empty state comes only from the first page, so an empty first
                            // reply marks the whole list as empty.
                            if(result.result.data.isNullOrEmpty()){
                                emptyListState.postValue(EmptyListState.IS_EMPTY)
                            }else {
                                emptyListState.postValue(EmptyListState.IS_NOT_EMPTY)
                            }

                            initialParams = null

                        } else {// server error
                            // On a server-side failure, the error code and message are shown, and
                            // FAILED carries the message to the UI.
                            UiUtils.showSnackBar(
                                result.result.error.code, result.result.error.message,
                                null, false, null
                            )
                            networkState.postValue(
                                NetworkState(
                                    Status.FAILED,
                                    result.result.error.message
                                )
                            )
                        }
                    }
                    is Result.Error -> {

                        // A Result.Error goes through the general throwable handling, and
                        // networkState carries its string form.
                        UiUtils.handleThrowable(result.throwable, null, false)

                        // push error message to observers
                        networkState.postValue(
                            NetworkState(
                                Status.FAILED,
                                result.throwable.toString()
                            )
                        )
                    }
                }
            }
        // Kept in disposable so clearObservers, and through it onCleared in the view model, can
        // cancel it.
        disposable.add(subscription)
    }

    override fun loadAfter(
        params: LoadParams<Int>,
        callback: LoadCallback<CloseByData>
    ) {

        val tempList = ArrayList<CloseByData>()
        outerParams = params
        outerCallback = callback

        networkState.postValue(NetworkState.LOADING)
        // Runs after LOADING is posted and cancels any earlier request before the next page is
        // asked for.
        clearObservers()

        val
        subscription2 = requests.requestNearByList(mySharedPreferences.getToken(),
            pageCount, PAGE_LIMIT, location.latitude, location.longitude,
            CloseByFragment.CURRENT_FILTER.distance, CloseByFragment.CURRENT_FILTER.filterType,
            CloseByFragment.CURRENT_FILTER.filterOrder,
            CloseByFragment.CURRENT_FILTER.isCompaniesPrivate)
            .retrofitResponseToResult()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { result ->
                when (result) {
                    is Result.Success -> {

                        // Same status rules as loadInitial, except that emptyListState is left
                        // untouched for later pages.
                        if (result.result.status == "success") {
                            pageCount++
                            networkState.postValue(NetworkState.LOADED)
                            tempList.addAll(result.result.data)

                            callback.onResult(tempList)

                            outerParams = null

                        } else {
                            // server error
                            UiUtils.showSnackBar(
                                0,
                                result.result.error.message,
                                null,
                                false,
                                null
                            )
                            // Unlike loadInitial, the snack bar here gets code 0 rather than the
                            // server's error code.
                            networkState.postValue(
                                NetworkState(
                                    Status.FAILED,
                                    result.result.error.message
                                )
                            )
                        }
                    }
                    is Result.Error -> {

                        UiUtils.handleThrowable(result.throwable, null, false)

                        // push error message to observers
                        networkState.postValue(
                            NetworkState(
                                Status.FAILED,
                                result.throwable.toString()
                            )
                        )
                    }
                }
            }
        disposable.add(subscription2)
    }

    override fun loadBefore(
        params: LoadParams<Int>,
        callback: LoadCallback<CloseByData>
    ) {
        // ignored, since we only page forward
    }

    /**
     * Created with the source, so each new source starts with no state; CloseByViewModel reaches
     * these through switchMap.
     */
    internal val emptyListState = MutableLiveData<EmptyListState>()
    internal val networkState = MutableLiveData<NetworkState>()

    /**
     * Repeats a load with the stored params and callback. It uses the page load when its params
     * and callback are both still held, and the initial load otherwise.
     */
    fun loadAfter2() {

        when {
            outerParams != null && outerCallback != null -> {
                loadAfter(outerParams!!, outerCallback!!)
            }
            else -> {
                loadInitial(initialParams!!, outerInitialCallback!!)
            }
        }
    }

    fun clearObservers() {
        // clear disposes the tracked requests but keeps the container usable, so later loads can
        // still add to it.
        disposable.clear()
    }
}

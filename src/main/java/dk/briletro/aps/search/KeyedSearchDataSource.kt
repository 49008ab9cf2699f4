/*
 * Pages search results from requestMainSearch into an ItemKeyedDataSource at 20 items per request,
 * tracking its own page counter instead of using item keys. loadInitial and loadAfter share one
 * pipeline: fetch on the io scheduler, then handle the result on the main thread. On a "success"
 * status they advance pageCount, pass the first data block's items to the paging callback and post
 * LOADING, LOADED or FAILED to networkState. The latest params and callbacks are kept so
 * loadAfter2 can repeat a load, and clearObservers disposes pending requests.
 */
package dk.briletro.aps.search

import androidx.lifecycle.MutableLiveData
import androidx.paging.ItemKeyedDataSource
import dk.briletro.aps.OwnrApplication
import dk.briletro.aps.data.repository.OwnrRepositoryImpl
import dk.briletro.aps.model.CompanyResponse
import dk.briletro.aps.model.CompanyShort
import dk.briletro.aps.rxjava.Result
import dk.briletro.aps.rxjava.retrofitResponseToResult
import dk.briletro.aps.service.NetworkState
import dk.briletro.aps.service.Status
import dk.briletro.aps.utils.UiUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class KeyedSearchDataSource(private val query: String, private val scope : String) : ItemKeyedDataSource<Int, CompanyShort>() {

    /**
     * Observed through MyViewModelSearch.networkState; it receives every state change from both
     * the initial load and later loads.
     */
    var networkState: MutableLiveData<NetworkState>? = MutableLiveData()
    /**
     * Receives states only from loadInitial.
     */
    private var initialLoading: MutableLiveData<NetworkState>? = MutableLiveData()
    @Inject
    protected lateinit var requests: OwnrRepositoryImpl
    /**
     * Next page number to request. It starts at 1 and rises by one only after a response with
     * status "success", so a failed page is requested again on the next load.
     */
    private var pageCount = 1
    private val disposable = CompositeDisposable()

    /**
     * Saved by loadAfter so that loadAfter2 can repeat the most recent page load.
     */
    private var outerParams: ItemKeyedDataSource.LoadParams<Int>? = null
    private var outerCallback: ItemKeyedDataSource.LoadCallback<CompanyShort>? = null

    private var outerInitialCallback: ItemKeyedDataSource.LoadInitialCallback<CompanyShort>? = null
    /**
     * Set at the start of loadInitial and reset to null once that load succeeds.
     */
    internal var initialParams: ItemKeyedDataSource.LoadInitialParams<Int>? = null

    init {
        // Fills the injected requests field from the application component; this must happen
        // before any load runs.
        OwnrApplication.appComponent.inject(this)
    }

    /**
     * Keys are only the items' hashCode values; loadAfter ignores params.key and relies on
     * pageCount instead.
     */
    override fun getKey(item: CompanyShort): Int {
        return item.hashCode()
    }

    /**
     * Left empty: the list only grows forward, and nothing is prepended.
     */
    override fun loadBefore(params: ItemKeyedDataSource.LoadParams<Int>, callback: ItemKeyedDataSource.LoadCallback<CompanyShort>) {

    }

    override fun loadInitial(params: ItemKeyedDataSource.LoadInitialParams<Int>, callback: ItemKeyedDataSource.LoadInitialCallback<CompanyShort>) {

        this.initialParams = params
        this.outerInitialCallback = callback

        initialLoading?.postValue(NetworkState.LOADING)
        networkState?.postValue(NetworkState.LOADING)

        // Collects the page for callback.onResult; an empty data list produces an empty result.
        val items1 = ArrayList<CompanyShort>()

        disposable.add(
            requests.requestMainSearch(query, pageCount, 20,scope)
                .retrofitResponseToResult()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { result ->

                    if (result is Result.Success<*>) {
                        val success = result as Result.Success<CompanyResponse>

                        // The status string alone decides success; any other value is handled as a
                        // server error using error.message.
                        if (success.result.status == "success") {

                            pageCount++

                            if(success.result.data.isNotEmpty()){
                                // Only the first data block is read, so items in any later blocks
                                // are not added.
                                items1.addAll(success.result.data[0].items)
                            }

                            callback.onResult(items1)

                            initialLoading?.postValue(NetworkState.LOADED)
                            networkState?.postValue(NetworkState.LOADED)

                            // Начальная загрузка выполнена
                            this.initialParams = null

                        } else {
                            UiUtils.showSnackBar(message = success.result.error!!.message!!, view = null, isLong = false)

                            initialLoading?.postValue(NetworkState(Status.FAILED, success.result.error!!.message))
                            networkState?.postValue(NetworkState(Status.FAILED, success.result.error!!.message))
                        }
                    } else if (result is Result.Error) {
                        // Transport failures leave pageCount unchanged, so a retry requests the
                        // same page.
                        UiUtils.handleThrowable(result.throwable, null, false)

                        initialLoading?.postValue(NetworkState(Status.FAILED, "Error"))
                        networkState?.postValue(NetworkState(Status.FAILED, result.throwable.toString()))
                    }
                })
    }

    override fun loadAfter(
        params: ItemKeyedDataSource.LoadParams<Int>,
        callback: ItemKeyedDataSource.LoadCallback<CompanyShort>
    ) {

        val items1 = ArrayList<CompanyShort>()
        // Память последней загруки
        this.outerParams = params
        this.outerCallback  =callback

        // Пометить текущий статус загрузки
        networkState?.postValue(NetworkState.LOADING)

        // Disposes any request still in flight, including an unfinished initial load, before the
        // next page is fetched.
        disposable.clear()

        disposable.add(
            requests.requestMainSearch(query, pageCount, 20,scope)
                .retrofitResponseToResult()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { result ->

                    if (result is Result.Success<*>) {
                        val success = result as Result.Success<CompanyResponse>

                        if (success.result.status == "success") {

                            pageCount++

                            if(success.result.data.isNotEmpty()){
                                items1.addAll(success.result.data[0].items)
                            }

                            callback.onResult(items1)
                            networkState?.postValue(NetworkState.LOADED)
                        } else {
                            UiUtils.showSnackBar(message = success.result.error!!.message!!, view = null, isLong = false)

                            networkState?.postValue(NetworkState(Status.FAILED, success.result.error!!.message))
                        }
                    } else if (result is Result.Error) {
                        UiUtils.handleThrowable(result.throwable, null, false)

                        networkState?.postValue(NetworkState(Status.FAILED, result.throwable.toString()))
                    }
                })
    }

    // Перезагрузить последнюю загрузку
    fun loadAfter2(){

        // Repeats the last loadAfter with its saved params and callback; if no loadAfter has run
        // yet, it repeats loadInitial instead.
        if(outerParams != null && outerCallback != null){
            loadAfter(outerParams!!, outerCallback!!)
        }
        else{
            loadInitial(initialParams!!,outerInitialCallback!!)
        }
    }

    fun clearObservers() {
        // Reached from the factory when the ViewModel is cleared, so pending responses no longer
        // reach the paging callbacks.
        disposable.clear()
    }
}

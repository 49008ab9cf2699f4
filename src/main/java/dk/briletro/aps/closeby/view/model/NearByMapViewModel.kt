/*
 * Runs one nearby-map query at a time against the injected repository and reports the outcome
 * through a NearByMapResult callback. Each call cancels the previous subscription and runs the
 * request on the IO scheduler. It shows loadingVisibility while the request is in flight and
 * delivers results on the main thread. isDataLoaded records whether the last finished request
 * succeeded, and onCleared cancels any request still running.
 */
package dk.briletro.aps.closeby.view.model

import android.view.View

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import dk.briletro.aps.OwnrApplication
import dk.briletro.aps.closeby.NearByMapResult
import dk.briletro.aps.data.repository.OwnrRepositoryImpl
import dk.briletro.aps.rxjava.Result
import dk.briletro.aps.rxjava.retrofitResponseToResult

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import org.apache.commons.lang3.mutable.MutableBoolean

class NearByMapViewModel : ViewModel() {

    init {
        OwnrApplication.appComponent.inject(this)
    }

    @Inject
    protected lateinit var requests: OwnrRepositoryImpl

    private var disposable: Disposable? = null

    val loadingVisibility = MutableLiveData<Int>()
    var isDataLoaded = MutableBoolean()

    fun requestNearByMap(
        token: String, farLeft_lat: Double, farLeft_lng: Double, farRight_lat: Double,
        farRight_lng: Double, nearLeft_lat: Double, nearLeft_lng: Double,
        nearRight_lat: Double, nearRight_lng: Double, lat: Double, lng: Double,
        limit: Int, sort: String, direction: String, index: Int, callback : NearByMapResult
    ) {
        // Disposing first drops any earlier query still in flight, so its late response cannot
        // reach callbacks meant for the newer query.
        disposable?.dispose()
        disposable = requests.requestNearByMap(
            token, farLeft_lat, farLeft_lng, farRight_lat, farRight_lng,
            nearLeft_lat, nearLeft_lng, nearRight_lat, nearRight_lng, lat, lng,
            limit, sort, direction, index
        ).retrofitResponseToResult()
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { loadingVisibility.postValue(View.VISIBLE) }
            .doOnTerminate { loadingVisibility.postValue(View.GONE) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { result ->
                if (result is Result.Success) {
                    // A successful HTTP response can still carry an error in its body; any status
                    // other than exactly "success" goes to resultError with the body's error
                    // message.
                    if (result.result.status == "success") {
                        isDataLoaded.value = true
                        callback.resultSuccess(result.result.data)
                    } else {
                        isDataLoaded.value = false
                        callback.resultError(result.result.error.message)
                    }
                } else if (result is Result.Error) {
                    isDataLoaded.value = false
                    // A thrown error with no message is reported as the literal "Error".
                    callback.resultError(result.throwable.message ?: "Error")
                }
            }
    }

    override fun onCleared() {
        disposable?.dispose()
        super.onCleared()
    }
}

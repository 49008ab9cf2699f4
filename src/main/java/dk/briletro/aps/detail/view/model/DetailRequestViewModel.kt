/*
 * Loads one company or person detail from the repository and exposes it as a Result through
 * resultDetail. The constructor injects the repository and schedules the request that matches the
 * slug 300 ms later; any other slug schedules nothing. Each request runs on the io scheduler, is
 * converted to a Result, and is posted on the main thread. onCleared cancels a pending request and
 * disposes the latest subscription.
 */
package dk.briletro.aps.detail.view.model

import android.os.Handler

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import dk.briletro.aps.OwnrApplication
import dk.briletro.aps.data.repository.OwnrRepositoryImpl
import dk.briletro.aps.model.SpecificCompanyResponse
import dk.briletro.aps.model.SpecificPersonResponse
import dk.briletro.aps.rxjava.Result
import dk.briletro.aps.rxjava.retrofitResponseToResult

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class DetailRequestViewModel(slug: String, private val detailId: Long, private val token: String) : ViewModel() {

    @Inject
    protected lateinit var requests: OwnrRepositoryImpl
    private var disposable: Disposable? = null
    private val handler = Handler()
    /**
     * Both request kinds post to this one LiveData, so its type parameter is left open.
     */
    var resultDetail: MutableLiveData<Result<*>> = MutableLiveData()

    init {
        // Injection must happen before the delayed request runs, because the request reads the
        // lateinit requests field.
        OwnrApplication.appComponent.inject(this)
        if (slug == "companies") {
            handler.postDelayed({
                makeCompanyRequest()
            }, 300)
        } else if (slug == "persons") {
            handler.postDelayed({
                makePersonRequest()
            }, 300)
        }
    }

    fun makeCompanyRequest() {
        // Storing the subscription here is what lets onCleared dispose it.
        disposable = requests
            .requestCompanyDetail(token, detailId).retrofitResponseToResult().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<Result<SpecificCompanyResponse>> {
                override fun accept(result: Result<SpecificCompanyResponse>?) {
                    resultDetail.postValue(result)
                }
            })
    }

    fun makePersonRequest() {
        disposable = requests
            .requestPersonDetail(token, detailId).retrofitResponseToResult().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<Result<SpecificPersonResponse>> {
                override fun accept(result: Result<SpecificPersonResponse>?) {
                    resultDetail.postValue(result)
                }
            })
    }

    override fun onCleared() {
        // A null token removes every pending callback. This cancels a request still waiting out
        // its 300 ms delay, so it cannot start after the ViewModel is cleared.
        handler.removeCallbacksAndMessages(null)
        disposable?.dispose()
        super.onCleared()
    }
}

/*
 * Sends follow or unfollow requests for an item and reports success or a prefixed error through a
 * FollowCallback. The token is read from shared preferences on each call, and the request runs on
 * the IO scheduler with results delivered on the main thread. Every subscription is added to a
 * CompositeDisposable, so overlapping calls stay alive until onCleared disposes them.
 */
package dk.briletro.aps.closeby.view.model

import androidx.lifecycle.ViewModel

import dk.briletro.aps.OwnrApplication
import dk.briletro.aps.R
import dk.briletro.aps.dagger.MySharedPreferences
import dk.briletro.aps.dagger.getToken
import dk.briletro.aps.data.repository.OwnrRepositoryImpl
import dk.briletro.aps.rxjava.Result
import dk.briletro.aps.rxjava.retrofitResponseToResult
import dk.briletro.aps.service.FollowCallback

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class UpdateFollowingViewModel : ViewModel() {
    init {
        OwnrApplication.appComponent.inject(this)
    }

    @Inject
    protected lateinit var requests: OwnrRepositoryImpl

    @Inject
    protected lateinit var mySharedPreferences: MySharedPreferences

    private var disposable: Disposable? = null

    private val disposables = CompositeDisposable()

    fun makeRequest(slug: String,
                    detailId :Long, type :  String,
                    action : String, callback  : FollowCallback){

        // The repository takes action before type, the reverse of this method's parameter order.
        disposable = requests.requesFollowUnfollow(mySharedPreferences.getToken(),slug,detailId,action,type)
                .retrofitResponseToResult()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { result ->
                    if (result is Result.Success) {
                        if (result.result.status == "success") {
                            callback.onSuccess()
                        }else{
                            // The error text is the localized generic error string, a newline,
                            // then the server's message from the response body.
                            callback.onError(OwnrApplication.resourcesApp.getString(R.string.error)+"\n"+result.result.error.message)
                        }
                    } else if (result is Result.Error) {
                        // orEmpty turns a null throwable message into an empty string, leaving
                        // just the prefix and the newline.
                        callback.onError(OwnrApplication.resourcesApp.getString(R.string.error)+"\n"+result.throwable.message.orEmpty())
                    }
                }
        disposable?.let { disposables.add(it) }


    }

    override fun onCleared() {
        disposable?.dispose()
        disposables.dispose()
        super.onCleared()
    }
}

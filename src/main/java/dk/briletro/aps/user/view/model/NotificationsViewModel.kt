/*
 * Fetches the followed items for the stored token when the view model is created and again on try
 * again, publishing the list, loading and try-again visibility and an error message through
 * LiveData. Injection in init must come before makeRequest, which uses the injected members.
 * doOnSubscribe shows loading and hides try again, and doOnTerminate hides loading. Results reach
 * the main thread after a 180 millisecond delay.
 */
package dk.briletro.aps.user.view.model

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dk.briletro.aps.OwnrApplication
import dk.briletro.aps.dagger.MySharedPreferences
import dk.briletro.aps.dagger.getToken
import dk.briletro.aps.data.repository.OwnrRepositoryImpl
import dk.briletro.aps.model.FollowedItems
import dk.briletro.aps.model.ScoutFollowingResponse
import dk.briletro.aps.rxjava.Result
import dk.briletro.aps.rxjava.retrofitResponseToResult
import dk.briletro.aps.utils.UiUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class NotificationsViewModel() : ViewModel() {

    @Inject protected lateinit var mySharedPreferences: MySharedPreferences

    @Inject protected lateinit var requests: OwnrRepositoryImpl

    /**
     * makeRequest assigns this during init, so it is set by the time onCleared disposes it. A
     * retry replaces it with the new request.
     */
    private lateinit var subscription: Disposable

    val listFollowedItems: MutableLiveData<ArrayList<FollowedItems>> = MutableLiveData()
    val loadingVisibility: MutableLiveData<Int> = MutableLiveData()
    val tryAgainVisibility: MutableLiveData<Int> = MutableLiveData()
    val message: MutableLiveData<String> = MutableLiveData()

    init {
        OwnrApplication.appComponent.inject(this)
        makeRequest()
    }

    /**
     * The view argument is not used. requestStart hides the try-again control again once the new
     * request is subscribed.
     */
    fun tryAgainClicked(view : View) {
        makeRequest()
    }

    private fun makeRequest(){
            subscription = requests
                    .requestScoutFollowing(mySharedPreferences.getToken())
                    .retrofitResponseToResult()
                    .delay(180, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe{requestStart()}
                    .doOnTerminate{requestFinish()}
                    .subscribe { result: Result<ScoutFollowingResponse> ->
                                if (result is Result.Success) {
                                    // A "success" status publishes the data list. Any other status
                                    // shows the try-again control, sets message and shows a
                                    // snackbar with the server's error code and message.
                                    if (result.result.status == "success") {
                                        listFollowedItems.value = result.result.data
                                    } else {
                                        tryAgainVisibility.value = View.VISIBLE
                                        message.value = result.result.error.message
                                        UiUtils.showSnackBar(result.result.error.code, result.result.error.message, null , false)
                                    }
                                } else if (result is Result.Error) {
                                    // Failed requests arrive as Result.Error and also reveal try
                                    // again, with the throwable's message, which may be null.
                                    UiUtils.handleThrowable(result.throwable, null, false)
                                    tryAgainVisibility.value = View.VISIBLE
                                    message.value = result.throwable.message
                                }
                            }

    }

    private fun requestStart(){
        // Runs from doOnSubscribe on the thread that calls makeRequest. Setting value directly
        // requires that thread to be the main thread.
        loadingVisibility.value = View.VISIBLE
        tryAgainVisibility.value = View.GONE
    }

    private fun requestFinish(){
        // doOnTerminate sits after observeOn, so this runs on the main thread when the stream
        // ends.
        loadingVisibility.value = View.GONE
    }

    override fun onCleared() {
        subscription.dispose()
        super.onCleared()
    }
}

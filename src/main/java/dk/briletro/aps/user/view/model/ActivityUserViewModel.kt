/*
 * Loads the saved user on creation and sends follow or unfollow requests, reporting each outcome
 * to a FollowCallback on the main thread. Injection in init must finish before the user is read
 * from the injected preferences. Calling makeRequest again disposes any unfinished earlier
 * request, so a superseded request does not report back, and onCleared disposes the last one. A
 * button click fires a navigation event through navigateToDetails.
 */
package dk.briletro.aps.user.view.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.JsonSyntaxException
import dk.briletro.aps.OwnrApplication
import dk.briletro.aps.R
import dk.briletro.aps.dagger.MySharedPreferences
import dk.briletro.aps.dagger.getParceledUser
import dk.briletro.aps.dagger.getToken
import dk.briletro.aps.data.repository.OwnrRepositoryImpl
import dk.briletro.aps.rxjava.Result
import dk.briletro.aps.rxjava.retrofitResponseToResult
import dk.briletro.aps.service.FollowCallback
import dk.briletro.aps.user.SubscribeResponse
import dk.briletro.aps.user.UserData
import dk.briletro.aps.utils.SingleLiveEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class ActivityUserViewModel : ViewModel() {
    private val _navigateToDetails = SingleLiveEvent<Any>()
    val navigateToDetails: MutableLiveData<Any?>
        get() = _navigateToDetails
    @Inject protected lateinit var requests: OwnrRepositoryImpl
    @Inject lateinit var mySharedPreferences : MySharedPreferences
    private var disposable: Disposable? = null


    var user : UserData? = null

    init {
        // Must run before the next line: mySharedPreferences is lateinit, and reading it before
        // injection throws UninitializedPropertyAccessException.
        OwnrApplication.appComponent.inject(this)
        user = mySharedPreferences.getParceledUser()
    }


    fun userClicksOnButton() {
        _navigateToDetails.call()
    }

    fun makeRequest(slug: String, detailId : Long, type: String, action:String, callback: FollowCallback) {
        if (disposable != null && !disposable!!.isDisposed) {
            disposable?.dispose()
        }
        // The token is read on each call. Note that action is passed before type here, the reverse
        // of this method's parameter order.
        disposable = requests
                .requesFollowUnfollow (mySharedPreferences.getToken(), slug, detailId, action, type)
                .retrofitResponseToResult()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        Consumer { result: Result<SubscribeResponse> ->

                            if (result is Result.Success) {
                                // Only the exact status "success" calls onSuccess; any other
                                // status passes the error string, a newline and the server's error
                                // message to onError.
                                if (result.result.status == "success") {
                                    callback.onSuccess()
                                } else {
                                    callback.onError(OwnrApplication.resourcesApp.getString(R.string.error) + "\n"+result.result.error.message)
                                }
                            } else if (result is Result.Error){
                                // a body that cannot be parsed still counts as a successful follow/unfollow
                                if (result.throwable is JsonSyntaxException) {
                                    callback.onSuccess()
                                } else {
                                    // orEmpty turns a null throwable message into an empty string,
                                    // so the callback then gets the error string followed by a
                                    // bare newline.
                                    callback.onError(OwnrApplication.resourcesApp.getString(R.string.error) + "\n"+result.throwable.message.orEmpty())
                                }
                            }



                        })

    }


    override fun onCleared() {
        // Disposing the pending request stops its callback from running after the view model is
        // cleared.
        disposable?.dispose()
        super.onCleared()
    }
}

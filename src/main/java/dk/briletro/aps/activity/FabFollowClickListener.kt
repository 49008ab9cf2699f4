/*
 * Sends a follow or unfollow request for the item held by the popup, using the popup's action
 * string, and keeps the popup's copy of the item in step with the result. The popup is destroyed
 * first, but the callback reads popUpView and its action again with !!. Both must still be
 * non-null when the response arrives, or that read throws. The request runs on the IO scheduler,
 * the result is handled on the main thread, and the subscription joins the activity's
 * compositeDisposable.
 */
package dk.briletro.aps.activity

import android.view.View
import com.google.android.material.appbar.AppBarLayout
import dk.briletro.aps.R
import dk.briletro.aps.dagger.getToken
import dk.briletro.aps.functionextensions.getAction
import dk.briletro.aps.functionextensions.getFloatByDimenName
import dk.briletro.aps.functionextensions.sendFirebaseReport
import dk.briletro.aps.model.CloseByData
import dk.briletro.aps.rxjava.Result
import dk.briletro.aps.rxjava.retrofitResponseToResult
import dk.briletro.aps.user.SubscribeResponse
import dk.briletro.aps.utils.UiUtils
import dk.briletro.aps.view.CustomViewPager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

internal class FabFollowClickListener(private val listener: AddFabClickListener) : View.OnClickListener {

    override fun onClick(v: View) {
        val detail = listener.activity.popUpView?.getDetail()

        listener.activity.popUpView?.destroyPopUp()

        val requests = listener.activity.requests
        val pref = listener.activity.mySharedPreferences
        val token = pref.getToken()

        // detail and its slug must be non-null; the popup's action goes where the chip listener
        // passes the literal unfollow.
        val disposable = requests.requesFollowUnfollow(token, detail!!.slug!!, detail.id, listener.activity.popUpView?.action!!, "follow")
                .retrofitResponseToResult()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { result ->
                    if (result is Result.Success<SubscribeResponse>) {
                        // Only the status success counts; any other status shows the server's
                        // error code and message.
                        if (result.result.status.equals("success")) {
                            listener.activity.sendFirebaseReport(listener.activity.popUpView?.action!!, detail.id, detail.title, "DetailFragment")
                            val view = listener.activity.findViewById<AppBarLayout>(R.id.bottomToolbar)
                            UiUtils.showSnackbarWithIcon(view, listener.activity.getString(R.string.you_are) + " " + getAction(listener.activity.popUpView?.action!!) + " " + detail.title,
                                    listener.activity.getFloatByDimenName(R.dimen.float_1_2_to_1_6))
                            // On success, is_followed is inverted locally, so false becomes true.
                            // The changed item is written back with setDetail before the activity
                            // and followItemStatusListener receive the new value.
                            detail.is_followed = !detail.is_followed

                            listener.activity.popUpView?.setDetail(detail)

                            listener.activity.ifUpdateTvFollow(detail.id, detail.is_followed)

                            val myData = CloseByData(detail.id, detail.slug)
                            myData.is_followed = detail.is_followed

                            listener.activity.followItemStatusListener.followUpdateItem.value = myData
                        } else {
                            UiUtils.showSnackBar(result.result.error.code, result.result.error.message,
                                    listener.activity.findViewById<CustomViewPager>(R.id.viewpager), activity = listener.activity)
                        }
                    } else if (result is Result.Error) {
                        UiUtils.handleThrowable(result.throwable, listener.activity.findViewById<CustomViewPager>(R.id.viewpager))
                    }
                }
        listener.activity.compositeDisposable.add(disposable)

    }


}

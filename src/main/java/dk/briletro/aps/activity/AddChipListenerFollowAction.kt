/*
 * Sends the unfollow request once the user confirms the snackbar action. The call from
 * requesFollowUnfollow is turned into a Result, run on the IO scheduler and handled on the main
 * thread. A success status updates the screen: the activity reports the event, shows a
 * confirmation, clears the fragment's flag, hides chipFollowed and publishes the item's state
 * through followItemStatusListener. A failed status, or an error, is shown on the view pager
 * instead.
 */
package dk.briletro.aps.activity

import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.appbar.AppBarLayout
import dk.briletro.aps.R
import dk.briletro.aps.dagger.getToken
import dk.briletro.aps.fragment.DetailOpened
import dk.briletro.aps.fragment.DetailParentFragment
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

/**
 * fragment is typed as Fragment but cast to DetailParentFragment on success;
 * AddChipListenerClickListener creates this action only for that type.
 */
internal class AddChipListenerFollowAction(private val listener: AddChipListenerClickListener, private val detailOpened: DetailOpened?,
                                           private val fragment: Fragment) : View.OnClickListener {

    override fun onClick(v: View) {
        val requests = listener.activity.requests
        val pref = listener.activity.mySharedPreferences
        val token = pref.getToken()
        // Both detailOpened and its slug must be non-null, or the !! throws a NullPointerException
        // on the click before any request is made.
        val disposable = requests.requesFollowUnfollow(token, detailOpened!!.slug!!, detailOpened.id, "unfollow", "follow")
                .retrofitResponseToResult()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { result ->
                    if (result is Result.Success<SubscribeResponse>) {
                        // Only a status of exactly success counts; any other status goes to the
                        // error snackbar with the server's error code and message.
                        if (result.result.status == "success") {
                            listener.activity.sendFirebaseReport("unfollow", detailOpened.id, detailOpened.title, "DetailFragment")
                            val view = listener.activity.findViewById<AppBarLayout>(R.id.bottomToolbar)
                            UiUtils.showSnackbarWithIcon(view, listener.activity.getString(R.string.you_are) + " " + getAction("unfollow") + " " + detailOpened.title,
                                    listener.activity.getFloatByDimenName(R.dimen.float_1_2_to_1_6))

                            // The flag is cleared first, so the fragment's isFollowed is set
                            // to false and the chip stays hidden on later back-stack changes.
                            (fragment as DetailParentFragment).setIsFollowToFalse()

                            listener.activity.ifUpdateTvFollow(detailOpened.id, detailOpened.is_followed)

                            listener.activity.chipFollowed?.visibility = View.GONE

                            // Builds a CloseByData from the item's id and slug, copying its
                            // is_followed as it is, and hands it to followItemStatusListener.
                            val myData = CloseByData(detailOpened.id, detailOpened.slug)
                            myData.is_followed = detailOpened.is_followed

                            listener.activity.followItemStatusListener.followUpdateItem.value = myData

                        } else {
                            UiUtils.showSnackBar(result.result.error.code, result.result.error.message,
                                    listener.activity.findViewById<CustomViewPager>(R.id.viewpager), activity = listener.activity)
                        }
                    } else if (result is Result.Error) {
                        UiUtils.handleThrowable(result.throwable, listener.activity.findViewById<CustomViewPager>(R.id.viewpager))
                    }
                }
        // Adding the subscription to compositeDisposable ties the request to that container, so
        // disposing it also drops a request still in flight.
        listener.activity.compositeDisposable.add(disposable)
    }


}

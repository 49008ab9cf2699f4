/*
 * Base activity that screens extend to share injected preferences, a subscription container, a
 * spinner animation and a retry panel. getToken reads stored user JSON, so mySharedPreferences
 * must be injected before it runs or the lateinit field throws. rotateOwnr and clearAnim work as a
 * pair: one shows a view and spins it endlessly, the other stops and hides it.
 */
package dk.briletro.aps.activity

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import dk.briletro.aps.R
import dk.briletro.aps.dagger.MySharedPreferences
import dk.briletro.aps.service.TryAgainListener
import dk.briletro.aps.user.UserData
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

@SuppressLint("Registered")
open class ParentActivity : AppCompatActivity() {
    @Inject
    protected lateinit var mySharedPreferences: MySharedPreferences
    /**
     * Subclasses add their subscriptions here so onDestroy can dispose them all at once.
     */
    protected var compositeDisposable = CompositeDisposable()

    // Builds the authorization header value from the stored user, or "" if none
    protected fun getToken() : String{
        val userJson = mySharedPreferences.getUser("USER")
        // A missing stored user, or JSON that Gson parses to null, falls through to the empty
        // string.
        userJson?.let { u ->
            val user = Gson().fromJson(u, UserData::class.java)
            user?.let {
                return "Digest ${user.token}"
            }
        }
        return ""
    }
    protected fun rotateOwnr(iv: View){
        iv.visibility = View.VISIBLE
        // Pivots of 0.5 relative to self spin the view about its centre, one turn per 500 ms,
        // repeating until clearAnim.
        val rotate = RotateAnimation(0f,
            360f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f)
        rotate.duration = 500
        rotate.interpolator = LinearInterpolator()
        rotate.repeatCount = Animation.INFINITE
        iv.startAnimation(rotate)
    }

    protected fun clearAnim(iv: View){
        iv.clearAnimation()
        iv.visibility = View.GONE
    }

    override fun onDestroy() {
        compositeDisposable.clear()
        super.onDestroy()
    }

    protected fun showTryAgainLayout(lTryAgain: ViewGroup, message: String?, clickListener: TryAgainListener) {
        lTryAgain.visibility = View.VISIBLE
        // A null message falls back to the generic error string; missing views are skipped, and
        // each call replaces the button's click listener.
        lTryAgain.findViewById<TextView>(R.id.tvWarningMes)?.let {
            it.text = message ?: getString(R.string.error)
        }
        lTryAgain.findViewById<Button>(R.id.btnTryAgain)?.setOnClickListener {
            clickListener.clicked()
        }
    }
}

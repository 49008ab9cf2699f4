/*
 * Base fragment that gives subclasses an injected preferences store, an authorization value built
 * from the stored user, and a helper that shows a try-again panel. The preferences field must be
 * injected before token is read, or lateinit access throws.
 */
package dk.briletro.aps.fragment

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.google.gson.Gson
import dk.briletro.aps.R
import dk.briletro.aps.dagger.MySharedPreferences
import dk.briletro.aps.service.TryAgainListener
import dk.briletro.aps.user.UserData
import javax.inject.Inject

open class ParentFragment : ParentStartFragment() {

    @Inject
    protected lateinit var mySharedPreferences: MySharedPreferences

    val token: String
        get(){
            // Reads the JSON saved under "USER" and parses it into UserData, so a token of "abc"
            // yields "Digest abc"; with no stored user or a null parse result, the getter returns
            // an empty string.
            mySharedPreferences.getUser("USER")?.let {
                Gson().fromJson(it, UserData::class.java)?.let {user ->
                    return "Digest ${user.token}"
                }
            }
            return ""
        }

    fun showTryAgainLayout(textColor: Int, lTryAgain: ViewGroup, message: String?, clickListener: TryAgainListener){
        lTryAgain.visibility = View.VISIBLE
        lTryAgain.findViewById<TextView>(R.id.tvWarningMes)?.apply {
            // A null message falls back to the generic error string resource.
            text = if (message != null) message else getString(R.string.error)
            setTextColor(textColor)
        }
        lTryAgain.findViewById<Button>(R.id.btnTryAgain)?.setOnClickListener {
            clickListener.clicked()
        }
    }
}

/*
 * Starts ReportsActivity for the item held by the popup, passing its id, slug and title as extras,
 * with a slide-up transition.
 */
package dk.briletro.aps.activity

import android.content.Intent
import android.os.Handler
import android.view.View
import dk.briletro.aps.R
import java.io.Serializable

internal class FabFinancialClickListener(private val listener: AddFabClickListener) : View.OnClickListener {

    override fun onClick(v: View) {
        try {
            val detail = listener.activity.popUpView?.getDetail()
            val intent = Intent(listener.activity, ReportsActivity::class.java)
            // Every access uses a safe call, so a null detail gives null extras instead of an
            // exception.
            intent.putExtra("EXTRA_ITEM_ID", detail?.id as Serializable?)
            intent.putExtra("EXTRA_NAME", detail?.slug)
            intent.putExtra("EXTRA_COMPANY_NAME", detail?.title)
            listener.activity.startActivity(intent)
            listener.activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up)
            // The popup is destroyed 600 ms after the new activity starts, through a Handler on
            // the current thread's looper; any failure here is only printed.
            Handler().postDelayed({
                listener.activity.popUpView?.destroyPopUp()
            }
                    , 600)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


}

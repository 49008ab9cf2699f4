/*
 * Shows a list footer row that reflects a NetworkState. While RUNNING, it spins the loading view
 * and shows the loading text. When FAILED, it shows the error message and a retry button. A retry
 * click goes to the supplied ListItemClickListener along with the holder's adapter position. The
 * rotation animation is built once per holder and is restarted or cleared on each bind.
 */
package dk.briletro.aps.view

import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import dk.briletro.aps.R
import dk.briletro.aps.service.ListItemClickListener
import dk.briletro.aps.service.NetworkState
import dk.briletro.aps.service.Status

class NetworkStateItemViewHolder : RecyclerView.ViewHolder {

    private val llLoading: LinearLayout
    private val tvLoadingText : TextView
    private val errorMsg: TextView
    private val button: Button
    private val rotateAnim: RotateAnimation

    constructor(itemView: View, listItemClickListener: ListItemClickListener) : super(itemView) {
        llLoading = itemView.findViewById(R.id.llLoading)
        errorMsg = itemView.findViewById(R.id.error_msg)
        tvLoadingText = itemView.findViewById(R.id.tvLoadingText)
        rotateAnim = initRotateAnim()

        button = itemView.findViewById(R.id.retry_button)
        button.setOnClickListener({
            // adapterPosition is read at click time, so it gives the row's position at that
            // moment, not at construction.
            listItemClickListener.onRetryClick(it, adapterPosition)
        })
    }

    fun bindView(networkState: NetworkState?) {
        // Hidden at the start of every bind so the button appears only for FAILED. A null state
        // hides every view in the row.
        button.visibility = View.INVISIBLE
        if (networkState != null && networkState.status == Status.RUNNING) {
            llLoading.visibility = View.VISIBLE
            tvLoadingText.visibility = View.VISIBLE
            llLoading.startAnimation(rotateAnim)
        } else {
            llLoading.visibility = View.INVISIBLE
            tvLoadingText.visibility = View.INVISIBLE
            llLoading.clearAnimation()
        }

        if (networkState != null && networkState.status == Status.FAILED) {
            errorMsg.visibility = View.VISIBLE
            errorMsg.text = networkState.msg
            button.visibility = View.VISIBLE
        } else {
            errorMsg.visibility = View.INVISIBLE
        }
    }

    private fun initRotateAnim(): RotateAnimation {
        // One full turn around the view's center every 500 ms, repeating without end until
        // bindView calls clearAnimation.
        val anim =RotateAnimation(0.0f,360.0f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f)
        anim.duration = 500
        anim.interpolator = LinearInterpolator()
        anim.repeatCount = Animation.INFINITE

        return anim

    }

}

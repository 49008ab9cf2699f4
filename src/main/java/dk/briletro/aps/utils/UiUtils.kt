package dk.briletro.aps.utils

import android.app.Activity
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.google.android.material.snackbar.Snackbar

import dk.briletro.aps.R

import timber.log.Timber

object UiUtils {

    /**
     * The last snackbar asked for. The library queues a snackbar behind the one showing by a weak
     * reference only, so without this one a queued snackbar may be collected and never shown.
     */
    private var lastSnackbar: Snackbar? = null

    /**
     * Shows message in a snackbar anchored to view, or to the activity's content when view is
     * null. A positive code is put before the message, e.g. "404: Not found". isLong keeps the
     * snackbar for LENGTH_LONG instead of LENGTH_SHORT. With neither a view nor an activity the
     * message is only logged.
     */
    fun showSnackBar(
        code: Int = 0,
        message: String,
        view: View? = null,
        isLong: Boolean = false,
        activity: Activity? = null
    ) {
        val text = if (code > 0) "$code: $message" else message
        val anchor = view ?: activity?.findViewById(android.R.id.content)
        if (anchor == null) {
            Timber.e(text)
            return
        }
        val snackbar = Snackbar.make(anchor, text, if (isLong) Snackbar.LENGTH_LONG else Snackbar.LENGTH_SHORT)
        // Up to five lines, so longer server messages are not cut short.
        snackbar.view.findViewById<TextView>(R.id.snackbar_text).maxLines = 5
        lastSnackbar = snackbar
        snackbar.show()
    }

    /**
     * The same snackbar without a code; error has the meaning of isLong above.
     */
    fun showSnackBar(message: String, view: View?, error: Boolean = false) {
        showSnackBar(0, message, view, error, null)
    }

    /**
     * Logs the throwable and shows its message, or its class name when it has none, as above.
     */
    fun handleThrowable(t: Throwable, view: View?, error: Boolean = false) {
        Timber.e(t)
        showSnackBar(0, t.message ?: t.javaClass.simpleName, view, error, null)
    }

    /**
     * Shows text in a long snackbar with the app icon before it. The icon's side is the text size
     * times scale, so 14 sp text and a scale of 1.2 give an icon of about 17 sp.
     */
    fun showSnackbarWithIcon(view: View, text: String, scale: Float) {
        val snackbar = Snackbar.make(view, text, Snackbar.LENGTH_LONG)
        val textView = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
        val icon = ContextCompat.getDrawable(view.context, R.drawable.company_blue)
        if (icon != null) {
            val size = (textView.textSize * scale).toInt()
            icon.setBounds(0, 0, size, size)
            textView.setCompoundDrawables(icon, null, null, null)
            textView.compoundDrawablePadding = size / 2
        }
        textView.maxLines = 5
        lastSnackbar = snackbar
        snackbar.show()
    }
}

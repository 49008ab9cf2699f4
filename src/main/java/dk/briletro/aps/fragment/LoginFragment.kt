/*
 * Shows one form for either logging in or registering, chosen by a flag in the fragment arguments,
 * and hands the entered email and password to a listener. Text changes from both fields pass
 * through debounced Rx subscriptions into checkIfShownLoginBtn, which makes the button clickable
 * only when isDataCorrect passes. A global layout listener hides the close icon while the soft
 * keyboard takes up the screen. Create it through newInstance, and set both the data listener and
 * the animation callback before it is destroyed, because onDestroy invokes that callback with
 * isRegister.
 */
package dk.briletro.aps.fragment

import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.content.Intent
import android.net.Uri

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat

import com.jakewharton.rxbinding2.widget.RxTextView

import dk.briletro.aps.R
import dk.briletro.aps.functionextensions.manageBlinkEffect
import dk.briletro.aps.functionextensions.disableClick

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import kotlin.reflect.KFunction

class LoginFragment : ParentFragment() {

    /**
     * Decides the whole mode: register shows the terms row and the create-account label; otherwise
     * the forgot-password link and log-in label are shown.
     */
    private var isRegister: Boolean = false
    private lateinit var clLoginRoot: ViewGroup
    private lateinit var btnLogin: Button
    private lateinit var ivClose: ImageView
    private lateinit var etLogin: EditText
    private lateinit var etPass: EditText
    private var obsTextViewChangesLog: Disposable? = null
    private var obsTextViewChangesPass: Disposable? = null
    /**
     * Must be set through setAnimListener before onDestroy, which casts it to a one-Boolean
     * function and invokes it.
     */
    private lateinit var mCallback: KFunction<Unit>

    companion object {
        const val EXTRA_IS_REGISTER = "EXTRA_IS_REGISTER"
        private const val FORGOT_PASSWORD = "https://portal.example/users/forgot-password"
        private const val URL_TERMS_COND = "https://portal.example/pages/forretningsbetingelser"

        // The only place EXTRA_IS_REGISTER is written, so onCreateView expects the fragment to
        // have been built here.
        fun newInstance(isRegister: Boolean): LoginFragment {
            val bundle = Bundle()
            bundle.putBoolean(EXTRA_IS_REGISTER, isRegister)

            val loginFragment = LoginFragment()
            loginFragment.arguments = bundle

            return loginFragment
        }
    }

    /**
     * Runs on every layout pass of the root view, not only on keyboard changes, so it just
     * recomputes visibility each time.
     */
    private val keyboardListener = ViewTreeObserver.OnGlobalLayoutListener {
        val r = Rect()
        clLoginRoot.getWindowVisibleDisplayFrame(r)
        val screenHeight = clLoginRoot.rootView.height

        // r.bottom is the position above soft keypad or device button.
        // if keypad is shown, the r.bottom is smaller than that before.
        val keypadHeight = screenHeight - (r.bottom - r.top)

        // Example: root height 2000, visible frame 0..1200 gives keypadHeight 800, above 300, so
        // the close icon is hidden; with frame 0..1950 it is 50 and the icon shows.
        if (keypadHeight > 300) {
            // keyboard is opened
            ivClose.visibility = View.GONE
        } else {
            // keyboard is closed
            ivClose.visibility = View.VISIBLE
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_login, container, false)

        // Throws when the fragment has no arguments bundle; with a bundle lacking the key it falls
        // back to login mode.
        isRegister = arguments?.getBoolean(EXTRA_IS_REGISTER, false) ?: throw NullPointerException()

        btnLogin = view.findViewById(R.id.btnLogin)
        etLogin = view.findViewById(R.id.etLogin)
        etPass = view.findViewById(R.id.etPass)
        clLoginRoot = view.findViewById(R.id.clLoginRoot)
        ivClose = view.findViewById(R.id.ivClose)

        ivClose.setOnClickListener {
            it.manageBlinkEffect()
            activity?.onBackPressed()
        }

        // Sends an empty token and isSocialLogin false; if no listener has been set, the tap only
        // disables the button.
        view.findViewById<Button>(R.id.btnLogin).setOnClickListener {
            it.disableClick()
            listener?.onLoginDataEntered(LoginInputData(token = "", login = etLogin.text.toString(), password = etPass.text.toString(), isRegister = isRegister, isSocialLogin = false))
        }

        // Debounce waits 300 ms after the last keystroke, so the button state is recomputed once
        // per typing pause rather than per character.
        obsTextViewChangesLog = RxTextView.textChanges(etLogin)
                .debounce(300, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { checkIfShownLoginBtn() }

        obsTextViewChangesPass = RxTextView.textChanges(etPass)
                .debounce(300, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { checkIfShownLoginBtn() }

        // Reacts at once without debounce; isDataCorrect also reads the checkbox, so both checks
        // agree.
        view.findViewById<CheckBox>(R.id.cbTermsCond).setOnCheckedChangeListener { _, isChecked ->
            btnLogin.isClickable = isChecked && isDataCorrect()
        }

        if (isRegister) {
            view.findViewById<ViewGroup>(R.id.llTermsConditions).also {
                it.visibility = View.VISIBLE
            }
            btnLogin.text = getString(R.string.create_account)

            // set terms and conditions clickable
            val tvTermsCond = view.findViewById<TextView>(R.id.tvTermsCond).also {
                it.disableClick()
            }
            val termsCondSpan = SpannableString(getString(R.string.terms_and_conditions))
            val clickableSpan = object : ClickableSpan() {
                override fun onClick(tvInput: View) {
                    tvTermsCond.manageBlinkEffect()
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(URL_TERMS_COND)
                    startActivity(intent)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = true
                }
            }
            // The span covers the whole string, so a tap anywhere on the text opens the URL.
            termsCondSpan.setSpan(clickableSpan, 0, termsCondSpan.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            tvTermsCond.text = termsCondSpan
            // Without LinkMovementMethod the ClickableSpan would never receive taps.
            tvTermsCond.movementMethod = LinkMovementMethod.getInstance()
            tvTermsCond.highlightColor = Color.WHITE
        } else {
            btnLogin.text = getString(R.string.log_in)
            view.findViewById<LinearLayout>(R.id.llForgotPass).also {
                it.visibility = View.VISIBLE
            }

            // set forgot password link clickable
            val tvClick = view.findViewById<TextView>(R.id.tvClick).also {
                it.disableClick()
            }
            val clickSpan = SpannableString(getString(R.string.here))
            val clickableSpan = object : ClickableSpan() {
                override fun onClick(tvInput: View) {
                    tvClick.manageBlinkEffect()
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(FORGOT_PASSWORD)
                    startActivity(intent)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = true
                }
            }
            clickSpan.setSpan(clickableSpan, 0, clickSpan.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            tvClick.text = clickSpan
            tvClick.movementMethod = LinkMovementMethod.getInstance()
            tvClick.highlightColor = Color.WHITE
            // Needs an attached activity to resolve the colour; without one this throws.
            tvClick.setTextColor(ContextCompat.getColor(activity ?: throw NullPointerException(), R.color.colorAccent))
        }

        setKeyboardListener()

        return view
    }

    private fun setKeyboardListener() {
        clLoginRoot.viewTreeObserver.addOnGlobalLayoutListener(keyboardListener)
    }

    private fun removeKeyboardListener() {
        clLoginRoot.viewTreeObserver.removeOnGlobalLayoutListener(keyboardListener)
    }

    /**
     * Called from the debounced text subscriptions on the main thread.
     */
    private fun checkIfShownLoginBtn() {
        btnLogin.isClickable = isDataCorrect()
    }

    private fun isDataCorrect(): Boolean {
        if (isRegister && (!view!!.findViewById<AppCompatCheckBox>(R.id.cbTermsCond).isChecked)) {
            return false
        }
        val email = etLogin.text
        return isEmailValid(email) &&
                etPass.text.toString().length > 3
    }

    /**
     * Uses the platform email pattern, so an empty field never matches.
     */
    private fun isEmailValid(email: CharSequence): Boolean {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    fun setAnimListener(listener: KFunction<Unit>) {
        mCallback = listener
    }

    /**
     * Removing the layout listener here stops it touching clLoginRoot and ivClose after the view
     * is gone.
     */
    override fun onDestroyView() {
        removeKeyboardListener()
        // The text subscriptions hold this view's widgets, so they end with it.
        obsTextViewChangesLog?.dispose()
        obsTextViewChangesPass?.dispose()
        super.onDestroyView()
    }

    /**
     * Disposing a second time after onDestroyView is a no-op for RxJava disposables.
     */
    override fun onDestroy() {
        obsTextViewChangesLog?.dispose()
        obsTextViewChangesPass?.dispose()

        @Suppress("UNCHECKED_CAST")
        (mCallback as (Boolean) -> Unit).invoke(isRegister)
        super.onDestroy()
    }

    private var listener: DataLoginListener? = null

    fun setLoginDataListener(listener: DataLoginListener) {
        this.listener = listener
    }
}

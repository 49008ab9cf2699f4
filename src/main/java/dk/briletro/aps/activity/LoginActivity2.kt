/*
 * Runs the welcome and login screen: at start it either sends a user with a stored token on to
 * MainActivity, or shows rotating welcome titles with log-in and sign-up buttons. Either button
 * plays a circular reveal over the fragment container and then adds a LoginFragment, which passes
 * entered credentials to loginRequest and calls viewMenu again to close. The subject isOpen holds
 * whether the container is open and drives the logo's visibility, while onPaused and
 * pendingFragment hold back a fragment transaction until onResume. A successful login stores the
 * user and the app version in shared preferences, and checkToken compares that version on the next
 * start.
 */
package dk.briletro.aps.activity

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewAnimationUtils
import android.view.animation.AnticipateOvershootInterpolator
import android.widget.ImageView

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.res.ResourcesCompat
import androidx.transition.TransitionManager

import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import com.google.gson.Gson
import com.kaopiz.kprogresshud.KProgressHUD

import dk.briletro.aps.OwnrApplication
import dk.briletro.aps.R
import dk.briletro.aps.data.repository.OwnrRepositoryImpl
import dk.briletro.aps.fragment.DataLoginListener
import dk.briletro.aps.fragment.LoginFragment
import dk.briletro.aps.fragment.LoginInputData
import dk.briletro.aps.functionextensions.disableClick
import dk.briletro.aps.functionextensions.fadeInFadeOut
import dk.briletro.aps.functionextensions.getAppVersionNumber
import dk.briletro.aps.functionextensions.sendFirebaseReport
import dk.briletro.aps.rxjava.retrofitResponseToResult
import dk.briletro.aps.push.NotificationDetailToOpen
import dk.briletro.aps.rxjava.Result
import dk.briletro.aps.user.UserData
import dk.briletro.aps.utils.UiUtils

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import kotlinx.android.synthetic.main.activity_login_2.*

import javax.inject.Inject

@Suppress("DEPRECATION")
class LoginActivity2 : ParentActivity() {

    /**
     * Injected in onCreate before super.onCreate, so it is set before any login request can run.
     */
    @Inject
    protected lateinit var requests: OwnrRepositoryImpl

    /**
     * Starts with no value, so isOpen.value is null until the first onNext; viewMenu treats null
     * the same as false, meaning closed.
     */
    private val isOpen: BehaviorSubject<Boolean> = BehaviorSubject.create()
    /**
     * Set in onStop and cleared in onResume; startFragment checks it to decide whether it may
     * commit now.
     */
    private var onPaused = false
    /**
     * Holds the isRegister flag of a fragment that could not be committed, or null when none is
     * waiting; onResume consumes it once.
     */
    private var pendingFragment: Boolean? = null
    private var colorPrimaryDark: Int = 0
    /**
     * Background colour of the fragment container for the log-in path; the sign-up path uses white
     * instead.
     */
    internal var green_app: Int = 0

    companion object {
        /**
         * Intent extra key read by MainActivity: true after a fresh login, false when a stored
         * token skips the login screen.
         */
        const val USER_IS_FIRSTLY_LOADED = "USER_IS_FIRSTLY_LOADED"
        /**
         * Shared-preferences key for the app version saved at login, compared by checkToken.
         */
        const val APP_VERSION_NUMBER = "APP_VERSION_NUMBER"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate so the repository field is filled before anything
        // else uses it.
        OwnrApplication.appComponent.inject(this)
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_login_2)
        isPushNotification()
        // When a stored token is found, this may start MainActivity and finish, but the rest of
        // onCreate still runs and sets up the views.
        checkToken()
        colorPrimaryDark = ResourcesCompat.getColor(resources, R.color.colorPrimaryDark, null)
        green_app = ResourcesCompat.getColor(resources, R.color.green_app, null)

        // Each value of isOpen starts a delayed transition on the logo's ConstraintLayout, so the
        // change to GONE or VISIBLE is animated. If the logo's parent is not a ConstraintLayout,
        // nothing changes.
        compositeDisposable.add(isOpen
            .map {
                if (ivIconLogo.parent is ConstraintLayout) {
                    val constraintLayout = ivIconLogo.parent as ConstraintLayout
                    TransitionManager.beginDelayedTransition(constraintLayout)

                    val constraintSet = ConstraintSet()
                    constraintSet.clone(constraintLayout)

                    // hide the logo while the menu is open
                    if (it) {
                        constraintSet.setVisibility(ivIconLogo.id, View.GONE)
                    } else {
                        constraintSet.setVisibility(ivIconLogo.id, View.VISIBLE)
                    }

                    constraintSet.applyTo(constraintLayout)
                }
            }
            .subscribe())

        // The log-in button colours the container green before revealing it; the sign-up button
        // colours it white.
        mBtnLogIn.setOnClickListener { view ->
            view.disableClick()
            setBackgroundColor(green_app)
            viewMenu(false)
        }
        mBtnSignUp.setOnClickListener { view ->
            view.disableClick()
            setBackgroundColor(Color.WHITE)
            viewMenu(true)
        }

        //fadeIn fadeOut text
        val titleList = arrayListOf(getString(R.string.title_1), getString(R.string.title_2), getString(R.string.title_3))

        // The first title is set at once so text shows before fadeInFadeOut starts cycling through
        // the list.
        tvWelcomeText.text = titleList[0]
        tvWelcomeText.fadeInFadeOut(titleList)
    }

    override fun onResume() {
        super.onResume()
        onPaused = false
        // Replays a fragment that startFragment deferred while the activity was stopped or its
        // state was saved; clearing the field first means it is added only once.
        pendingFragment?.let {
            pendingFragment = null
            startFragment(it)
        }
    }

    override fun onStop() {
        super.onStop()
        onPaused = true
    }

    private fun isPushNotification() {
        // remember the notification passed in the intent extras
        if (intent.extras != null) {
            // The id extra is cast to String?, while the slug goes through toString, so a missing
            // slug is stored as the text "null".
            NotificationDetailToOpen.ID = intent.extras?.get("id") as String?
            NotificationDetailToOpen.SLUG = intent.extras?.get("slug").toString()
        }
    }

    private fun setBackgroundColor(color: Int) {
        // Below Lollipop the container keeps its layout background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            layoutFragmentContainer.setBackgroundColor(color)
        }
    }

    // with a stored token skip the login screen; a changed app version logs the user out
    private fun checkToken() { //if there is no token, display login screen, else go to MainActivity
        if (getToken().isNotEmpty()) {
            val versionNumberCurrent = getAppVersionNumber(this)
            // Example: saved "1.4" and current "1.4" opens MainActivity; saved "1.4" and current
            // "1.5" logs out and finishes; no saved value stores "1.5" and opens MainActivity.
            val versionNumberSaved = mySharedPreferences.getAppVersion(APP_VERSION_NUMBER)

            when {
                versionNumberSaved != null ->
                    when (versionNumberCurrent) {
                        versionNumberSaved -> startMainActivity(false)
                        else -> {
                            logOut()
                            finish()
                        }
                    }
                else -> {
                    mySharedPreferences.putAppVersion(APP_VERSION_NUMBER, versionNumberCurrent)
                    startMainActivity(false)
                }
            }
        }
    }

    /**
     * Undoes openFragment: it shows the welcome group again, hides the container and slides the
     * text back by animating the two guidelines.
     */
    private fun closeFragment() {
        group.visibility = View.VISIBLE
        layoutFragmentContainer.visibility = View.GONE
        animationText(R.id.glLeftMargin2, 0f)
        animationText(R.id.glRightMargin2, 1f)
    }

    /**
     * Animates the guideline from offset back to the percent it already has in the layout, over
     * 200 ms with overshoot. For example, the left guideline runs from 0 to its layout value, so
     * the text slides in from the edge.
     */
    private fun animationText(guidelineId: Int, offset: Float) {
        val guideline = findViewById<Guideline>(guidelineId)
        val params = guideline.layoutParams as ConstraintLayout.LayoutParams

        ValueAnimator.ofFloat(offset, params.guidePercent).apply {
            duration = 200
            interpolator = AnticipateOvershootInterpolator()
            addUpdateListener { animation -> guideline.setGuidelinePercent(animation.animatedValue as Float) }
            start()
        }
    }

    /**
     * Logs a screen-view event named for the chosen path, hides the welcome group, then adds the
     * form fragment.
     */
    internal fun openFragment(isRegister: Boolean) {
        val routeString = if (isRegister)
            "screen_view_register"
        else
            "screen_view_login"

        val className = javaClass.simpleName

        sendFirebaseReport(routeString, screenName = className)
        group.visibility = View.GONE
        startFragment(isRegister)
    }

    /**
     * Fetches the device's Firebase token on a computation thread, sends the login or sign-up call
     * with it on the io scheduler, and handles the result on the main thread. The progress HUD is
     * shown on subscribe and dismissed on terminate. The filter passes only a successful token
     * result to the login call.
     */
    private fun loginRequest(login: String = "", password: String = "", isRegister: Boolean = false) {
        val progressBar = ImageView(this); progressBar.setBackgroundResource(R.drawable.company_blue); rotateOwnr(progressBar)
        val hud = KProgressHUD.create(this).setCustomView(progressBar)
        compositeDisposable.add(Observable.fromCallable {
            getFirebaseToken().blockingGet()
        }.retrofitResponseToResult()
            .subscribeOn(Schedulers.computation())
            .filter { result ->
                result is Result.Success
            }
            .observeOn(Schedulers.io())
            .flatMap { result -> //the result is Result.Success at this point
                val successResult = result as Result.Success<*>
                val instanceIdResult = successResult.result as InstanceIdResult
                val deviceToken = instanceIdResult.token
                // The third argument selects the action: "signup" when registering, otherwise
                // "login".
                requests.login(login, password, if (isRegister) "signup" else "login", deviceToken).retrofitResponseToResult()
            }
            .doOnSubscribe { hud.show() }
            .doOnTerminate { hud.dismiss() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { result ->
                //success
                if (result is Result.Success) {
                    val loginResponse = result.result
                    if (loginResponse.status == "success") {
                        val routeString = when {
                                isRegister -> "register_user"
                                else -> "log_in_user"
                            }
                        val className = javaClass.simpleName
                        sendFirebaseReport(routeString, screenName = className)

                        //put user to SharedPreference
                        val gson = Gson()
                        // The user is stored as JSON under "USER". The current app version is
                        // saved next so that checkToken finds the versions equal on the next
                        // start.
                        val json = gson.toJson(loginResponse.data, UserData::class.java)
                        mySharedPreferences.putUser(json, "USER")
                        mySharedPreferences.putAppVersion(APP_VERSION_NUMBER, getAppVersionNumber(this))

                        startMainActivity(true)
                    } else {
                        // A response whose status is not "success" shows both a snackbar and a
                        // dialog with the server's error message.
                        UiUtils.showSnackBar(loginResponse.error.code, loginResponse.error.message, layoutMain, false, null)
                        showErrorLogin(loginResponse.error.message)
                    }
                } else if (result is Result.Error){
                    // Transport or parsing failures show the throwable in a snackbar and its
                    // message in a dialog.
                    UiUtils.handleThrowable(result.throwable, layoutMain, false)
                    showErrorLogin(result.throwable.message)
                }
            })
    }

    /**
     * Always emits success: it uses the task's result when there is one, otherwise a
     * CustomFirebaseToken, so the login chain never gets an error from this step.
     */
    private fun getFirebaseToken() : Single<Any> {
        return Single.create<Any> { emitter ->
            FirebaseInstanceId.getInstance().instanceId.addOnCompleteListener { task ->
                // fall back to a placeholder token when none is available
                if (task.isSuccessful) {
                    emitter.onSuccess(task.result ?: CustomFirebaseToken())
                } else {
                    emitter.onSuccess(CustomFirebaseToken())
                }
            }
        }
    }

    /**
     * Finishing right after starting MainActivity takes the login screen off the back stack; the
     * transition animation slides the new screen in from the right.
     */
    private fun startMainActivity(isFirstlyLoaded: Boolean) {
        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra(USER_IS_FIRSTLY_LOADED, isFirstlyLoaded)
        startActivity(intent)
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left)
        finish()
    }

    internal fun showErrorLogin(message: String?) {
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.error))
            .setMessage(message)
            .setPositiveButton("Ok") { dialog, _ -> dialog.dismiss() }
            .show()
    }

    /**
     * Toggles the form container. When it is closed (isOpen is null or false), it marks the
     * container open and reveals it, adding the fragment when the reveal ends. When it is open, it
     * shrinks the container away, then restores the welcome views and marks it closed.
     */
    private fun viewMenu(isRegister: Boolean) {
        if (isOpen.value != true) { ///expand
            layoutFragmentContainer.visibility = View.VISIBLE
            isOpen.onNext(true)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val circularAnimation: Animator
                //Get the coordinates of the animation
                val cx = layoutMain.right / 2
                val cy = if (isRegister) layoutButtons.bottom else layoutButtons.bottom - mBtnSignUp.bottom
                // Using the diagonal as the end radius makes the circle cover the whole container
                // from any centre inside it; for example, 1080 by 1920 gives about 2203.
                val hypotenuse = Math.hypot(layoutMain.width.toDouble(), layoutMain.height.toDouble()).toFloat()
                circularAnimation = ViewAnimationUtils.createCircularReveal(layoutFragmentContainer, cx, cy, 0f, hypotenuse)

                //Set an adapter listener before the start
                circularAnimation.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator?) {}

                    override fun onAnimationEnd(animation: Animator?) {
                        // The fragment is added only after the reveal finishes, so it does not
                        // appear under a partly drawn circle.
                        openFragment(isRegister)
                    }

                    override fun onAnimationCancel(animation: Animator?) {}

                    override fun onAnimationRepeat(animation: Animator?) {}
                })

                //Start the animation
                circularAnimation.start()
            } else {
                openFragment(isRegister)
            }
        } else {   //contract
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The background is set again before shrinking, so the closing circle shows the
                // colour of the path being closed.
                layoutFragmentContainer.setBackgroundColor(if (isRegister) Color.WHITE else green_app)

                val cx = layoutMain.right / 2
                val cy = if (isRegister) layoutButtons.bottom else layoutButtons.bottom - mBtnSignUp.bottom
                // Starts from the larger side of layoutContent and shrinks to radius 0 at the same
                // centre used to open.
                val startRadius = Math.max(layoutContent.width, layoutContent.height).toFloat()     //contract
                val circularAnimation = ViewAnimationUtils.createCircularReveal(layoutFragmentContainer, cx, cy, startRadius, 0f)

                //FINISH
                circularAnimation.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator?) {}

                    override fun onAnimationEnd(animation: Animator?) {
                        closeFragment()
                        // isOpen turns false only after the shrink ends, which also brings the
                        // logo back through the subscription in onCreate.
                        isOpen.onNext(false)
                    }

                    override fun onAnimationCancel(animation: Animator?) {}

                    override fun onAnimationRepeat(animation: Animator?) {}
                })

                circularAnimation.start()
            } else {
                closeFragment()
                isOpen.onNext(false)
            }
        }
    }

    /**
     * Clears the stored user on a new thread, then on the main thread clears the user and the
     * saved version and restarts this activity in a fresh task, so the old task is dropped.
     */
    private fun logOut() {
        var observer: Disposable? = null
        observer = Observable.fromCallable { mySharedPreferences.clearItem("USER") }
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                observer?.dispose()

                mySharedPreferences.clearItem("USER")
                mySharedPreferences.clearItem(APP_VERSION_NUMBER)

                val intent = Intent(this, LoginActivity2::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
            }
    }

    private fun startFragment(isRegister: Boolean) {
        val frgm = LoginFragment.newInstance(isRegister)

        // The fragment calls viewMenu back through this reference; with the container already
        // open, that call runs the closing path.
        frgm.setAnimListener(::viewMenu)

        frgm.setLoginDataListener(object : DataLoginListener {
            override fun onLoginDataEntered(data: LoginInputData) {
                loginRequest(data.login, data.password, data.isRegister)
            }
        })

        try {
            // The transaction waits for onResume when it would come after onStop or after state was
            // saved, since committing then would throw for state loss. Any other failure is only
            // printed.
            if(onPaused.not() && !supportFragmentManager.isStateSaved) {
                // The back-stack entry name comes from LoginFragment.toString(), the same for both
                // paths.
                supportFragmentManager.beginTransaction().add(R.id.layoutFragmentContainer, frgm)
                    .addToBackStack(LoginFragment.toString())
                    .commit()
            } else {
                pendingFragment = isRegister
            }
        } catch (e : Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns the same fixed string for both the token and the id; getFirebaseToken emits it when
     * the Firebase task yields no result.
     */
    class CustomFirebaseToken : InstanceIdResult {
        override fun getToken(): String {
            return "fdsf23423fer3243"
        }

        override fun getId(): String {
            return "fdsf23423fer3243"
        }
    }
}

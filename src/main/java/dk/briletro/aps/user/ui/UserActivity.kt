/*
 * Shows the signed-in user's profile through data binding to ActivityUserViewModel and
 * FieldsProfileViewModel, and reacts to UserViewModel live data for profile updates, email
 * subscriptions and unfollows by calling makeRequest and showing failures in a snackbar. Tapping
 * edit profile runs a circular reveal over rlUserContainer and then places EditProfileFragment
 * there. Back press reverses the reveal. Emissions of navigateToDetails fade the toolbar views in
 * or out. Two flags, set by successful unfollows and profile updates, decide in finish() whether
 * result code 102 is returned. Logout clears stored keys, deletes the Firebase instance ID off the
 * main thread and restarts at the login screen.
 */
package dk.briletro.aps.user.ui

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewAnimationUtils
import android.view.animation.LinearInterpolator
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import dk.briletro.aps.R
import dk.briletro.aps.activity.LoginActivity2
import dk.briletro.aps.databinding.ActivityUserBinding
import dk.briletro.aps.functionextensions.getAppVersionNumber
import dk.briletro.aps.functionextensions.manageBlinkEffect
import dk.briletro.aps.functionextensions.sendFirebaseReport
import dk.briletro.aps.model.Item
import dk.briletro.aps.service.FollowCallback
import dk.briletro.aps.service.LogOutClicked
import dk.briletro.aps.service.OpenNotificationsFragment
import dk.briletro.aps.user.UserData
import dk.briletro.aps.user.view.model.ActivityUserViewModel
import dk.briletro.aps.user.view.model.FieldsProfileViewModel
import dk.briletro.aps.user.view.model.UserViewModel
import dk.briletro.aps.utils.HideKeyboard
import dk.briletro.aps.utils.UiUtils
import com.google.firebase.iid.FirebaseInstanceId
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class UserActivity : AppCompatActivity(), LogOutClicked, OpenNotificationsFragment {

    /**
     * Assigned first in onCreate; every other method reads it, so none of them may run before
     * setContentView.
     */
    protected lateinit var binding : ActivityUserBinding
    /**
     * Scoped to this activity through ViewModelProviders, so the same instance and its live data
     * survive configuration changes.
     */
    private val userViewModel by lazy { ViewModelProviders.of(this).get(UserViewModel::class.java) }

    /**
     * Needed for Reveal animation(color of background)
     */
    private var color: Int = 0

    /**
     * USER is a preference key cleared at logout, FOLLOW, UNFOLLOW and EMAIL are passed to
     * makeRequest, and UNFOLLOWED is the result extra key.
     */
    companion object {
        const val USER = "USER"
        const val UNFOLLOW = "unfollow"
        const val FOLLOW = "follow"
        const val EMAIL = "email"
        const val UNFOLLOWED = "UNFOLLOWED"
        const val REQUEST_IMAGE_CAPTURE = 131
    }

    /**
     * Set after a successful unfollow; makes finish() return 102 with the UNFOLLOWED extra, and
     * takes precedence over isNeededOnlyAvatar.
     */
    private var isNeededSetRes = false

    /**
     * Set after each non-null userUpdated value; makes finish() return 102 with an empty intent
     * when no unfollow happened.
     */
    private var isNeededOnlyAvatar = false



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_user)
        val viewModel = ViewModelProviders.of(this).get(ActivityUserViewModel::class.java)
        binding.viewModel = viewModel
        binding.fieldValues = FieldsProfileViewModel()
        binding.logOut = this
        binding.openNotific = this

        setSupportActionBar(binding.toolbarLogin)
        supportActionBar?.setDisplayShowTitleEnabled(true)
        // A non-null value, whether true or false, is overwritten with true before the observer
        // below attaches; a null value is left as it is.
        binding.viewModel?.navigateToDetails?.value?.let {
            binding.viewModel?.navigateToDetails?.value = true
        }
        // Every emission toggles all four views whatever the emitted value is, because animateView
        // picks its direction from each view's current alpha.
        binding.viewModel?.navigateToDetails?.observe(this, Observer {
            animateView(binding.tvEditProfile)
            animateView(binding.ivCloseLogin)
            animateView(binding.ivBackLogin)
            animateView(binding.tvNotific)
        })
        color = ContextCompat.getColor(this, R.color.colorAccent)

        binding.tvEditProfile.setOnClickListener {
            binding.tvEditProfile.manageBlinkEffect()
            startRevealAnimation()
        }

        setAppVersionNumber()

        binding.ivCloseLogin.setOnClickListener {
            finishLogin()
        }

        binding.ivBackLogin.setOnClickListener {
            onBackPressed()
        }

        // Requires ActivityUserViewModel.user to be non-null when the activity is created; a null
        // value throws here.
        fillValues(binding.viewModel?.user!!)

        userViewModel.userUpdated.observe(this, Observer<UserData> {
            it?.let {
                fillValues(it)
                isNeededOnlyAvatar = true
            }
        })

        // On failure the observed Item is handed back through errorEmail; success needs no action
        // here.
        userViewModel.userEmail.observe(this, Observer<Item> {
            it?.let {
                binding.viewModel?.makeRequest(it.slug, it.id, EMAIL, it.isSubscribe(), object : FollowCallback {
                    override fun onError(message: String) {
                        // Here "it" is the Item from the enclosing observer, not the error
                        // message.
                        userViewModel.errorEmail.value = it
                        UiUtils.showSnackBar(0, message, binding.activityLogin, true, null)
                    }

                    override fun onSuccess() {
                    }
                })
            }
        })

        userViewModel.userUnfollow.observe(this, Observer<Item> {
            it?.let {
                binding.viewModel?.makeRequest(it.slug, it.id, FOLLOW, UNFOLLOW, object : FollowCallback {
                    override fun onSuccess() {
                        isNeededSetRes = true
                        // postValue is used so the update is delivered on the main thread
                        // whichever thread runs the callback.
                        userViewModel.userUnfollowSuccess.postValue(it)
                        sendFirebaseReport(UNFOLLOW, it.id, it.title, this@UserActivity::class.java.simpleName)
                    }

                    override fun onError(message: String) {
                        userViewModel.errorUnfollow.value = it
                        UiUtils.showSnackBar(0, message, binding.activityLogin, true, null)
                    }
                })
            }
        })
        // Runs on every onCreate, including recreation after a configuration change.
        sendFirebaseReport("screen_view_profile", 0, "", this@UserActivity::class.java.simpleName)
        // Lets binding expressions in the layout observe live data with this activity's lifecycle.
        binding.setLifecycleOwner(this)
    }

    /**
     * Fills in values(data) of fields
     */
    private fun fillValues(data: UserData) {
        binding.fieldValues?.name = data.name
        binding.fieldValues?.phone = data.phone
        binding.fieldValues?.email = data.email
        binding.fieldValues?.avatar = data.avatar
    }

    /**
     * Animates EditFragment
     */
    private fun startRevealAnimation() {
        // Made visible before the animator starts, so the growing circle has something to show.
        // Below API 21 the fragment appears with no reveal and no colour fade.
        binding.rlUserContainer.visibility = View.VISIBLE
        if (Build.VERSION.SDK_INT >= 21) {
            var myView: View = binding.tvEditProfile

            // get the center for the clipping circle
            val cx = myView.right
            // The circle is centred on the edit-profile view's bottom-right corner, in its
            // parent's coordinates. The final radius is the root's diagonal. For example, a
            // 1080×1920 root gives about 2203, which covers the container from any centre inside
            // it.
            val cy = myView.bottom
            // get the final radius for the clipping circle
            val finalRadius = Math.hypot(binding.activityLogin.width.toDouble(), binding.activityLogin.height.toDouble()).toFloat()

            // create the animator for this view (the start radius is zero)
            val anim = ViewAnimationUtils.createCircularReveal(binding.rlUserContainer, cx, cy, 0f, finalRadius)


            anim.addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(p0: Animator?) {
                    // After the reveal ends, the background fades from the accent colour to white
                    // over 600 ms, following a 300 ms delay. The fragment transaction below starts
                    // at once and does not wait for the fade.
                    val colorAnimation = ValueAnimator.ofObject(ArgbEvaluator(), color, Color.WHITE)
                    colorAnimation.duration = 600
                    colorAnimation.startDelay = 300
                    colorAnimation.addUpdateListener { animation ->
                        binding.rlUserContainer.setBackgroundColor(animation.animatedValue as Int)
                    }
                    colorAnimation.start()
                    startEditFragment()
                }

                override fun onAnimationRepeat(p0: Animator?) {
                }

                override fun onAnimationCancel(p0: Animator?) {
                }

                override fun onAnimationStart(p0: Animator?) {
                }

            })


            // start the animation
            anim.start()
        } else {
            startEditFragment()
        }
    }

    private fun closeRevealAnimation() {
        // Shrinks the container from max(width, height) to zero around the same corner as the
        // opening reveal. For example, a 1080×1920 root starts at 1920, which is smaller than the
        // diagonal used when opening.
        if (Build.VERSION.SDK_INT >= 21) {
            var myView: View = binding.tvEditProfile

            // get the center for the clipping circle
            val cx = myView.right
            val cy = myView.bottom
            // get the initial radius for the clipping circle
            val initialRadius = Math.max(binding.activityLogin.width, binding.activityLogin.height).toFloat()

            // create the animator for this view (the final radius is zero)
            val anim = ViewAnimationUtils.createCircularReveal(binding.rlUserContainer, cx, cy, initialRadius, 0f)


            anim.addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(p0: Animator?) {
                    // The container is only hidden once the circle reaches zero; hiding it earlier
                    // would cut the animation off.
                    binding.rlUserContainer.visibility = View.GONE
                }

                override fun onAnimationCancel(p0: Animator?) {
                }

                override fun onAnimationStart(p0: Animator?) {
                    // Puts the accent colour back, because the opening fade left the background
                    // white.
                    binding.rlUserContainer.setBackgroundColor(color)
                }

                override fun onAnimationRepeat(p0: Animator?) {
                }

            })


            // start the animation
            anim.start()
        } else {
            binding.rlUserContainer.visibility = View.GONE
        }
    }

    /**
     * Shows EditProfileFragment
     */
    internal fun startEditFragment() {
        // Can be called from an animation callback after the state has been saved.
        // commitAllowingStateLoss avoids the exception that commit would throw then. The back
        // stack entry lets back press remove the fragment.
        try {
            val copyEditFragment = EditProfileFragment.newInstance()
            supportFragmentManager.beginTransaction()
                .replace(R.id.rlUserContainer, copyEditFragment)
                .addToBackStack(copyEditFragment::class.java.toString())
                .commitAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setAppVersionNumber() {
        try {
            // If the version lookup throws NameNotFoundException, the label keeps its layout text.
            binding.tvAppVersion.text = getString(R.string.version, getAppVersionNumber(this))
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
    }

    /**
     * Called from the layout, which gets this activity through binding.logOut.
     */
    override fun clickedLogOut(view: View) {
        view.manageBlinkEffect()
        showLogOutDialog()
    }

    override fun openNotifications(view: View) {
        // Added over rlUserRoot rather than replacing it, with enter, exit and pop animations; the
        // back stack entry lets back press remove it.
        val notificationFragment = NotificationFragment.newInstance()
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
            .add(R.id.rlUserRoot, notificationFragment)
            .addToBackStack(notificationFragment::class.java.toString())
            .commit()
        // Setting the value fires the navigateToDetails observer, which toggles the toolbar views.
        binding.viewModel?.navigateToDetails?.value = true

    }

    private fun logOut() {
        // Declared before assignment so the subscriber can dispose of its own subscription after
        // the single emission.
        var disposable: Disposable? = null
        disposable = Observable.fromCallable {
            // deleteInstanceId blocks, so it runs on a new thread; only the result is observed on
            // the main thread.
            FirebaseInstanceId.getInstance().deleteInstanceId()
        }.subscribeOn(Schedulers.newThread())
            // The user's data is already cleared, so a failed removal still ends at the login
            // screen.
            .onErrorReturn { it.printStackTrace() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                disposable?.dispose()
                HideKeyboard.hideKeyboard(this)
                // The clear-task flags empty the back stack, so back from the login screen cannot
                // return to this profile.
                startActivity(Intent(this, LoginActivity2::class.java).apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK })
            }
    }

    private fun animateView(iv: View) {
        // An alpha of exactly 0 fades to 1; any other alpha, including 0.4 part-way through a
        // fade, fades to 0. Each fade lasts 200 ms and runs linearly.
        val alpha = iv.alpha
        var targetAlpha = 0f
        if (alpha == 0f) {
            targetAlpha = 1.0f
        }
        val animate = iv.animate()
        animate.alpha(targetAlpha).interpolator = LinearInterpolator()
        animate.duration = 200
        // Only the back and close buttons switch to GONE when fully transparent, which stops
        // invisible buttons from taking taps. The other views stay VISIBLE at alpha 0.
        if (iv.id == binding.ivBackLogin.id || iv.id == binding.ivCloseLogin.id) {
            animate.setUpdateListener { animation ->

                if (iv.alpha == 0f && targetAlpha == 0f) {
                    iv.visibility = View.GONE
                } else if (iv.alpha > 0f && targetAlpha == 1f) {
                    iv.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun finishLogin() {
        HideKeyboard.hideKeyboard(this)
        finish()
    }

    /**
     * Every way of finishing goes through here, so the result is set before super.finish()
     * delivers it.
     */
    override fun finish() {
        setResIfNeeded()
        super.finish()
    }

    private fun setResIfNeeded() {
        if (isNeededSetRes) {
            val intent = Intent()
            intent.putExtra(UNFOLLOWED, UNFOLLOWED)
            setResult(102, intent)
        } else if (isNeededOnlyAvatar) {
            setResult(102, Intent())
        }
    }

    override fun onBackPressed() {
        // With a value present, the view model handles the back press; with none, the reveal is
        // closed instead. In both cases super.onBackPressed() then pops the back stack or finishes
        // the activity.
        binding.viewModel?.navigateToDetails?.value?.let {
            binding.viewModel?.userClicksOnButton()
        } ?: run {
            closeRevealAnimation()
        }
        super.onBackPressed()
    }

    /**
     * Dialog for confirming logout
     */
    private fun showLogOutDialog() {
        // Yes clears the USER and APP_VERSION_NUMBER keys before logOut() runs; No only closes the
        // dialog.
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.log_out_now))
            .setPositiveButton(getString(R.string.yes)) { dialog, _ ->
                dialog.dismiss()
                binding.viewModel?.mySharedPreferences?.clearItem(USER)
                binding.viewModel?.mySharedPreferences?.clearItem("APP_VERSION_NUMBER")
                logOut()
            }
            .setNegativeButton(getString(R.string.no)) { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }
}

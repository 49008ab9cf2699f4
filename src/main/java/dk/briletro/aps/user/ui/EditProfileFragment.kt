/*
 * Shows a profile-editing form seeded from the update view model's user, and lets the user replace
 * the avatar with a camera photo. Tapping the avatar creates a target file in the cache directory,
 * passes its content URI to a camera app, and on a successful result stores the photo path in the
 * view model's url and draws it into the avatar view. The two photo paths are kept in the
 * saved-state bundle, so a result arriving after the fragment is rebuilt still finds them. A
 * successful update is forwarded to the activity-scoped UserViewModel before the screen closes.
 */
package dk.briletro.aps.user.ui

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.transition.TransitionManager
import com.google.android.material.snackbar.Snackbar
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso
import dk.briletro.aps.R
import dk.briletro.aps.databinding.FragmentEditProfileBinding
import dk.briletro.aps.user.UserData
import dk.briletro.aps.user.view.model.FieldsProfileViewModel
import dk.briletro.aps.user.view.model.UpdateUserViewModel
import dk.briletro.aps.user.view.model.UserViewModel
import dk.briletro.aps.utils.ImageTransformation
import dk.briletro.aps.utils.UiUtils
import java.io.File
import java.io.IOException

class EditProfileFragment : Fragment() {
    private var mCurrentPhotoPath: String? = null
    private var mAbsolutePhotoPath: String? = null
    private val viewModel by lazy {
        ViewModelProviders.of(this).get(UpdateUserViewModel::class.java)
    }
    private lateinit var binding: FragmentEditProfileBinding

    companion object {
        fun newInstance() = EditProfileFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Restored before any result is handled, because onActivityResult reads mCurrentPhotoPath,
        // and after recreation it would otherwise be null.
        savedInstanceState?.let {
            mCurrentPhotoPath = it.getString("currentPhotoPath")
            mAbsolutePhotoPath = it.getString("absolutePhotoPath")
        }
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_edit_profile,
            container, false
        )
        binding.run {
            viewModelUpdate = viewModel
            fieldValues = FieldsProfileViewModel()
            // Each field falls back to an empty string when the view model has no user or the
            // value is null.
            fieldValues?.let {
                it.email = viewModelUpdate?.user?.email ?: ""
            }
            fieldValues?.let {
                it.name = viewModelUpdate?.user?.name ?: ""
            }
            fieldValues?.let {
                it.phone = viewModelUpdate?.user?.phone ?: ""
            }
            fieldValues?.let {
                it.avatar = viewModelUpdate?.user?.avatar ?: ""
            }

            rlAvatar.setOnClickListener {
                activity?.let {
                    // Without camera hardware no intent is built and a long snackbar explains why.
                    if (it.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
                        dispatchTakePictureIntent()
                    } else {
                        UiUtils.showSnackBar(
                            message = getString(R.string.camera_not_available),
                            view = clEditProfile,
                            isLong = true
                        )
                    }
                }
            }

            ivBackLogin.setOnClickListener {
                activity?.onBackPressed()
            }

            // Bound to viewLifecycleOwner, so the observer is dropped when the view is destroyed
            // and not duplicated on re-creation.
            viewModelUpdate?.errorStatus?.observe(viewLifecycleOwner, Observer {
                errorStatus ->
                Snackbar.make(root, getString(R.string.error) + "\n" + errorStatus, Snackbar.LENGTH_SHORT).show()
            })

            activity?.let {
                val userActivityViewModel = ViewModelProviders.of(it).get(UserViewModel::class.java)
                // The updated user is posted to the activity's model so the activity sees it after
                // this fragment is popped by onBackPressed.
                viewModelUpdate?.userUpdated?.observe(this@EditProfileFragment, Observer<UserData> {
                    userActivityViewModel.userUpdated.postValue(it)
                    activity?.onBackPressed()
                })
            }
        }

        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        playExpandAnimation()
    }

    private fun playExpandAnimation() {
        // Must run before applyTo so the visibility changes below are animated rather than applied
        // instantly.
        TransitionManager.beginDelayedTransition(binding.clEditProfile)
        ConstraintSet().apply {
            clone(binding.clEditProfile)

            setVisibility(binding.rlAvatar.id, View.VISIBLE)

            // Name and phone fields appear only when their tag text parses as "true"
            // (case-insensitive); a null tag or any other text leaves the layout's own visibility.
            if (binding.tilName.tag != null && java.lang.Boolean.parseBoolean(binding.tilName.tag.toString()))
                setVisibility(binding.tilName.id, View.VISIBLE)

            setVisibility(binding.tilEmail.id, View.VISIBLE)

            if (binding.tilPhoneNumber.tag != null && java.lang.Boolean.parseBoolean(binding.tilPhoneNumber.tag.toString()))
                setVisibility(binding.tilPhoneNumber.id, View.VISIBLE)

            setVisibility(binding.tvSave.id, View.VISIBLE)

            setVisibility(binding.ivBackLogin.id, View.VISIBLE)

        }.applyTo(binding.clEditProfile)
    }

    private fun dispatchTakePictureIntent() {
        try {
            val photoFile = createImageFile()
            val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            // If no app can handle the capture intent, nothing happens and no message is shown,
            // although the file path fields were already set.
            if (takePictureIntent.resolveActivity(context!!.packageManager) != null) {
                // The file is shared through a content URI rather than a raw path; getUriForFile
                // throws IllegalArgumentException when the file is not covered by the provider
                // with that authority.
                val photoURI = FileProvider.getUriForFile(
                    activity!!,
                    "dk.briletro.aps.provider",
                    photoFile
                )
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                startActivityForResult(takePictureIntent, UserActivity.REQUEST_IMAGE_CAPTURE)
            }
        } catch (e: IOException) {
            UiUtils.showSnackBar(
                message = e.message ?: "dispatchTakePictureIntent IOException",
                view = null,
                isLong = false
            )
        }
    }

    private fun createImageFile(): File {
        // The name is fixed, so each capture overwrites the previous avatar photo.
        val file =
            File(activity?.cacheDir, "avatar.jpg")
        mAbsolutePhotoPath = file.absolutePath
        mCurrentPhotoPath = "file://${file.absolutePath}"
        return file
    }

    /**
     * Pairs with the restore in onCreateView under the same keys.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("currentPhotoPath", mCurrentPhotoPath)
        outState.putString("absolutePhotoPath", mAbsolutePhotoPath)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // REQUEST_IMAGE_CAPTURE has to match the request code passed to startActivityForResult in
        // dispatchTakePictureIntent, or the captured photo is ignored.
        if (requestCode == UserActivity.REQUEST_IMAGE_CAPTURE && resultCode == Activity.RESULT_OK) {
            try {
                binding.viewModelUpdate?.url?.value = mCurrentPhotoPath
                // Caching is disabled because the same file path is reused; a cached bitmap would
                // show the earlier photo.
                Picasso.get().load(mCurrentPhotoPath).networkPolicy(NetworkPolicy.NO_CACHE)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .transform(ImageTransformation())
                    .into(binding.ivAvatar)
            } catch (e: Exception) {
                // Load failures are only printed; the url has already been set even if the image
                // fails to display.
                e.printStackTrace()
            }
        }
    }
}

/*
 * Uploads a profile edit with an optional new avatar, then stores the result locally. updateUser
 * first runs getBitmap off the main thread: it loads the image at url through Picasso, scales it
 * and turns it into JPEG bytes. Those bytes, the three text fields and the stored token are then
 * sent as one multipart request. A successful reply updates the cached user, saves it as JSON in
 * preferences and publishes it through userUpdated. The loading and save visibilities are switched
 * around the request, and onCleared disposes the running upload.
 */
package dk.briletro.aps.user.view.model

import android.graphics.Bitmap
import android.view.View

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.gson.Gson
import com.squareup.picasso.Picasso

import dk.briletro.aps.OwnrApplication
import dk.briletro.aps.dagger.MySharedPreferences
import dk.briletro.aps.dagger.getParceledUser
import dk.briletro.aps.dagger.getToken
import dk.briletro.aps.data.repository.OwnrRepositoryImpl
import dk.briletro.aps.rxjava.Result
import dk.briletro.aps.rxjava.retrofitResponseToResult
import dk.briletro.aps.user.LoginResponse
import dk.briletro.aps.user.UserData
import dk.briletro.aps.utils.ImageTransformation
import dk.briletro.aps.utils.UiUtils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.ByteArrayOutputStream
import java.util.concurrent.Callable

import javax.inject.Inject

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class UpdateUserViewModel : ViewModel() {

    /**
     * Both injected fields are filled by the inject call in init, which must run before anything
     * reads them.
     */
    @Inject
    lateinit var mySharedPreferences : MySharedPreferences

    @Inject
    protected lateinit var requests: OwnrRepositoryImpl

    val loadingVisibility: MutableLiveData<Int> = MutableLiveData()
    val saveUserVisibility: MutableLiveData<Int> = MutableLiveData()
    val userUpdated: MutableLiveData<UserData> = MutableLiveData()

    /**
     * Source of the avatar to upload; if it is null, getBitmap returns an empty array and no file
     * part is sent.
     */
    val url: MutableLiveData<String> = MutableLiveData()
    val errorStatus: MutableLiveData<String> = MutableLiveData()
    private var disposable: Disposable? = null
    var user : UserData?
    init {
        OwnrApplication.appComponent.inject(this)
        // This read needs mySharedPreferences, so it must stay after the inject call.
        user = mySharedPreferences.getParceledUser()
    }

    /**
     * All failures go to errorStatus and UiUtils: a reply whose status is not "success", a
     * Result.Error, and a stream error.
     */
    fun updateUser(phone:String, email:String, name:String, avatar:String) {
        disposable = Observable.fromCallable(CallableAction())
                .subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.io())
                .flatMap {t ->
                    var part: MultipartBody.Part? = null

                    // An empty array means there is no avatar, so part stays null and the request
                    // is sent without a file.
                    if (t.isNotEmpty()) {
                        val requestFile = RequestBody.create(MediaType.parse("image/jpeg"), t)
                        part = MultipartBody.Part.createFormData("avatar_file", "image.jpg", requestFile)
                    }

                    return@flatMap requests.updateUser(mySharedPreferences.getToken(),
                            createRequestBody(name),
                            createRequestBody(email),
                            createRequestBody(phone), part).retrofitResponseToResult()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { t : Disposable -> requestStart() }
                .doOnTerminate { requestFinish() }
                .subscribe({ t ->
                    when(t) {
                        is Result.Success -> {
                            if(t.result.status == "success") {
                                handleSuccessResult(phone, email,name, t.result.data.avatar)
                            } else {
                                errorStatus.value = t.result.error.message
                                UiUtils.showSnackBar(message = t.result.error.message)
                            }
                        }
                        is Result.Error -> {
                            errorStatus.value = t.throwable.message
                            UiUtils.handleThrowable(t.throwable, null, false)
                        }
                    }
                }, { e ->
                    errorStatus.value = e.message
                    UiUtils.handleThrowable(e, null, false)
                })
    }

    /**
     * If user is null the let block is skipped, but the JSON is still written and userUpdated is
     * still set.
     */
    private fun handleSuccessResult(phone: String, email: String, name: String, avatar: String) {
        user?.let {
            it.email = email
            it.phone = phone
            it.name = name
            it.avatar = avatar
            // The avatar URL may not change, so its Picasso cache entry is dropped and the new
            // image is fetched again.
            clearCachePicasso(avatar)
        }
        val userJson = Gson().toJson(user, UserData::class.java)
        mySharedPreferences.putUser(userJson, "USER")
        userUpdated.value = user
    }

    private fun clearCachePicasso(url: String) {
        Picasso.get().invalidate(url)
    }

    private fun createRequestBody(value: String) : RequestBody {
        return RequestBody.create(MediaType.parse("multipart/form-data"), value)
    }

    /**
     * Picasso's get() blocks, so this runs only through CallableAction on the computation
     * scheduler.
     */
    private fun getBitmap(): ByteArray {
        var imageInByte = ByteArray(0)
        val urlAvatar = url.value
        urlAvatar?.let {
            var bitmap = Picasso.get().load(urlAvatar).transform(ImageTransformation()).get()
            val stream = ByteArrayOutputStream()
            bitmap = getResizedBitmap(bitmap, 300)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream)
            imageInByte = stream.toByteArray()
        }

        return imageInByte
    }

    /**
     * Fits the longer side to maxSize and keeps the aspect ratio: 600x400 gives 300x200 and
     * 400x800 gives 150x300. A square (ratio 1) takes the else branch and becomes 300x300. Smaller
     * images are scaled up as well.
     */
    private fun getResizedBitmap(image: Bitmap, maxSize: Int): Bitmap {
        var width = image.width
        var height = image.height
        val bitmapRatio = width.toFloat() / height.toFloat()
        if (bitmapRatio > 1) {
            width = maxSize
            height = (width / bitmapRatio).toInt()
        } else {
            height = maxSize
            width = (height * bitmapRatio).toInt()
        }
        return Bitmap.createScaledBitmap(image, width, height, true)
    }

    /**
     * Runs on subscribe, so the spinner shows and the save button hides while the avatar is
     * prepared and uploaded.
     */
    private fun requestStart() {
        loadingVisibility.value = View.VISIBLE
        saveUserVisibility.value = View.GONE

    }

    /**
     * Called from doOnTerminate, so it runs after both success and error.
     */
    private fun requestFinish() {
        loadingVisibility.value = View.GONE
        saveUserVisibility.value = View.VISIBLE
    }

    override fun onCleared() {
        // Stops a running upload so no LiveData or preferences are changed after the ViewModel is
        // cleared.
        disposable?.dispose()
        super.onCleared()
    }


    /**
     * An inner class, so that call() can reach url through getBitmap.
     */
    inner class CallableAction : Callable<ByteArray> {
        override fun call(): ByteArray {
            return getBitmap()
        }
    }
}

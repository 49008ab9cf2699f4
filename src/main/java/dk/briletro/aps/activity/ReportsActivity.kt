/*
 * Shows the reports for one item and opens a chosen report as a PDF in an in-app viewer fragment.
 * onCreate reads the subject, item id and company name from the intent extras. makeRequest then
 * fetches the list on an IO thread and either fills the RecyclerView on the main thread or shows a
 * try-again layout. When the adapter calls itemUrl, the file is first looked for in cacheDir; if
 * it is missing, it is downloaded, written there by openSavingThread and writeFileByPath, and
 * shown by startFragment. Rx subscriptions are kept in compositeDisposable, and cacheDir is wiped
 * when the activity is destroyed for good.
 */
package dk.briletro.aps.activity

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Browser
import android.util.Base64
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.snackbar.Snackbar
import com.kaopiz.kprogresshud.KProgressHUD

import dk.briletro.aps.OwnrApplication
import dk.briletro.aps.R
import dk.briletro.aps.adapter.ReportsAdapter
import dk.briletro.aps.data.repository.OwnrRepositoryImpl
import dk.briletro.aps.fragment.PdfRendererBasicFragment
import dk.briletro.aps.functionextensions.sendFirebaseReport
import dk.briletro.aps.rxjava.Result
import dk.briletro.aps.rxjava.retrofitResponseToResult
import dk.briletro.aps.service.TryAgainListener
import dk.briletro.aps.utils.isInternetConnected
import dk.briletro.aps.utils.UiUtils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.HashMap
import java.util.concurrent.Callable

import javax.inject.Inject

import okhttp3.ResponseBody

class ReportsActivity : ParentActivity(), ReportsAdapter.ReportItemClicked,
    FileIsSaved {

    /**
     * Required extra, set in onCreate; it goes into each analytics event and into the viewer
     * fragment's arguments.
     */
    private lateinit var companyName: String

    private var itemId: Long = 0

    @Inject
    protected lateinit var requests: OwnrRepositoryImpl

    private lateinit var rvReports: RecyclerView

    /**
     * Set once a PDF response arrives, and replays itemUrl with the same arguments. The try-again
     * actions in openSavingThread invoke it; it is null before the first PDF response, so those
     * actions do nothing then.
     */
    private var lastDownload: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs first so that `requests` is initialized before makeRequest can use it.
        OwnrApplication.appComponent.inject(this)

        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_reports)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        val subject = intent?.extras?.getString(EXTRA_SUBJECT)
        // Bundle.getLong returns 0 for a missing key, so this only throws when the extras bundle
        // itself is null.
        itemId = intent?.extras?.getLong(EXTRA_ITEM_ID) ?: throw NullPointerException()
        companyName = intent?.extras?.getString(EXTRA_COMPANY_NAME) ?: throw NullPointerException()

        rvReports = findViewById(R.id.rvReports)

        val screenClass = this::class.java.simpleName
        sendFirebaseReport("screen_view_reports", itemId, companyName, screenClass)

        // With no connection, the null check on subject is deferred until the try-again button is
        // clicked.
        if (isInternetConnected())
            makeRequest(subject ?: throw NullPointerException(), itemId)
        else {
            showTryAgainLayout(findViewById<View>(R.id.lTryAgain) as ViewGroup, getString(R.string.no_internet_connection),
                object : TryAgainListener {
                    override fun clicked() {
                        makeRequest(subject ?: throw NullPointerException(), itemId)
                    }
                })
        }
    }

    /**
     * Starts the spinning logo and hides the try-again layout before requesting. Each failure path
     * shows the layout again with a listener that calls makeRequest with the same arguments, so
     * retries can repeat any number of times.
     */
    internal fun makeRequest(subject: String, itemId: Long) {
        val ivRotateOwnr = findViewById<ImageView>(R.id.ivRotateOwnr)
        rotateOwnr(ivRotateOwnr)
        val token = getToken()
        findViewById<View>(R.id.lTryAgain).visibility = View.GONE
        // Only a success consumer is given; failures are handled as Result.Error values inside it,
        // after the spinner animation is cleared.
        val subscription = requests.requestReports(token, subject, itemId)
            .retrofitResponseToResult()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                val imageView = findViewById<ImageView>(R.id.ivRotateOwnr)
                clearAnim(imageView)
                when (result) {
                    is Result.Success -> {
                        // A response can succeed at transport level and still carry a
                        // non-"success" status; in that case the error code and message from the
                        // body are shown.
                        if (result.result.status == "success") {
                            // An empty list leaves the RecyclerView without an adapter and shows
                            // the no-reports text instead.
                            if (result.result.data.isNotEmpty()) {
                                val adapter  = ReportsAdapter(this, result.result.data, this)
                                rvReports.layoutManager = LinearLayoutManager(this)
                                rvReports.adapter = adapter
                            } else
                                findViewById<TextView>(R.id.tvNoReports).visibility = View.VISIBLE
                        } else {
                            UiUtils.showSnackBar(
                                result.result.error.code, result.result.error.message,
                                rvReports, false, this
                            )
                            showTryAgainLayout(
                                findViewById<View>(R.id.lTryAgain) as ViewGroup,
                                result.result.error.message,
                                object : TryAgainListener {
                                    override fun clicked() {
                                        makeRequest(subject, itemId)
                                    }
                                })
                        }
                    }
                    is Result.Error -> {
                        UiUtils.handleThrowable(result.throwable, rvReports, false)
                        showTryAgainLayout(findViewById<View>(R.id.lTryAgain) as ViewGroup, result.throwable.message,
                            object : TryAgainListener {
                                override fun clicked() {
                                    makeRequest(subject, itemId)
                                }
                            })
                    }
                }
            })

        compositeDisposable.add(subscription)
    }

    override fun onPause() {
        super.onPause()
        // Applies the slide-down transition whenever this screen is paused.
        overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down)
    }

    /**
     * Builds and shows a HUD whose logo spins 360 degrees around its own center every 500 ms,
     * forever; the caller owns the returned HUD and must dismiss it.
     */
    private fun getKProgressBar(): KProgressHUD {
        val imageView = ImageView(this)
        imageView.setBackgroundResource(R.drawable.company_blue)
        val aniRotate = RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        aniRotate.duration = 500
        aniRotate.interpolator = LinearInterpolator()
        aniRotate.repeatCount = Animation.INFINITE
        imageView.startAnimation(aniRotate)
        return KProgressHUD.create(this)
            .setCustomView(imageView)
            .setLabel(getString(R.string.loading))
            .show()
    }

    /**
     * Example: for a last URL segment "123?key=abc" and fileName "Q1/Q2", fileIdTemp is "123",
     * lastPartWithId is "abc" and fileNameWithId is "Q1_Q2_123". With type "pdf", the cache lookup
     * is for "Q1_Q2_123.pdf".
     */
    override fun itemUrl(url: String, fileName: String, type: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // If the URL has no "/", the whole URL is the last part. substringBefore and
            // substringAfter return the whole segment when "?" or "=" is absent.
            val urlS = url.split("/".toRegex()).toTypedArray()
            val urlLastPart = urlS[urlS.size - 1]
            val fileIdTemp = urlLastPart.substringBefore("?")
            val lastPartWithId = urlLastPart.substringAfter("=")
            // A "/" in the title (split financial years such as "2024/25") would name a folder.
            val fileNameWithId = "${fileName.replace('/', '_')}_$fileIdTemp"
            // When the file is found, checkIfFileExists has already opened the viewer, so nothing
            // more happens here.
            val fileAlmostExists = checkIfFileExists(fileName, "$fileNameWithId.$type")
            if (!fileAlmostExists) {
                // Disposes every held subscription, including a pending report-list request or an
                // earlier download, before this download starts.
                compositeDisposable.clear()
                val kProgressHUD = getKProgressBar()
                val subscribe = requests.requestPDF(getToken(), header, fileIdTemp, lastPartWithId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .cache()
                    .subscribe({ responseBody ->
                        if (responseBody.contentType().toString().contains("pdf")) {
                            sendFirebaseReport("download_report", itemId, companyName, this::class.java.simpleName)
                            lastDownload = { itemUrl(url, fileName, type) }
                            openSavingThread(responseBody, fileName, fileNameWithId, kProgressHUD)
                            return@subscribe
                        } else
                            this.let {
                                val string = getString(R.string.error)
                                UiUtils.showSnackBar(0, string, it.rvReports, false, null)
                            }
                        kProgressHUD.dismiss()
                    }, {
                        // Transport failure: the snackbar stays for 6 seconds, and its action
                        // reruns the whole itemUrl path.
                        kProgressHUD.dismiss()
                        Snackbar.make(rvReports, it.message ?: getString(R.string.error), Snackbar.LENGTH_SHORT)
                            .setAction(getString(R.string.try_again)) { itemUrl(url, fileName, type) }.setDuration(6000)
                            .show()
                    })
                compositeDisposable.add(subscribe)
            }
        } else {
            // Without PdfRenderer the file is opened in an external viewer
            startIntentToDownloadPdf(url)
        }
    }

    /**
     * Puts the Authorization header into Browser.EXTRA_HEADERS so that a browser that honors it
     * sends the header with the request.
     */
    private fun startIntentToDownloadPdf(url: String) {
        val viewPdfIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        val bundle = Bundle()
        val headers: MutableMap<String, String> = HashMap()
        headers["Authorization"] = header
        for (key in headers.keys) {
            bundle.putString(key, headers[key])
        }
        viewPdfIntent.putExtra(Browser.EXTRA_HEADERS, bundle)
        startActivity(viewPdfIntent)
    }

    // Basic authentication header for the file requests
    private val header: String
        /**
         * Joins login and password with ":" and Base64-encodes the result with NO_WRAP, so no
         * newline ends up inside the header value.
         */
        private get() {
            val login = "<username>"
            val password = "<password>"
            val base = "$login:$password"
            val auth = "Basic " + Base64.encodeToString(base.toByteArray(), Base64.NO_WRAP)
            return auth
        }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private fun checkIfFileExists(fileName: String, fileNameWithId: String): Boolean {
        val dir = cacheDir
        val file = File(dir, fileNameWithId)
        val fileExists = file.exists()
        if (fileExists) {
            startFragment(file.absolutePath, fileName)
        }
        return fileExists
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    internal fun openSavingThread(
        responseBody: ResponseBody,
        fileName: String,
        fileNameWithId: String,
        kProgressHUD: KProgressHUD
    ) {
        val subscribe = Observable.fromCallable(CallableLongAction(responseBody, fileNameWithId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                if (result.isSaved) {
                    // writeFileByPath only reports isSaved true together with a non-null absolute
                    // path.
                    startFragment(result.path ?: throw NullPointerException(), fileName)
                    kProgressHUD.dismiss()
                } else {
                    kProgressHUD.dismiss()
                    Snackbar.make(rvReports, result.path ?: getString(R.string.error), Snackbar.LENGTH_SHORT)
                        .setAction(getString(R.string.try_again)) {
                            lastDownload?.invoke()
                        }.setDuration(6000)
                        .show()
                }
            }, {
                kProgressHUD.dismiss()
                Snackbar.make(rvReports, it.message ?: getString(R.string.error), Snackbar.LENGTH_SHORT)
                    .setAction(getString(R.string.try_again)) {
                        lastDownload?.invoke()
                    }.setDuration(6000)
                    .show()
            })
        compositeDisposable.add(subscribe)
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private fun writeFileByPath(
        body: ResponseBody,
        fileNameWithId: String
    ): SavedFileInfo {
        // The extension is whatever follows "/" in the content type, e.g. "application/pdf" gives
        // "pdf". The cache lookup in itemUrl only matches when its type argument equals that
        // suffix.
        return try {
            val filePrepared: String = File(
                cacheDir,
                fileNameWithId + "." + body.contentType().toString().substringAfter("/")
            ).absolutePath

            val file = File(filePrepared)

            var inputStream: InputStream? = null
            var outputStream: OutputStream? = null
            return try {
                // Copies in 4096-byte chunks until read returns -1 at end of stream.
                val fileReader = ByteArray(4096)
                inputStream = body.byteStream()
                outputStream = FileOutputStream(file)
                while (true) {
                    val read = inputStream!!.read(fileReader)
                    if (read == -1) {
                        break
                    }
                    outputStream!!.write(fileReader, 0, read)
                }
                outputStream!!.flush()
                SavedFileInfo(true, file.absolutePath)
            } catch (e: IOException) {
                e.printStackTrace()
                // Deletes the partial file so that a later checkIfFileExists does not open a
                // truncated PDF as if it were cached.
                file.delete()
                SavedFileInfo(false, e.message)
            } finally {
                // Both streams are closed on success and on failure. If a close throws, the inner
                // result is discarded and the outer catch returns a failure carrying that message.
                inputStream?.close()
                outputStream?.close()
            }
        } catch (e: IOException) {
            e.printStackTrace()
            SavedFileInfo(false, e.message)
        }
    }

    /**
     * An inner class so that call can reach the activity's writeFileByPath and cacheDir;
     * fromCallable runs it on the subscribing IO thread.
     */
    inner class CallableLongAction(
        private val body: ResponseBody,
        private val fileNameWithId: String
    ) : Callable<SavedFileInfo> {
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        override fun call(): SavedFileInfo {
            return writeFileByPath(body, fileNameWithId)
        }
    }

    /**
     * path holds the absolute file path when isSaved is true, and otherwise the exception message,
     * which may be null.
     */
    data class SavedFileInfo(var isSaved: Boolean, var path: String?)

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    internal fun startFragment(
        path: String,
        fileName: String
    ) {
        val fragment = PdfRendererBasicFragment()
        val bundle = Bundle()
        bundle.putString("EXTRA_URL", path)
        bundle.putString("EXTRA_TITLE", fileName)
        bundle.putString(
            "EXTRA_COMPANY_NAME",
            companyName
        )
        fragment.arguments = bundle
        supportFragmentManager
            ?.beginTransaction()
            ?.add(R.id.clContainer, fragment)
            ?.addToBackStack(fragment.javaClass.toString())
            ?.commit()
    }

    companion object {
        /**
         * The key string differs from the constant's name, so callers must put the subject under
         * this constant and not under a literal.
         */
        const val EXTRA_SUBJECT = "EXTRA_NAME"
        const val EXTRA_ITEM_ID = "EXTRA_ITEM_ID"
        const val EXTRA_COMPANY_NAME = "EXTRA_COMPANY_NAME"
    }

    override fun onDestroy() {
        super.onDestroy()
        // Skipped on configuration changes so that cached PDFs survive rotation. Otherwise
        // cacheDir and everything in it is removed.
        if (!isChangingConfigurations) deleteTempFiles(this.cacheDir)
    }

    /**
     * Deletes children depth-first and returns only whether the given file or directory itself was
     * deleted.
     */
    private fun deleteTempFiles(file: File): Boolean {
        if (file.isDirectory) file.listFiles()?.forEach { child ->
            if (child.isDirectory) deleteTempFiles(
                child
            ) else child.delete()
        }
        return file.delete()
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // Home closes the screen and reports the event as handled; other items fall through to the
        // superclass.
        when (item?.itemId) {
            android.R.id.home -> finish()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /**
     * FileIsSaved callback: the undo action deletes the saved file and then its parent directory
     * if that directory is now empty.
     */
    override fun savedByPath(path: String) {
        val snackbar =  Snackbar.make(rvReports, getString(R.string.file_saved_downloads), Snackbar.LENGTH_SHORT)
        snackbar.setAction(getString(R.string.undo)) {
            val file = File(path)
            file.delete()
            // The path must contain "/"; everything before the last one is treated as the parent
            // directory.
            val lastIndex = path.lastIndexOf("/")
            val endPath = path.substring(0, lastIndex)
            val fileDir = File(endPath)
            // Remove the containing directory once it is empty
            if (fileDir.isDirectory)
                if (fileDir.list().isEmpty())
                    fileDir.delete()
        }.setDuration(6000)
        snackbar.show()
    }
}

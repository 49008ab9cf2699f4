package dk.briletro.aps

import android.app.Activity
import android.content.ComponentName
import android.content.ContentProvider
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import dk.briletro.aps.activity.MainActivity
import dk.briletro.aps.user.ui.UserActivity
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.net.URL
import javax.imageio.ImageIO

class ProfileTest : AppTest() {

    /** Creates the manifest's content providers, as the system does when the app's process starts. */
    @Before
    fun installProviders() {
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers!!.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
        }
    }

    fun profile(main: MainActivity): UserActivity {
        main.findViewById<View>(R.id.ivLogin).performClick()
        val started = startedForResult(main) { it.component?.className == UserActivity::class.java.name }
        return Robolectric.buildActivity(UserActivity::class.java, started.intent).setup().get()
    }

    /** The activity [from] started for a result that [match]es. */
    fun startedForResult(from: Activity, match: (Intent) -> Boolean) =
        generateSequence { shadowOf(from).nextStartedActivityForResult }.first { match(it.intent) }

    fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    @Test
    fun edit() {
        val main = main()
        val user = profile(main)
        println(texts(user))
        val pm = shadowOf(app.packageManager)
        pm.setSystemFeature(PackageManager.FEATURE_CAMERA, true)
        val camera = ComponentName("com.example.camera", "com.example.camera.Capture")
        pm.addActivityIfNotPresent(camera)
        pm.addIntentFilterForActivity(camera, IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE).apply { addCategory(Intent.CATEGORY_DEFAULT) })

        user.findViewById<View>(R.id.tvEditProfile).performClick()
        waitFor("form") { user.findViewById<View>(R.id.etEmail) != null }
        println(texts(user))
        user.findViewById<View>(R.id.rlUserContainer).findViewById<View>(R.id.rlAvatar).performClick()
        waitFor { true }
        println(texts(user))
        println(Intent(MediaStore.ACTION_IMAGE_CAPTURE).resolveActivity(app.packageManager))
        println("MODE " + org.robolectric.config.ConfigurationRegistry.get(org.robolectric.annotation.GraphicsMode.Mode::class.java))
        val capture = startedForResult(user) { it.action == MediaStore.ACTION_IMAGE_CAPTURE }
        println(capture.intent)
        val out = capture.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        ImageIO.write(BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB), "jpg", java.io.File(app.cacheDir, out.lastPathSegment!!))
        shadowOf(user).receiveResult(capture.intent, Activity.RESULT_OK, Intent())
        user.findViewById<TextView>(R.id.etEmail).text = "ny@example.dk"
        user.findViewById<TextView>(R.id.etPhoneNumber).text = "+45 11 22 33 44"
        user.findViewById<View>(R.id.tvSave).performClick()
        waitFor("saved", 5) { user.findViewById<View>(R.id.etEmail) == null }
        println(texts(user))
        val img = ImageIO.read(URL("http://127.0.0.1:${server.port()}/avatars/1.jpg"))
        println("${img.width}x${img.height}")
        println(app.getSharedPreferences("MY_SHARED_PREF", Context.MODE_PRIVATE).getString("USER", ""))
        user.findViewById<View>(R.id.ivCloseLogin).performClick()
        println(shadowOf(user).resultCode)
        shadowOf(main).receiveResult(Intent(main, UserActivity::class.java), shadowOf(user).resultCode, shadowOf(user).resultIntent)
        waitFor("avatar", 5) { main.findViewById<android.widget.ImageView>(R.id.ivLogin).paddingLeft == 0 }
    }
}

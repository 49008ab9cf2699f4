/*
 * Shows a pushed notification full-screen. onCreate reads the title and body extras that
 * MyFirebaseMessagingService stores under the companion keys and puts them into two text views.
 * The close button finishes the activity. A missing extra leaves its view blank.
 */
package dk.briletro.aps.push

import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.google.android.material.button.MaterialButton

import dk.briletro.aps.R

class PushActivity : AppCompatActivity() {


    companion object {
        const val ALERT_PUSH_BODY = "ALERT_PUSH_BODY"
        const val ALERT_PUSH_TITLE = "ALERT_PUSH_TITLE"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_push)
        val body = intent?.extras?.getString(ALERT_PUSH_BODY)
        val title = intent?.extras?.getString(ALERT_PUSH_TITLE)
        findViewById<TextView>(R.id.tvNotifTitle).text = title
        findViewById<TextView>(R.id.tvNotifDesc).text = body
        findViewById<MaterialButton>(R.id.btnClosePush).setOnClickListener {
            finish()
        }
    }

    override fun onPause() {
        super.onPause()
        // Zero resource ids turn off the exit animation.
        overridePendingTransition(0,0)
    }

}

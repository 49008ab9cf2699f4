package dk.briletro.aps.functionextensions

import android.app.Activity
import android.content.Intent
import android.view.View

import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat

import dk.briletro.aps.activity.MainActivity
import dk.briletro.aps.activity.SwipeFollowAnimActivity

/**
 * Activity extension that turns off the swipe animation flag and opens the swipe follow animation screen with a scene transition
 */
internal fun Activity.playSwipeAnimation() {
    synchronized(this) {
        // The flag is cleared before launching; the lock on the activity keeps two calls from
        // interleaving these steps.
        MainActivity.isShowSwipeAnimation = false
        val options = ActivityOptionsCompat.
                makeSceneTransitionAnimation(this, View(this), "transition")
        val intent = Intent(this, SwipeFollowAnimActivity::class.java)
        ActivityCompat.startActivity(this, intent, options.toBundle())
    }
}

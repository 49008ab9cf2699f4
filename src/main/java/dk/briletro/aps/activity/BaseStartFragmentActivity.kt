/*
 * Gives subclasses one helper that shows a fragment. It attaches optional arguments and sets a
 * slide-from-right enter transition on API 21 and up. It then adds the fragment to the given
 * container and puts the transaction on the back stack under the tag.
 */
package dk.briletro.aps.activity

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.transition.TransitionInflater

import dk.briletro.aps.R

@SuppressLint("Registered")
open class BaseStartFragmentActivity : AppCompatActivity() {
    protected fun startFragment(
        fragment: Fragment,
        containerId: Int,
        tag: String,
        bundle: Bundle? = null
    ) {
        // A null bundle leaves any arguments already set on the fragment unchanged.
        if (bundle != null) {
            fragment.arguments = bundle
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            fragment.sharedElementEnterTransition =
                TransitionInflater.from(this).inflateTransition(R.transition.slide_from_right)
            fragment.enterTransition =
                TransitionInflater.from(this).inflateTransition(R.transition.slide_from_right)
        }

        supportFragmentManager?.beginTransaction()?.add(containerId, fragment, tag)
            ?.addToBackStack(tag)?.commit()
    }
}

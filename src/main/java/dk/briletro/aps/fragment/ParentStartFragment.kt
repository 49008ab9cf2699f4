/*
 * Opens a fragment by adding it into a container and putting it on the back stack under the given
 * tag. On API 21 and above it first sets slide transitions on both this fragment and the incoming
 * one.
 */
package dk.briletro.aps.fragment

import android.os.Build
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.transition.TransitionInflater
import dk.briletro.aps.R

open class ParentStartFragment : Fragment(){

    fun startFragment(fragment: Fragment, containerId: Int, tag: String, bundle: Bundle? = null) {
        if (Build.VERSION.SDK_INT >= 21) {
            sharedElementReturnTransition = TransitionInflater.from(activity)
                    .inflateTransition(R.transition.slide_from_right)
            exitTransition = TransitionInflater.from(activity)
                    .inflateTransition(R.transition.slide_from_right)
            fragment.apply {
                sharedElementEnterTransition = TransitionInflater.from(this@ParentStartFragment.activity)
                        .inflateTransition(R.transition.slide_from_right)
                enterTransition = TransitionInflater.from(this@ParentStartFragment.activity)
                        .inflateTransition(R.transition.slide_from_right)
            }
        }
        // The arguments are replaced only when a bundle is given, so any arguments already set on
        // the fragment are kept otherwise.
        bundle?.let {
            fragment.arguments = bundle
        }
        // add keeps the current fragment in the container beneath the new one, and the safe calls
        // skip the transaction entirely if there is no activity.
        activity?.supportFragmentManager?.beginTransaction()?.add(containerId, fragment, tag)?.addToBackStack(tag)?.commit()
    }

}

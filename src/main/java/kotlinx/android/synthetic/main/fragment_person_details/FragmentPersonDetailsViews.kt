@file:Suppress("unused")

package kotlinx.android.synthetic.main.fragment_person_details

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import dk.briletro.aps.R

/*
 * Stands in for the views of layout fragment_person_details that the Gradle-only Kotlin Android
 * Extensions plugin used to generate. Each property looks its view up by id in the fragment's view
 * on every read; reading one before onCreateView has returned, or for a view missing from the
 * layout, throws.
 */

val Fragment.tvName: TextView
    get() = requireView().findViewById(R.id.tvName)

val Fragment.tvAddressInfo: TextView
    get() = requireView().findViewById(R.id.tvAddressInfo)

val Fragment.tvCompanies: TextView
    get() = requireView().findViewById(R.id.tvCompanies)

val Fragment.tvRoles: TextView
    get() = requireView().findViewById(R.id.tvRoles)

val Fragment.tvDOAmount: TextView
    get() = requireView().findViewById(R.id.tvDOAmount)

val Fragment.tvIDOAmount: TextView
    get() = requireView().findViewById(R.id.tvIDOAmount)

val Fragment.tvRolesAmount: TextView
    get() = requireView().findViewById(R.id.tvRolesAmount)

val Fragment.tvHAAmount: TextView
    get() = requireView().findViewById(R.id.tvHAAmount)

val Fragment.llAddressHeader: View
    get() = requireView().findViewById(R.id.llAddressHeader)

val Fragment.clPersonContent: View
    get() = requireView().findViewById(R.id.clPersonContent)

val Fragment.rlDirectlyOwned: View
    get() = requireView().findViewById(R.id.rlDirectlyOwned)

val Fragment.rlIndirectlyOwned: View
    get() = requireView().findViewById(R.id.rlIndirectlyOwned)

val Fragment.rlRoles: View
    get() = requireView().findViewById(R.id.rlRoles)

val Fragment.rlHiddenAssociations: RelativeLayout
    get() = requireView().findViewById(R.id.rlHiddenAssociations)

val Fragment.llDirectlyOwned: LinearLayout
    get() = requireView().findViewById(R.id.llDirectlyOwned)

val Fragment.llIndirectlyOwned: LinearLayout
    get() = requireView().findViewById(R.id.llIndirectlyOwned)

val Fragment.llRoles: LinearLayout
    get() = requireView().findViewById(R.id.llRoles)

val Fragment.llHiddenAssociations: LinearLayout
    get() = requireView().findViewById(R.id.llHiddenAssociations)

val Fragment.llContent: LinearLayout
    get() = requireView().findViewById(R.id.llContent)

val Fragment.lTryAgain: View
    get() = requireView().findViewById(R.id.lTryAgain)

@file:Suppress("unused")

package kotlinx.android.synthetic.main.activity_login_2

import android.app.Activity
import android.view.View
import android.widget.TextView

import dk.briletro.aps.R

/*
 * Stands in for the views of layout activity_login_2 that the Gradle-only Kotlin Android
 * Extensions plugin used to generate. Each property looks its view up by id on every read; a view
 * missing from the layout makes the read throw.
 */

val Activity.ivIconLogo: View
    get() = findViewById(R.id.ivIconLogo)

val Activity.mBtnLogIn: View
    get() = findViewById(R.id.mBtnLogIn)

val Activity.mBtnSignUp: View
    get() = findViewById(R.id.mBtnSignUp)

val Activity.tvWelcomeText: TextView
    get() = findViewById(R.id.tvWelcomeText)

val Activity.layoutFragmentContainer: View
    get() = findViewById(R.id.layoutFragmentContainer)

val Activity.group: View
    get() = findViewById(R.id.group)

val Activity.layoutMain: View
    get() = findViewById(R.id.layoutMain)

val Activity.layoutButtons: View
    get() = findViewById(R.id.layoutButtons)

val Activity.layoutContent: View
    get() = findViewById(R.id.layoutContent)

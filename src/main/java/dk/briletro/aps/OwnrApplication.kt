/*
 * Sets up process-wide state when the app starts: it builds the Dagger component, turns on
 * Crashlytics through Fabric, sends Timber logging to a CrashlyticsTree, and keeps the app
 * Resources. Both companion fields are lateinit, so reading either one before onCreate has
 * assigned it throws.
 */
package dk.briletro.aps

import android.content.res.Resources

import androidx.multidex.MultiDexApplication

import com.crashlytics.android.Crashlytics
import com.crashlytics.android.core.CrashlyticsCore

import dk.briletro.aps.dagger.AppComponent
import dk.briletro.aps.dagger.DaggerAppComponent
import dk.briletro.aps.dagger.RemoteModule
import dk.briletro.aps.timber.CrashlyticsTree
import dk.briletro.aps.user.LoginModule

import io.fabric.sdk.android.Fabric

import timber.log.Timber

/**
 * Android startup
 */
class OwnrApplication : MultiDexApplication() {

    override fun onCreate() {
        super.onCreate()

        // This runs first, so appComponent is already set for everything that follows in onCreate.
        initializeDagger()

        val core = CrashlyticsCore.Builder()
            .disabled(false)
            .build()
        val crashlytics = Crashlytics.Builder()
            .core(core)
            .build()
        Fabric.with(this, crashlytics)

        Timber.plant(CrashlyticsTree())
        resourcesApp = resources
    }

    private fun initializeDagger() {
        appComponent = DaggerAppComponent.builder()
            .remoteModule(RemoteModule())
            .loginModule(LoginModule(this))
            .build()
    }

    companion object {

        lateinit var appComponent: AppComponent
        lateinit var resourcesApp: Resources
    }
}

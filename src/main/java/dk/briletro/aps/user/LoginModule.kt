package dk.briletro.aps.user

import android.content.Context
import android.content.SharedPreferences

import dagger.Module
import dagger.Provides

import dk.briletro.aps.utils.Consts

import javax.inject.Singleton

/**
 * Provides the app's SharedPreferences file. Built in OwnrApplication with the application
 * context, so the preferences hold no Activity.
 */
@Module
class LoginModule(private val context: Context) {

    /**
     * The JVM name is fixed because LoginModule_ProvideSharedPreferences$app_releaseFactory calls
     * the method by exactly this name.
     */
    @Provides
    @Singleton
    @JvmName("provideSharedPreferences\$app_release")
    internal fun provideSharedPreferences(): SharedPreferences {
        return context.getSharedPreferences(Consts.NAME_SHARED_PREF, Context.MODE_PRIVATE)
    }
}

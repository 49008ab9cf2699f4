package dk.briletro.aps.functionextensions

import android.content.Context

/**
 * Context extension to return the version name with the current app version number
 * @return appVersionName
 */
fun Context.getAppVersionNumber():String
        = this.packageManager.getPackageInfo(this.packageName, 0).versionName!!

package dk.briletro.aps.functionextensions

import android.content.Context

/**
 * Function to return the version name with the current app version number of the context's package
 * @return appVersionName
 */
fun getAppVersionNumber(context: Context):String
        = context.packageManager.getPackageInfo(context.packageName, 0).versionName!!

/*
 * Reads the app's own PackageInfo, with the flags the caller chooses.
 */
package com.velvovik.internal

import android.content.Context
import android.content.pm.PackageInfo

/** The app's own package information. */
object PackageUtils {
    /**
     * Queries under the context's own package name.
     */
    fun getPackageInfo(flags: Int, context: Context): PackageInfo =
        context.packageManager.getPackageInfo(context.packageName, flags)
}

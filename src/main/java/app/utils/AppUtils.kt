package app.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

object AppUtils {
    /** The device's language code, as the config server and the per-language names use it. */
    fun language(context: Context): String = context.resources.configuration.locales[0].language

    fun getLanguage(context: Context): String = language(context)

    /** Opens the store page of a package: the store app, or the store's web page without it. */
    fun openPackage(activity: Activity, bundle: String) {
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$bundle")))
        } catch (_: ActivityNotFoundException) {
            activity.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$bundle"))
            )
        }
    }
}

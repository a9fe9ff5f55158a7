/*
 * Either navigates to the mod open route or shows a non-cancelable load-error dialog for a mod,
 * chosen by navigateToDownload. The dialog path first reports an analytics event. It then offers a
 * button wired to DownloadConfirmListener with the mod and onRetry, plus a second button handled
 * by DialogClickListener.
 */
package app.ui.screens

import android.app.AlertDialog
import android.app.Dialog
import androidx.navigation.NavOptionsBuilder
import io.appmetrica.analytics.AppMetrica
import app.rennolor.apps.MainActivity
import ralvatra.rennolor.apps.model.Mod

class LoadErrorDialog(
    private val navigateToDownload: Boolean,
    private val activity: MainActivity,
    private val mod: Mod,
    private val onRetry: callbacks.IntCallback
) : Runnable {

    override fun run() {
        val mainActivity = activity
        if (navigateToDownload) {
            // ModNavigationAction(0) pops the back stack up to and including ModDownloadPjcbclf
            // while navigating.
            mainActivity.navController.navigate("ModOpenPjcbclf", ModNavigationAction(0) as NavOptionsBuilder.() -> Unit)
            return
        }
        val appMetricaActivated = MainActivity.appMetricaActivated
        // Any exception from reporting is caught and ignored, so the dialog is still shown.
        try {
            AppMetrica.reportEvent("ModDownloadPage:LoadError")
        } catch (e: Exception) {
        }
        val builder = AlertDialog.Builder(mainActivity)
        builder.setTitle(mainActivity.getString(2131886347)).setMessage(mainActivity.getString(2131886346))
            .setPositiveButton(mainActivity.getString(2131886345), DownloadConfirmListener(mod, mainActivity, onRetry))
            .setNegativeButton(mainActivity.getString(2131886344), DialogClickListener(mainActivity, 0))
        val dialog: Dialog = builder.create()
        // Back press or an outside touch will not dismiss it, so one of the two buttons must be
        // chosen.
        dialog.setCancelable(false)
        dialog.show()
    }
}

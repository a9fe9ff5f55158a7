package app.ui.screens

import app.analytics.Analytics
import app.utils.AppUtils
import app.rennolor.apps.MainActivity

/**
 * Menu click handler: [kind] 0 logs an analytics event; any other kind opens this app's own package.
 */
internal class MenuAction(
    private val activity: MainActivity,
    private val kind: Int
) : kotlin.jvm.functions.Function0<Unit> {
    override fun invoke() {
        // Only kind 0 logs the event. Every other value, not just 1, opens this app's own package
        // by packageName.
        when (kind) {
            0 -> Analytics.logEvent(
                activity.analytics(),
                "PpTextPjcbclf"
            )
            else -> AppUtils.openPackage(
                activity,
                activity.packageName
            )
        }
    }
}

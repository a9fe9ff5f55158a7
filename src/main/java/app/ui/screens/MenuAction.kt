package app.ui.screens

import app.navigation.Navigation
import app.utils.AppUtils
import app.rennolor.apps.MainActivity

/**
 * Menu click handler: [kind] 0 opens the policy text page; any other kind opens this app's own package.
 */
internal class MenuAction(
    private val activity: MainActivity,
    private val kind: Int
) : kotlin.jvm.functions.Function0<Unit> {
    override fun invoke() {
        // Only kind 0 opens the page. Every other value, not just 1, opens this app's own package
        // by packageName.
        when (kind) {
            0 -> Navigation.navigate(
                activity.navigation(),
                "PpTextPjcbclf"
            )
            else -> AppUtils.openPackage(
                activity,
                activity.packageName
            )
        }
    }
}

/*
 * Backs the "PpPjcbclf" start route by wrapping `PrivacyPolicyScreen` in the destination function
 * type.
 */
package app.rennolor.apps

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import app.ui.screens.PrivacyPolicyScreen

class PrivacyPolicyRoute(
    val activity: MainActivity
) : (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit {
    /**
     * Entry, scope and changed flags go unused, and the screen gets only the activity, the
     * composer and 0.
     */
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry, composer: Composer, changed: Int) {
        PrivacyPolicyScreen(activity, composer, 0)
    }
}

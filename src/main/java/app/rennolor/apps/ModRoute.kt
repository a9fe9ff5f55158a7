/*
 * Makes `ModSummaryScreen` callable as the "ModPjcbclf" destination through the four-argument
 * function type.
 */
package app.rennolor.apps

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import app.ui.screens.ModSummaryScreen

class ModRoute(
    val activity: MainActivity
) : (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit {
    /**
     * Only the activity and composer pass through, and the flags passed on are always 0.
     */
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry, composer: Composer, changed: Int) {
        ModSummaryScreen(activity, composer, 0)
    }
}

/*
 * Lets the "ModDownloadPjcbclf" route render `ModDetailScreen.showModDetail` through the
 * destination function type.
 */
package app.rennolor.apps

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import app.ui.screens.ModDetailScreen

class ModDownloadRoute(
    val activity: MainActivity
) : (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit {
    /**
     * Nothing from the back stack entry reaches the screen; it receives the activity, the composer
     * and 0.
     */
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry, composer: Composer, changed: Int) {
        ModDetailScreen.showModDetail(activity, composer, 0)
    }
}

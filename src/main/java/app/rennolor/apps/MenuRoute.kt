/*
 * Wraps `ListScreens.showListScreen` as a callable destination for the "MenuPjcbclf" route.
 */
package app.rennolor.apps

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import app.ui.screens.ListScreens

class MenuRoute(
    val activity: MainActivity
) : (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit {
    /**
     * Only the activity and composer are forwarded, and the changed flags are fixed at 0.
     */
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry, composer: Composer, changed: Int) {
        ListScreens.showListScreen(activity, composer, 0)
    }
}

/*
 * Serves the "UpdatePjcbclf" route by running `UpdateScreen` for the activity inside `lowered`
 * with the destination's composer.
 */
package app.rennolor.apps

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import app.ui.screens.UpdateScreen
import app.ui.compose.lowered

class UpdateRoute(
    val activity: MainActivity
) : (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit {
    /**
     * The scope, back stack entry and changed flags are not passed on to the screen.
     */
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry, composer: Composer, changed: Int) {
        lowered(composer) { UpdateScreen(activity) }
    }
}

/*
 * Backs the "WallpapersPjcbclf" route by rendering `WallpaperListScreen` inside `lowered`, using
 * the composer the destination supplies.
 */
package app.rennolor.apps

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import app.ui.screens.WallpaperListScreen
import app.ui.compose.lowered

class WallpapersRoute(
    val activity: MainActivity
) : (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit {
    /**
     * The animation scope, back stack entry and incoming flags are all ignored here.
     */
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry, composer: Composer, changed: Int) {
        lowered(composer) { WallpaperListScreen(activity) }
    }
}

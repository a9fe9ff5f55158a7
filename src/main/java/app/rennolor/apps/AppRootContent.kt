/*
 * Sets up the app's navigation at the root of the Compose tree. It creates one remembered nav
 * controller and hands it to the activity, so code outside the composition can navigate through
 * it. It reads a stored flag to choose the first route. Then `appNavGraph` registers every route,
 * each backed by a Route object that is called directly with the current composer.
 */
package app.rennolor.apps

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController

@Composable
fun AppRootContent(
    activity: MainActivity
) {
    val navController = rememberNavController()

    // `navController` is lateinit on the activity, so it must be set here before `NavHost` reads
    // it below. Recomposition assigns the same remembered instance again.
    activity.navController = navController

    val prefs = activity.getSharedPreferences("", Context.MODE_PRIVATE)

    // The privacy policy screen is shown until the user has accepted it
    val isFirstTime = prefs.getBoolean(
        "jcbclfjcbclf_IS_PP_SHOW",
        true
    )

    // The flag defaults to true, so with nothing stored the privacy policy route opens first. Once
    // the flag is stored as false, startup goes to "LoadPjcbclf".
    val startRoute = if (isFirstTime) "PpPjcbclf" else "LoadPjcbclf"

    NavHost(activity.navController, startRoute) {
        appNavGraph(activity)
    }
}

/** Each route that the app navigates to, with the page that belongs there. */
fun NavGraphBuilder.appNavGraph(activity: MainActivity) {
    // Each destination builds a new Route object when it composes and invokes it at once with this
    // scope, the entry, `currentComposer` and flags 0.
    composable("PpPjcbclf") { PrivacyPolicyRoute(activity)(this, it, currentComposer, 0) }
    composable("LoadPjcbclf") { LoadRoute(activity)(this, it, currentComposer, 0) }
    composable("UpdatePjcbclf") { UpdateRoute(activity)(this, it, currentComposer, 0) }
    composable("PpTextPjcbclf") { PolicyTextRoute(activity)(this, it, currentComposer, 0) }
    composable("MenuPjcbclf") { MenuRoute(activity)(this, it, currentComposer, 0) }
    composable("GuidePjcbclf") { GuideRoute(activity)(this, it, currentComposer, 0) }
    composable("MorePjcbclf") { MoreRoute(activity)(this, it, currentComposer, 0) }
    composable("WallpapersPjcbclf") { WallpapersRoute(activity)(this, it, currentComposer, 0) }
    composable("ModsPjcbclf") { ModsRoute(activity)(this, it, currentComposer, 0) }
    composable("ModPjcbclf") { ModRoute(activity)(this, it, currentComposer, 0) }
    composable("ModDownloadPjcbclf") { ModDownloadRoute(activity)(this, it, currentComposer, 0) }
    composable("ModOpenPjcbclf") { ModOpenRoute(activity)(this, it, currentComposer, 0) }
}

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

    // This is stored on the activity so code outside this composable can navigate. It is
    // reassigned on every recomposition.
    activity.navController = navController

    // This is the same unnamed preferences file that MainActivity reads its cached data from.
    val prefs = activity.getSharedPreferences("", Context.MODE_PRIVATE)

    // The privacy policy screen is shown until the user has accepted it
    val isFirstTime = prefs.getBoolean(
        "jcbclfjcbclf_IS_PP_SHOW",
        true
    )

    val startRoute = if (isFirstTime) "PpPjcbclf" else "LoadPjcbclf"

    NavHost(activity.navController, startRoute) {
        appNavGraph(activity)
    }
}

/** Each route that the app navigates to, with the page that belongs there. */
fun NavGraphBuilder.appNavGraph(activity: MainActivity) {
    composable("PpPjcbclf") { SettingsRoute(activity)(this, it, currentComposer, 0) }
    composable("LoadPjcbclf") { DetailRoute(activity)(this, it, currentComposer, 0) }
    composable("UpdatePjcbclf") { HomeRoute(activity)(this, it, currentComposer, 0) }
    composable("PpTextPjcbclf") { FavoritesRoute(activity)(this, it, currentComposer, 0) }
    composable("MenuPjcbclf") { ListRoute(activity)(this, it, currentComposer, 0) }
    composable("GuidePjcbclf") { HelpRoute(activity)(this, it, currentComposer, 0) }
    composable("MorePjcbclf") { MapRoute(activity)(this, it, currentComposer, 0) }
    composable("WallpapersPjcbclf") { SearchRoute(activity)(this, it, currentComposer, 0) }
    composable("ModsPjcbclf") { ProfileRoute(activity)(this, it, currentComposer, 0) }
    composable("ModPjcbclf") { AboutRoute(activity)(this, it, currentComposer, 0) }
    composable("ModDownloadPjcbclf") { PrivacyRoute(activity)(this, it, currentComposer, 0) }
    composable("ModOpenPjcbclf") { TermsRoute(activity)(this, it, currentComposer, 0) }
}

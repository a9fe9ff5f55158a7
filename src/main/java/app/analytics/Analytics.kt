package app.analytics

import androidx.navigation.NavController

/** Opens a page: its route is the name that the page's analytics event is logged under. */
object Analytics {
    fun logEvent(navController: NavController, route: String) = navController.navigate(route)
}

fun logEvent(navController: NavController, route: String) = Analytics.logEvent(navController, route)

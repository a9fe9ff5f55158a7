package app.navigation

import androidx.navigation.NavController

/** Opens a page by its route. */
object Navigation {
    fun navigate(navController: NavController, route: String) = navController.navigate(route)
}

fun navigate(navController: NavController, route: String) = Navigation.navigate(navController, route)

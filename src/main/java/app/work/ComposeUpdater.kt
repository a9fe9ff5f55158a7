package app.work

import android.content.Context
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.DialogNavigator

/** Makes the nav controllers of Compose navigation. */
object ComposeUpdater {
    /** A nav controller for context that navigates between composable and dialog destinations. */
    @JvmStatic
    fun createNavController(context: Context) = NavHostController(context).apply {
        navigatorProvider.addNavigator(ComposeNavigator())
        navigatorProvider.addNavigator(DialogNavigator())
    }
}

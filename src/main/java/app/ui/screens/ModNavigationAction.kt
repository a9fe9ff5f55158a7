/*
 * Lambda chosen by routeId. With 0 it configures navigation options to pop up to
 * ModDownloadPjcbclf inclusively, and with 1 it passes an AsyncImagePainter.State through
 * unchanged. Any other id returns a 700 ms fade-in transition.
 */
package app.ui.screens

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.navigation.NavOptionsBuilder
import coil.compose.AsyncImagePainter

class ModNavigationAction(
    private val routeId: Int
) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? {
        return when (routeId) {
            0 -> {
                val options = arg as NavOptionsBuilder
                if ("ModDownloadPjcbclf".isBlank()) {
                    throw IllegalArgumentException("Cannot pop up to an empty route")
                }
                options.popUpTo("ModDownloadPjcbclf") { inclusive = true }
                // Unit is returned so this branch fits the Any? result while acting as a
                // NavOptionsBuilder block.
                Unit
            }
            1 -> arg as AsyncImagePainter.State
            else -> {
                val scope = arg as AnimatedContentTransitionScope<*>
                fadeIn(tween(700))
            }
        }
    }
}

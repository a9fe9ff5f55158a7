package app.ui.screens

import android.content.Context
import android.content.ContextWrapper
import androidx.compose.foundation.lazy.LazyListScope
import androidx.navigation.NavOptionsBuilder

/**
 * kind selects the action; any value other than 0 to 3 sets launchSingleTop.
 */
class NavigationAction(
    val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(anyP: Any?): Any? {
        return when (kind) {
            0 -> {
                val scope = anyP as LazyListScope
                scope.item(content = GuideListItems.listContent)
                Unit
            }
            // Kinds 1 and 2 run the same reset, so either can be passed for these navigation
            // options.
            1, 2 -> {
                val nav = anyP as NavOptionsBuilder
                // pop-up options are taken from a default builder
                nav.popUpTo(0) {}
                Unit
            }
            3 -> {
                // unwraps one ContextWrapper level
                val ctx = anyP as Context
                // Returns null for a Context that is not a ContextWrapper.
                if (ctx is ContextWrapper) ctx.baseContext else null
            }
            else -> {
                val nav = anyP as NavOptionsBuilder
                nav.launchSingleTop = true
                Unit
            }
        }
    }
}

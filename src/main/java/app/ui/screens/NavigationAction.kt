package app.ui.screens

import android.content.Context
import android.content.ContextWrapper

/**
 * kind selects the action; any value other than 0 to 3 sets c.
 */
class NavigationAction(
    val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(anyP: Any?): Any? {
        return when (kind) {
            0 -> {
                val scope = anyP as B.D_2
                scope.a(MainListItems.listContent)
                Unit
            }
            // Kinds 1 and 2 run the same reset, so either can be passed for these navigation
            // options.
            1, 2 -> {
                val nav = anyP as i2.w_2
                nav.d = 0
                nav.f = false
                // pop-up options are taken from a default builder
                val popUpTo = i2.B_2()
                nav.f = popUpTo.a
                nav.g = popUpTo.b
                Unit
            }
            3 -> {
                // unwraps one ContextWrapper level
                val ctx = anyP as Context
                // Returns null for a Context that is not a ContextWrapper.
                if (ctx is ContextWrapper) ctx.baseContext else null
            }
            else -> {
                val nav = anyP as i2.w_2
                nav.c = true
                Unit
            }
        }
    }
}

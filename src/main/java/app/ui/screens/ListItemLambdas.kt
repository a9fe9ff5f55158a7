/*
 * Wraps two spacer contents, 20 and 10 units wide, as composable lambdas for lazy list items, and
 * exposes the 20-unit one as ModsListItems.header.
 */
package app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.internal.composableLambdaInstance
import app.ui.compose.composableOf

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.ui.widgets.horizontalSpace

object ListItemLambdas {
    val item20Lambda = composableLambdaInstance(
        -462222292,
        false,
        SpacerItem20Content
    )

    val item10Lambda = composableLambdaInstance(
        -1467915421,
        false,
        SpacerItem10Content
    )

    object SpacerItem20Content : Function3<LazyItemScope, Composer, Int, Unit> {
        override fun invoke(item: LazyItemScope, composer: Composer, changed: Int) {
            // Skips only when bit 16 is set and bit 1 is clear. For example, changed=16 gives 16
            // and may skip, while changed=17 gives 17 and draws the space.
            if ((changed and 17) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                horizontalSpace(20f, composer, 6)
            }
        }
    }

    /**
     * Identical to SpacerItem20Content except for the 10-unit width.
     */
    object SpacerItem10Content : Function3<LazyItemScope, Composer, Int, Unit> {
        override fun invoke(item: LazyItemScope, composer: Composer, changed: Int) {
            if ((changed and 17) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                horizontalSpace(10f, composer, 6)
            }
        }
    }
}

/** The list of mods starts with a 20 dp gap. */
object ModsListItems {
    val header: @Composable LazyItemScope.() -> Unit = composableOf(ListItemLambdas.item20Lambda)
}

/*
 * Provides three ComposableLambda values for lazy list items, each built once from a stateless
 * object body and a distinct key. The bodies share one skip guard and emit one horizontalSpace
 * each, with widths 20, 25 and 20 in that order.
 */
package app.ui.screens

import androidx.compose.runtime.Composer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import app.ui.widgets.horizontalSpace

internal object ItemComposables {

    /**
     * Key 348580294; the false argument is the tracked flag passed to composableLambdaInstance.
     */
    val itemLambda1: ComposableLambda =
        composableLambdaInstance(348580294, false, ItemComposable1)

    val itemLambda2: ComposableLambda =
        composableLambdaInstance(1171879678, false, ItemComposable2)

    val itemLambda3: ComposableLambda =
        composableLambdaInstance(-1269578112, false, ItemComposable3)

    internal object ItemComposable1 : Function3<LazyItemScope, Composer, Int, Unit> {
        override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
            // Bit 0x10 set, bit 0x01 clear and skipping true means only skipToGroupEnd() runs and no spacer is
            // emitted. Any other combination draws it.
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
                // Without this return the spacer call would still run after the group was skipped.
                return
            }
            horizontalSpace(20.0f, composer, 6)
        }
    }

    internal object ItemComposable2 : Function3<LazyItemScope, Composer, Int, Unit> {
        override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
            // Only this body uses 25. ItemComposable1 and ItemComposable3 differ only in the key
            // of the lambda that wraps them.
            horizontalSpace(25.0f, composer, 6)
        }
    }

    internal object ItemComposable3 : Function3<LazyItemScope, Composer, Int, Unit> {
        override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
            horizontalSpace(20.0f, composer, 6)
        }
    }
}

/*
 * Exposes three ComposableLambda values, each created once at object initialization from a
 * stateless body object, a distinct key and tracked set to false. The bodies differ only in the
 * width they pass to horizontalSpace, 20, 25 and 20. All of them skip through skipToGroupEnd()
 * under the same flag test.
 */
package app.ui.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import app.ui.widgets.horizontalSpace
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.foundation.lazy.LazyItemScope

internal object SettingsComposables {

    val settingsLambda1: ComposableLambda =
        composableLambdaInstance(-1501182090, false, SettingsComposable1)

    val settingsLambda2: ComposableLambda =
        composableLambdaInstance(-1207319378, false, SettingsComposable2)

    val settingsLambda3: ComposableLambda =
        composableLambdaInstance(-1077454800, false, SettingsComposable3)

    internal object SettingsComposable1 : Function3<LazyItemScope, Composer, Int, Unit> {
        override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
            // The guard tests bits 0x11 against 16. Example: changed = 0x10 with skipping true emits
            // nothing, and changed = 0 always draws.
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
                // The early return stops a skipped call from also emitting the spacer after
                // skipToGroupEnd().
                return
            }
            horizontalSpace(20.0f, composer, 6)
        }
    }

    internal object SettingsComposable2 : Function3<LazyItemScope, Composer, Int, Unit> {
        override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
            // 25 is the only width that differs. Bodies 1 and 3 are the same apart from the key of
            // the lambda that wraps them.
            horizontalSpace(25.0f, composer, 6)
        }
    }

    internal object SettingsComposable3 : Function3<LazyItemScope, Composer, Int, Unit> {
        override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
            // Nothing besides changed and composer.skipping is read, so this body's output depends
            // only on those two.
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
            horizontalSpace(20.0f, composer, 6)
        }
    }
}

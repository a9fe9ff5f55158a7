package app.ui.screens

import androidx.compose.runtime.Composer
import app.ui.screens2.HorizontalSpacerKt
import composelambda.KeyedComposableLambda
import lazylist.ItemScope

/**
 * Three spacer items with widths 20, 25, 20, matching the item and list groups but held under
 * distinct keys.
 */
internal object SettingsComposables {

    val settingsLambda1: KeyedComposableLambda =
        KeyedComposableLambda(-1501182090, SettingsComposable1, false)

    val settingsLambda2: KeyedComposableLambda =
        KeyedComposableLambda(-1207319378, SettingsComposable2, false)

    val settingsLambda3: KeyedComposableLambda =
        KeyedComposableLambda(-1077454800, SettingsComposable3, false)

    internal object SettingsComposable1 : Function3<ItemScope, Composer, Int, Unit> {
        override fun invoke(scope: ItemScope, composer: Composer, changed: Int) {
            // The guard tests bits 0x11 against 16. Example: changed = 0x10 with h() true emits
            // nothing, and changed = 0 always draws.
            if ((changed and 0x11) == 16 && composer.h()) {
                composer.C()
                return
            }
            HorizontalSpacerKt.HorizontalSpacer(20.0f, composer, 6)
        }
    }

    internal object SettingsComposable2 : Function3<ItemScope, Composer, Int, Unit> {
        override fun invoke(scope: ItemScope, composer: Composer, changed: Int) {
            if ((changed and 0x11) == 16 && composer.h()) {
                composer.C()
                return
            }
            // 25 is the only width here that differs from the first and third items.
            HorizontalSpacerKt.HorizontalSpacer(25.0f, composer, 6)
        }
    }

    internal object SettingsComposable3 : Function3<ItemScope, Composer, Int, Unit> {
        override fun invoke(scope: ItemScope, composer: Composer, changed: Int) {
            if ((changed and 0x11) == 16 && composer.h()) {
                composer.C()
                return
            }
            HorizontalSpacerKt.HorizontalSpacer(20.0f, composer, 6)
        }
    }
}

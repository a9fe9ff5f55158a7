package app.ui.screens

import androidx.compose.runtime.Composer
import app.ui.screens2.HorizontalSpacerKt
import composelambda.KeyedComposableLambda
import lazylist.ItemScope

/**
 * Three single-spacer items, each held by a keyed wrapper with its own fixed integer key. The
 * widths run 20, 25, 20.
 */
internal object ItemComposables {

    val itemLambda1: KeyedComposableLambda =
        KeyedComposableLambda(348580294, ItemComposable1, false)

    val itemLambda2: KeyedComposableLambda =
        KeyedComposableLambda(1171879678, ItemComposable2, false)

    val itemLambda3: KeyedComposableLambda =
        KeyedComposableLambda(-1269578112, ItemComposable3, false)

    internal object ItemComposable1 : Function3<ItemScope, Composer, Int, Unit> {
        override fun invoke(scope: ItemScope, composer: Composer, changed: Int) {
            // Bit 0x10 set, bit 0x01 clear and h() true means only C() runs and no spacer is
            // emitted. Any other combination draws it.
            if ((changed and 0x11) == 16 && composer.h()) {
                composer.C()
                return
            }
            HorizontalSpacerKt.HorizontalSpacer(20.0f, composer, 6)
        }
    }

    internal object ItemComposable2 : Function3<ItemScope, Composer, Int, Unit> {
        override fun invoke(scope: ItemScope, composer: Composer, changed: Int) {
            if ((changed and 0x11) == 16 && composer.h()) {
                composer.C()
                return
            }
            // Only the middle item uses width 25. The first and third use 20, so the list stays
            // symmetric.
            HorizontalSpacerKt.HorizontalSpacer(25.0f, composer, 6)
        }
    }

    internal object ItemComposable3 : Function3<ItemScope, Composer, Int, Unit> {
        override fun invoke(scope: ItemScope, composer: Composer, changed: Int) {
            if ((changed and 0x11) == 16 && composer.h()) {
                composer.C()
                return
            }
            HorizontalSpacerKt.HorizontalSpacer(20.0f, composer, 6)
        }
    }
}

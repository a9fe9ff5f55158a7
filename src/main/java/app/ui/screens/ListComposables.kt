package app.ui.screens

import androidx.compose.runtime.Composer
import app.ui.screens2.HorizontalSpacerKt
import composelambda.KeyedComposableLambda
import lazylist.ItemScope

/**
 * Same layout as ItemComposables: three spacer items with widths 20, 25, 20, each held by a
 * wrapper with a distinct fixed key.
 */
internal object ListComposables {

    val listLambda1: KeyedComposableLambda =
        KeyedComposableLambda(1915019082, ListComposable1, false)

    val listLambda2: KeyedComposableLambda =
        KeyedComposableLambda(1632904322, ListComposable2, false)

    val listLambda3: KeyedComposableLambda =
        KeyedComposableLambda(-225503740, ListComposable3, false)

    internal object ListComposable1 : Function3<ItemScope, Composer, Int, Unit> {
        override fun invoke(scope: ItemScope, composer: Composer, changed: Int) {
            // The guard masks 0x11 and compares with 16. Example: changed = 0x10 with h() true
            // skips the spacer, while changed = 0x11 always draws it.
            if ((changed and 0x11) == 16 && composer.h()) {
                composer.C()
                return
            }
            HorizontalSpacerKt.HorizontalSpacer(20.0f, composer, 6)
        }
    }

    internal object ListComposable2 : Function3<ItemScope, Composer, Int, Unit> {
        override fun invoke(scope: ItemScope, composer: Composer, changed: Int) {
            if ((changed and 0x11) == 16 && composer.h()) {
                composer.C()
                return
            }
            // The 25 here is the only width that differs from its neighbours.
            HorizontalSpacerKt.HorizontalSpacer(25.0f, composer, 6)
        }
    }

    internal object ListComposable3 : Function3<ItemScope, Composer, Int, Unit> {
        override fun invoke(scope: ItemScope, composer: Composer, changed: Int) {
            if ((changed and 0x11) == 16 && composer.h()) {
                composer.C()
                return
            }
            HorizontalSpacerKt.HorizontalSpacer(20.0f, composer, 6)
        }
    }
}

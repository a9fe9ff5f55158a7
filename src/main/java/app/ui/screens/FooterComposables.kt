package app.ui.screens

import androidx.compose.runtime.Composer
import app.ui.screens2.HorizontalSpacerKt
import composelambda.KeyedComposableLambda
import lazylist.ItemScope

/**
 * A single trailing spacer item, width 20, under its own fixed key.
 */
internal object FooterComposables {

    val footerLambda: KeyedComposableLambda =
        KeyedComposableLambda(-1743024340, FooterComposable, false)

    internal object FooterComposable : Function3<ItemScope, Composer, Int, Unit> {
        override fun invoke(scope: ItemScope, composer: Composer, changed: Int) {
            // Skipped only when bits 0x11 equal 16 and h() is true. Otherwise the 20-wide spacer
            // is drawn.
            if ((changed and 0x11) == 16 && composer.h()) {
                composer.C()
                return
            }
            HorizontalSpacerKt.HorizontalSpacer(20.0f, composer, 6)
        }
    }
}

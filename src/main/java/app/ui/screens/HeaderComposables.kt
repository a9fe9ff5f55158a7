package app.ui.screens

import androidx.compose.runtime.Composer
import app.ui.screens2.HorizontalSpacerKt
import composelambda.KeyedComposableLambda
import lazylist.ItemScope

/**
 * A single leading spacer item, width 5, under its own fixed key.
 */
internal object HeaderComposables {

    val headerLambda: KeyedComposableLambda =
        KeyedComposableLambda(1435829895, HeaderComposable, false)

    internal object HeaderComposable : Function3<ItemScope, Composer, Int, Unit> {
        override fun invoke(scope: ItemScope, composer: Composer, changed: Int) {
            if ((changed and 0x11) == 16 && composer.h()) {
                composer.C()
                return
            }
            // At width 5, this is the narrowest of these spacer items.
            HorizontalSpacerKt.HorizontalSpacer(5.0f, composer, 6)
        }
    }
}

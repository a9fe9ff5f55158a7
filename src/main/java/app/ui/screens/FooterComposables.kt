/*
 * Holds one ComposableLambda, created once when the object is initialized, with key -1743024340
 * and tracked set to false. Its stateless body emits a single horizontalSpace of 20 unless the
 * composer lets it skip, and callers read footerLambda to reuse that one instance.
 */
package app.ui.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import app.ui.widgets.horizontalSpace
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.foundation.lazy.LazyItemScope

internal object FooterComposables {

    val footerLambda: ComposableLambda =
        composableLambdaInstance(-1743024340, false, FooterComposable)

    internal object FooterComposable : Function3<LazyItemScope, Composer, Int, Unit> {
        override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
            // Skipped only when bits 0x11 equal 16 and skipping is true. Otherwise the 20-wide spacer
            // is drawn.
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
            horizontalSpace(20.0f, composer, 6)
        }
    }
}

/*
 * Wraps one stateless body in a ComposableLambda keyed 1435829895. The body emits horizontalSpace
 * with 5 and passes 6 as its last argument.
 */
package app.ui.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import app.ui.widgets.horizontalSpace
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.foundation.lazy.LazyItemScope

internal object HeaderComposables {

    val headerLambda: ComposableLambda =
        composableLambdaInstance(1435829895, false, HeaderComposable)

    internal object HeaderComposable : Function3<LazyItemScope, Composer, Int, Unit> {
        override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
            // The bits 0x11 must equal 16 and skipping must be true. Only then is the group closed
            // by skipToGroupEnd() with nothing emitted.
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
            horizontalSpace(5.0f, composer, 6)
        }
    }
}

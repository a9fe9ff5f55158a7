/*
 * Defines three item lambdas whose bodies are stateless singletons, each emitting one
 * horizontalSpace of 20, 25 or 20 with 6 as the last argument. Each ComposableLambda is created
 * once, when the ListComposables object is initialized, so every read of listLambda1 to
 * listLambda3 returns the same instance.
 */
package app.ui.screens

import androidx.compose.runtime.Composer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import app.ui.widgets.horizontalSpace

internal object ListComposables {

    /**
     * The integer is this lambda's composition key. The three keys here all differ, although the
     * first and third bodies draw the same spacer.
     */
    val listLambda1: ComposableLambda =
        composableLambdaInstance(1915019082, false, ListComposable1)

    val listLambda2: ComposableLambda =
        composableLambdaInstance(1632904322, false, ListComposable2)

    val listLambda3: ComposableLambda =
        composableLambdaInstance(-225503740, false, ListComposable3)

    internal object ListComposable1 : Function3<LazyItemScope, Composer, Int, Unit> {
        override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
            // The guard masks 0x11 and compares with 16. Example: changed = 0x10 with skipping true
            // skips the spacer, while changed = 0x11 always draws it.
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
            horizontalSpace(20.0f, composer, 6)
        }
    }

    internal object ListComposable2 : Function3<LazyItemScope, Composer, Int, Unit> {
        override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
            horizontalSpace(25.0f, composer, 6)
        }
    }

    internal object ListComposable3 : Function3<LazyItemScope, Composer, Int, Unit> {
        override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
            // The guard is the same as in ListComposable1. None of the three bodies reads the
            // scope parameter.
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
            horizontalSpace(20.0f, composer, 6)
        }
    }
}

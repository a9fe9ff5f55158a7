package app.ui.screens

import androidx.compose.runtime.Composer
import app.ui.screens2.horizontalSpace

object ListItemLambdas {
    /**
     * Both lambdas are built once in this object and shared; they differ only in spacer width, 20
     * versus 10.
     */
    val item20Lambda = R.b_2(
        -462222292,
        SpacerItem20Content,
        false
    )

    val item10Lambda = R.b_2(
        -1467915421,
        SpacerItem10Content,
        false
    )

    object SpacerItem20Content : Function3<B.d_2, Composer, Int, Unit> {
        override fun invoke(item: B.d_2, composer: Composer, changed: Int) {
            // Skips only when the masked change bits equal 16 and the composer allows skipping; in
            // every other case the spacer is emitted again.
            if ((changed and 17) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                horizontalSpace(20f, composer, 6)
            }
        }
    }

    object SpacerItem10Content : Function3<B.d_2, Composer, Int, Unit> {
        override fun invoke(item: B.d_2, composer: Composer, changed: Int) {
            if ((changed and 17) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                horizontalSpace(10f, composer, 6)
            }
        }
    }
}

package app.ui.screens

import androidx.compose.runtime.Composer
import app.ui.compose.ComposeCalls
import app.ui.compose.lowered
import app.ui.widgets.horizontalSpace
import app.ui.widgets.DescriptionText
import app.ui.widgets.TitleText
import kotlin.jvm.internal.Ref
import androidx.compose.foundation.lazy.LazyItemScope

/** List item with the status texts; adds one more text when ads are enabled. */
internal class AdsStatusItem(
    private val adsEnabled: Ref.BooleanRef
) : kotlin.jvm.functions.Function3<LazyItemScope, Composer, Int, Unit> {

    /**
     * Reads adsEnabled when the item runs, not when this object is created. The flag can be set
     * after construction and still take effect.
     */
    override fun invoke(lazyItemScope: LazyItemScope, composerB: Composer, i3: Int) {

        // Everything is skipped only when i3 and 0x11 equals 16 and skipping is true.
        if ((i3 and 0x11) != 16 || !composerB.skipping) {
            horizontalSpace(
                20.0f,
                composerB,
                6
            )
            val title2131886356 = ComposeCalls.string(2131886356, composerB)
            lowered(composerB) { TitleText(title2131886356) }
            horizontalSpace(
                5.0f,
                composerB,
                6
            )
            val caption = ComposeCalls.string(2131886354, composerB)
            lowered(composerB) { DescriptionText(caption) }

            // Each branch opens a replaceable group with its own key and closes it. Changing a key or
            // dropping a close breaks that pairing.
            if (adsEnabled.element) {
                composerB.startReplaceableGroup(-1185296982)
                // Enabled layout: 25, an extra title, then 15, versus a single 20 when disabled.
                // The ad text therefore adds about 20 units of spacing overall.
                horizontalSpace(
                    25.0f,
                    composerB,
                    6
                )
                val title2131886357 = ComposeCalls.string(2131886357, composerB)
            lowered(composerB) { TitleText(title2131886357) }
                horizontalSpace(
                    15.0f,
                    composerB,
                    6
                )
                composerB.endReplaceableGroup()
            } else {
                composerB.startReplaceableGroup(-1185089127)
                horizontalSpace(
                    20.0f,
                    composerB,
                    6
                )
                composerB.endReplaceableGroup()
            }
        } else {
            composerB.skipToGroupEnd()
        }
    }
}

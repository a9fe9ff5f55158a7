package app.ui.screens

import androidx.compose.runtime.Composer
import app.ui.screens2.HorizontalSpacerKt
import captions.Captions
import kotlin.jvm.internal.Ref
import lazylist.ItemScope
import resources.StringResources
import texts.Titles

/** List item with the status texts; adds one more text when ads are enabled. */
internal class AdsStatusItem(
    private val adsEnabled: Ref.BooleanRef
) : kotlin.jvm.functions.Function3<ItemScope, Composer, Int, Unit> {

    /**
     * Reads adsEnabled when the item runs, not when this object is created. The flag can be set
     * after construction and still take effect.
     */
    override fun invoke(lazyItemScope: ItemScope, composerB: Composer, i3: Int) {

        // Everything is skipped only when i3 and 0x11 equals 16 and h() is true.
        if ((i3 and 0x11) != 16 || !composerB.h()) {
            HorizontalSpacerKt.HorizontalSpacer(
                20.0f,
                composerB,
                6
            )
            Titles.title(
                StringResources.string(
                    2131886356,
                    composerB
                ),
                0,
                composerB,
                0,
                2
            )
            HorizontalSpacerKt.HorizontalSpacer(
                5.0f,
                composerB,
                6
            )
            Captions.caption(

                StringResources.string(
                    2131886354,
                    composerB
                ),
                0,
                composerB,
                0,
                2
            )

            // Each branch opens J() with its own key and closes with D(). Changing a key or
            // dropping a D() breaks that pairing.
            if (adsEnabled.element) {
                composerB.J(-1185296982)
                // Enabled layout: 25, an extra title, then 15, versus a single 20 when disabled.
                // The ad text therefore adds about 20 units of spacing overall.
                HorizontalSpacerKt.HorizontalSpacer(
                    25.0f,
                    composerB,
                    6
                )
                Titles.title(
                    StringResources.string(
                        2131886357,
                        composerB
                    ),
                    0,
                    composerB,
                    0,
                    2
                )
                HorizontalSpacerKt.HorizontalSpacer(
                    15.0f,
                    composerB,
                    6
                )
                composerB.D()
            } else {
                composerB.J(-1185089127)
                HorizontalSpacerKt.HorizontalSpacer(
                    20.0f,
                    composerB,
                    6
                )
                composerB.D()
            }
        } else {
            composerB.C()
        }
    }
}

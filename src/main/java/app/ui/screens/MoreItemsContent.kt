/*
 * Acts as the per-index items body of a lazy list, turning the index into change flags before
 * passing it with the activity to MoreScreen.showMoreItem.
 */
package app.ui.screens

import androidx.compose.runtime.Composer
import androidx.compose.foundation.lazy.LazyItemScope
import app.rennolor.apps.MainActivity

/**
 * Items lambda of the "more" list: shows the item at the given index.
 */
internal class MoreItemsContent(
    private val activity: MainActivity
) : kotlin.jvm.functions.Function4<LazyItemScope, Int, Composer, Int, Unit> {

    override fun invoke(lazyItemScope: LazyItemScope, i: Int, composerB: Composer, i3: Int) {

        var i4 = i3

        if ((i3 and 0x30) == 0) {
            i4 = i4 or (if (composerB.changed(i)) 32 else 16)
        }

        // Example: i3 = 0 with an unchanged index gives i4 = 16. Then 16 and 0x91 is 16, not 144,
        // so the item is shown.
        if ((i4 and 0x91) == 144 && composerB.skipping) {
            composerB.skipToGroupEnd()
        } else {
            MoreScreen.showMoreItem(activity, i, composerB, i4 and 0x70)
        }
    }
}

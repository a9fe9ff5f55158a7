/*
 * Fills the detail screen's lazy list with five items in fixed order. Static composables from
 * ItemComposables alternate with two keyed TrackedLambda items, the image with progress and the
 * description. These use the mod and progressState captured here.
 */
package app.ui.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import app.ui.compose.composableOf
import ralvatra.rennolor.apps.model.Mod

class ModLazyListContent(
    private val mod: Mod,
    private val progressState: MutableState<Int>
) : (LazyListScope) -> Unit {

    override fun invoke(builder: LazyListScope) {
        builder.addItem(composableOf(ItemComposables.itemLambda1))
        builder.addItem(
            TrackedLambda(245124925, ModDetailScreen.ModImageItem(mod, progressState), true)
        )
        builder.addItem(composableOf(ItemComposables.itemLambda2))
        builder.addItem(
            TrackedLambda(2098634431, ModDetailScreen.ModDescriptionItem(mod), true)
        )
        builder.addItem(composableOf(ItemComposables.itemLambda3))
    }
}

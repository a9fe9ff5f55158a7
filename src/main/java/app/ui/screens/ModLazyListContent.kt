package app.ui.screens

import ralvatra.rennolor.apps.jcbclf_jcbclf_model.jcbclf_jcbclf_Mod

class ModLazyListContent(
    private val mod: jcbclf_jcbclf_Mod,
    private val progressState: J.k0_2<Int>
) : (B.D_2) -> Unit {

    /**
     * Items are added in this order. The image item gets the same progressState that is passed to
     * the lifecycle observer.
     */
    override fun invoke(builder: B.D_2) {
        builder.a(ItemComposables.itemLambda1)
        builder.a(
            R.b_2(245124925, ModDetailScreen.ModImageItem(mod, progressState), true)
        )
        builder.a(ItemComposables.itemLambda2)
        builder.a(
            R.b_2(2098634431, ModDetailScreen.ModDescriptionItem(mod), true)
        )
        builder.a(ItemComposables.itemLambda3)
    }
}

package app.ui.screens

import app.utils.AppUtils
import kotlin.jvm.internal.Ref
import app.rennolor.apps.MainActivity
import ralvatra.rennolor.apps.model.AssetsMore

/**
 * Click handler of a "more" item: opens the bundle of the referenced item.
 */
internal class BundleOpenAction(
    private val activity: MainActivity,
    private val itemRef: Ref.ObjectRef<AssetsMore>
) : kotlin.jvm.functions.Function0<Unit> {
    /**
     * The item is read through the ref when the click happens, so the bundle that opens is
     * whichever element the ref holds at that moment.
     */
    override fun invoke() {
        AppUtils.openPackage(
            activity,
            itemRef.element.bundle
        )
    }
}

/*
 * ModPageLambda serves as a DisposableEffect body for kinds 0 and 1: it adds a ModPageObserver of
 * that kind to the lifecycle owner held in target and returns a disposable holding both the owner
 * and the observer. Any other kind fills a LazyListScope for a mod page instead.
 */
package app.ui.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.DisposableEffectScope

import androidx.lifecycle.LifecycleOwner
import app.rennolor.apps.MainActivity
import ralvatra.rennolor.apps.model.Mod

class ModPageLambda(
    val target: Any?,
    val activity: MainActivity,
    val kind: Int
) : Function1<Any?, Any?> {

    override fun invoke(anyP: Any?): Any? {
        return when (kind) {
            0 -> {
                anyP as DisposableEffectScope
                val observer = ModPageObserver(activity, 0)
                // For kinds 0 and 1, target must be a LifecycleOwner; for other kinds it must be a
                // Mod, or the cast throws.
                val owner = target as LifecycleOwner
                owner.lifecycle.addObserver(observer)
                ModPageObserverDisposable(owner, observer)
            }
            1 -> {
                anyP as DisposableEffectScope
                val observer = ModPageObserver(activity, 1)
                val owner = target as LifecycleOwner
                owner.lifecycle.addObserver(observer)
                ModListObserverDisposable(owner, observer)
            }
            else -> {
                // Items appear in call order: top, activity content, middle, mod info, bottom.
                val scope = anyP as LazyListScope
                scope.addItem(ModPageItems.topItem)
                val mod = target as Mod
                val itemContent = ModActivityItemContent(activity, mod)
                scope.addItem(TrackedLambda(414624705, itemContent, true))
                scope.addItem(ModPageItems.middleItem)
                val infoContent = ModItemContent(mod)
                scope.addItem(TrackedLambda(-1443783357, infoContent, true))
                scope.addItem(ModPageItems.bottomItem)
                Unit
            }
        }
    }
}

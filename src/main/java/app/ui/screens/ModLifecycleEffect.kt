/*
 * Disposable effect body that attaches a ModLifecycleObserver to the owner's lifecycle. The
 * observer is built from the activity, mod, effect scope and shared progressState. The effect
 * returns a handle that removes that same observer, and each invocation registers a new observer.
 */
package app.ui.screens

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import app.rennolor.apps.MainActivity
import ralvatra.rennolor.apps.model.Mod

class ModLifecycleEffect(
    private val owner: LifecycleOwner,
    private val activity: MainActivity,
    private val mod: Mod,
    private val progressState: MutableState<Int>
) : (DisposableEffectScope) -> DisposableEffectResult {

    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val observer = ModLifecycleObserver(activity, mod, scope, progressState)
        owner.lifecycle.addObserver(observer)
        return ModDetailScreen.LifecycleObserverDisposable(owner, observer)
    }
}

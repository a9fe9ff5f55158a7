/*
 * Picks one of two disposable effect bodies by kind, for use with a Compose DisposableEffect. Kind
 * 0 registers a ModOpenObserver built from the activity in value2 on the lifecycle of value1 and
 * returns a handle holding both. Any other kind wraps value1 and value2 in a
 * TransitionsCompleteEffect.
 */
package app.ui.screens

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.State
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.ComposeNavigator
import app.rennolor.apps.MainActivity
import navigation.TransitionsCompleteEffect

class DisposableEffectFactory(
    private val kind: Int,
    private val value1: Any,
    private val value2: Any
) : (DisposableEffectScope) -> DisposableEffectResult {

    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        // value1 and value2 are cast according to kind, so a pair of the wrong types throws
        // ClassCastException when invoked.
        return when (kind) {
            0 -> {
                val observer = ModOpenObserver(value2 as MainActivity)
                val owner = value1 as LifecycleOwner
                owner.lifecycle.addObserver(observer)
                ModOpenScreen.LifecycleObserverDisposable(owner, observer)
            }
            else -> TransitionsCompleteEffect(value1 as State<List<NavBackStackEntry>>, value2 as ComposeNavigator)
        }
    }
}

package navigation

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.ComposeNavigator

/** The nav host's effect: when it leaves, the transition of each visible entry is complete. */
class TransitionsCompleteEffect(
    private val visibleEntries: State<List<NavBackStackEntry>>,
    private val navigator: ComposeNavigator
) : DisposableEffectResult {
    override fun dispose() {
        visibleEntries.value.forEach { navigator.onTransitionComplete(it) }
    }
}

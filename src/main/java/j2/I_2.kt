package j2

import J.c1_2
import androidx.compose.runtime.DisposableEffectResult

/** The nav host's effect: when it leaves, the transition of each visible entry is complete. */
class I_2(private val visibleEntries: c1_2, private val navigator: e_2) : DisposableEffectResult {
    override fun dispose() {
        visibleEntries.value.forEach { navigator.onTransitionComplete(it) }
    }
}

package callbacks

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState

/** Hands the download page its progress: each value goes to the page's progress state. */
class IntCallback(private val scope: DisposableEffectScope?, private val state: MutableState<Int>) : (Int) -> Unit {
    override fun invoke(value: Int) {
        state.value = value
    }
}

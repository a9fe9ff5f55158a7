package app.ui.screens

import J.c1_2
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.LifecycleOwner
import app.rennolor.apps.MainActivity

class DisposableEffectFactory(
    private val kind: Int,
    private val value1: Any,
    private val value2: Any
) : (DisposableEffectScope) -> DisposableEffectResult {

    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        // kind decides how value1 and value2 are cast. Values of the wrong types for the kind
        // throw ClassCastException.
        return when (kind) {
            0 -> {
                // Kind 0 needs a LifecycleOwner in value1 and an activity in value2.
                val observer = ModOpenObserver(value2 as MainActivity)
                val owner = value1 as LifecycleOwner
                owner.lifecycle.addObserver(observer)
                ModOpenScreen.LifecycleObserverDisposable(owner, observer)
            }
            else -> j2.I_2(value1 as c1_2, value2 as j2.e_2)
        }
    }
}

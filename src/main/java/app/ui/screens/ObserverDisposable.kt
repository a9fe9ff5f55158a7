package app.ui.screens

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleOwner

class ObserverDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LoadPageObserver
) : DisposableEffectResult {
    /**
     * Removes the observer when the effect leaves composition or its keys change, so the lifecycle
     * stops holding it.
     */
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}

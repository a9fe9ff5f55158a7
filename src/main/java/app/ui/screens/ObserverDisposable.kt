package app.ui.screens

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleOwner

/** Removes the lifecycle observer when the effect is disposed. */
class ObserverDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LoadPageObserver
) : DisposableEffectResult {
    /**
     * Removes the observer when the effect leaves composition or its keys change, so the lifecycle
     * stops holding it. Removes only the given observer instance, so it must be the same object
     * that was added to this owner.
     */
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}

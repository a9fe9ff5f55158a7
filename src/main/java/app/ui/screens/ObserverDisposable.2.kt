package app.ui.screens

import androidx.lifecycle.LifecycleOwner
import effects.EffectResult

/** Removes the lifecycle observer when the effect is disposed. */
internal class ObserverDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: ScreenObserver
) : EffectResult {
    /**
     * Removes only the given observer instance, so it must be the same object that was added to
     * this owner.
     */
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}

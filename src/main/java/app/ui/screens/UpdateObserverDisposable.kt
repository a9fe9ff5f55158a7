/*
 * Detaches the PageTrackingObserver that UpdateScreen added once its DisposableEffect is disposed.
 */
package app.ui.screens

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleOwner

class UpdateObserverDisposable(
    val lifecycleOwner: LifecycleOwner,
    val observer: PageTrackingObserver,
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}

/*
 * Serves as a disposable-effect body: each invoke creates a PageTrackingObserver for the activity,
 * adds it to the owner's lifecycle, and returns a result object holding that owner and observer.
 * The kind given at construction picks both the observer's argument and the result class, so the
 * observer registered is always the one handed to the result.
 */
package app.ui.screens

import androidx.lifecycle.LifecycleOwner
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import app.rennolor.apps.MainActivity

/** Registers a page lifecycle observer and returns the result that removes it again. */
internal class LifecycleObserverEffect2(
    private val lifecycleOwner: LifecycleOwner,
    private val activity: MainActivity,
    private val kind: Int
) : Function1<DisposableEffectScope, DisposableEffectResult> {
    override fun invoke(disposableEffectScope: DisposableEffectScope): DisposableEffectResult {
        when (kind) {
            0 -> {
                // Kind 0 pairs PageTrackingObserver(activity, 0) with PrivacyObserverDisposable.
                // Any other kind uses argument 1 and UpdateObserverDisposable.
                val pageLifecycleObserver = PageTrackingObserver(activity, 0)
                // Registration happens before the result is built, so the result always refers to
                // an observer already added to this lifecycle.
                lifecycleOwner.lifecycle.addObserver(pageLifecycleObserver)
                return PrivacyObserverDisposable(
                    lifecycleOwner,
                    pageLifecycleObserver
                )
            }
            else -> {
                val pageLifecycleObserver2 = PageTrackingObserver(activity, 1)
                lifecycleOwner.lifecycle.addObserver(pageLifecycleObserver2)
                return UpdateObserverDisposable(
                    lifecycleOwner,
                    pageLifecycleObserver2
                )
            }
        }
    }
}

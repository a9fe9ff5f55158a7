package app.ui.screens

import androidx.compose.runtime.DisposableEffectScope

import androidx.lifecycle.LifecycleOwner
import app.rennolor.apps.MainActivity

/**
 * Kind 0 pairs the observer with GuideObserverDisposable, and any other kind pairs it with
 * WallpaperObserverDisposable. In both cases the observer is added before the disposable is
 * returned.
 */
class PageObserverEffect(
    val owner: LifecycleOwner,
    val activity: MainActivity,
    val kind: Int
) : (Any?) -> Any? {

    override fun invoke(anyP: Any?): Any? {
        val dm = anyP as DisposableEffectScope
        return when (kind) {
            0 -> {
                val observer = PageLifecycleObserver2(activity, 0)
                owner.lifecycle.addObserver(observer)
                GuideObserverDisposable(
                    owner,
                    observer
                )
            }
            else -> {
                val observer = PageLifecycleObserver2(activity, 1)
                owner.lifecycle.addObserver(observer)
                WallpaperObserverDisposable(
                    owner,
                    observer
                )
            }
        }
    }
}

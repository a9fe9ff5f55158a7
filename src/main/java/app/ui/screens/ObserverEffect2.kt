/*
 * Adds an ActivityEventObserver for the activity to the owner's lifecycle and returns an
 * ObserverRemoval holding that owner and observer.
 */
package app.ui.screens

import app.rennolor.apps.MainActivity

class ObserverEffect2(
    val lifecycleOwner: androidx.lifecycle.LifecycleOwner,
    val activity: MainActivity
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val observer = ActivityEventObserver(activity, 1)
        lifecycleOwner.lifecycle.addObserver(observer)
        return MenuScreen.ObserverRemoval(lifecycleOwner, observer)
    }
}

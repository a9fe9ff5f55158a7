/*
 * Watches the activity a Kidoz ad was created on. When that activity is destroyed, the observer
 * unregisters itself and reports failure code 1 to the adapter. The adapter is held through a
 * WeakReference, and the activity field is cleared on unregister so a destroyed activity is not
 * retained. registerOnActivity never registers for an activity that is already destroyed; it runs
 * the destroy path at once instead.
 */
package com.velvovik.adapters.kidoz

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.velvovik.mediation.MediationAd
import java.lang.ref.WeakReference

internal class KidozActivityObserver(
    adapter: MediationAd?,
    activity: Activity?
) : Application.ActivityLifecycleCallbacks {

    var activity: Activity? = activity
    val adapterRef = WeakReference(adapter)

    fun unregisterFromActivity() {
        activity?.application?.unregisterActivityLifecycleCallbacks(this)
        activity = null
    }

    fun registerOnActivity() {
        // With no activity there is nothing to watch, so nothing is registered.
        val activity = activity ?: return
        if (activity.isDestroyed) {
            onActivityDestroyed(activity)
            return
        }
        activity.application.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    /**
     * Lifecycle callbacks fire for every activity of the application, hence the identity check.
     * After unregistering, the field is null, so a repeated call does nothing.
     */
    override fun onActivityDestroyed(destroyed: Activity) {
        if (activity == destroyed) {
            unregisterFromActivity()
            adapterRef.get()?.notifyFailed(1, "Context is Expired")
        }
    }
}

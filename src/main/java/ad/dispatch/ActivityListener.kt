/*
 * Routes ConfirmationGate outcomes to a managed ad activity: passing calls g().c(), failing calls
 * f().
 */
package ad.dispatch

import gate.ConfirmationGate
import tv.superawesome.sdk.publisher.managed.SAManagedAdActivity

class ActivityListener(@JvmField val activity: SAManagedAdActivity) : ConfirmationGate.Listener {
    override fun onPassed() {
        activity.g().c()
    }

    override fun onFailed() {
        activity.f()
    }
}

package compat

import android.app.Activity
import android.app.Application
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import java.lang.reflect.Field
import java.lang.reflect.Method

/**
 * The reflective pieces of a recreate that does not lose the activity's state on API 26 and 27:
 * the activity thread, its relaunch and stop methods, and the activity's token and thread fields.
 * A lookup that fails leaves its member null.
 */
object ActivityRecreateHelper {
    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())

    @JvmField
    val activityThreadClass: Class<*>? = try {
        Class.forName("android.app.ActivityThread")
    } catch (t: Throwable) {
        null
    }

    @JvmField
    val mainThreadField: Field = Activity::class.java.getDeclaredField("mMainThread").apply { isAccessible = true }

    @JvmField
    val tokenField: Field = Activity::class.java.getDeclaredField("mToken").apply { isAccessible = true }

    @JvmField
    val performStopMethod: Method? =
        method("performStopActivity", IBinder::class.java, Boolean::class.javaPrimitiveType!!, String::class.java)

    @JvmField
    val performStopLegacyMethod: Method? =
        method("performStopActivity", IBinder::class.java, Boolean::class.javaPrimitiveType!!)

    @JvmField
    val requestRelaunchMethod: Method? = if (Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27) method(
        "requestRelaunchActivity", IBinder::class.java, List::class.java, List::class.java,
        Int::class.javaPrimitiveType!!, Boolean::class.javaPrimitiveType!!, Configuration::class.java,
        Configuration::class.java, Boolean::class.javaPrimitiveType!!, Boolean::class.javaPrimitiveType!!
    ) else null

    private fun method(name: String, vararg types: Class<*>): Method? = try {
        activityThreadClass?.getDeclaredMethod(name, *types)?.apply { isAccessible = true }
    } catch (t: Throwable) {
        null
    }

    /**
     * Follows the activity while it is recreated: once the relaunch has begun (token set), a stop
     * that the relaunch leaves out is run by hand, so the old instance saves its state.
     */
    class LifecycleWatcher(activity: Activity) : Application.ActivityLifecycleCallbacks {
        @JvmField
        var activity: Activity? = activity
        @JvmField
        var token: Any? = null
        private var started = false
        private var destroyed = false

        override fun onActivityCreated(activity: Activity, state: Bundle?) {}

        override fun onActivityStarted(activity: Activity) {
            if (this.activity === activity) started = true
        }

        override fun onActivityResumed(activity: Activity) {}

        override fun onActivityPaused(activity: Activity) {
            if (destroyed || this.activity !== activity) return
            val token = token ?: return
            val thread = try { mainThreadField.get(activity) } catch (t: Throwable) { null } ?: return
            mainHandler.postAtFrontOfQueue {
                try {
                    performStopMethod?.invoke(thread, token, false, "AppCompat recreation")
                        ?: performStopLegacyMethod?.invoke(thread, token, false)
                } catch (t: Throwable) {
                    // the relaunch goes on without the extra stop
                }
            }
        }

        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {}

        override fun onActivityDestroyed(activity: Activity) {
            if (this.activity === activity) {
                this.activity = null
                destroyed = true
            }
        }
    }
}

/** Gives the watcher the token of the activity being recreated. */
class RecreateTokenTask(private val watcher: ActivityRecreateHelper.LifecycleWatcher, private val token: Any) : Runnable {
    override fun run() {
        watcher.token = token
    }
}

/** Stops following the recreated activity. */
class UnregisterCallbacksTask(
    private val application: Application,
    private val watcher: ActivityRecreateHelper.LifecycleWatcher
) : Runnable {
    override fun run() = application.unregisterActivityLifecycleCallbacks(watcher)
}

/*
 * Starts the ad manager for an activity after checking whether the current process is the app's
 * main process. A secondary process gets a placeholder source and logging is turned off. An empty
 * CAS id gets an invalid placeholder, and the listener receives an init error. Otherwise an
 * existing or new AdManager is returned while its main-process start is posted to the main
 * handler. casId, formatType and listener are read here, so they must be set before
 * startInMainProcess is called.
 */
package com.velvovik.internal.mediation

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.util.Log
import ads.Ad
import cas.LogSettings
import com.velvovik.internal.services.ServiceRegistry
import com.velvovik.sdk.base.Scheduler
import errors.InitError
import app.consent.WrappedSource
import adtypes.ManagerOptions
import helpers.StringHelper
import helpers.LogTagUtils
import listeners.InitListener
import tasks.MainProcessStart

internal class AdsInitializer {

    var casId = ""
    var formatType = 0
    var listener: InitListener? = null
    var options: ManagerOptions? = null
    var currentAdapter: MainAdAdapter? = null
    val adapters = HashMap<String, MainAdAdapter>()

    fun startInMainProcess(activity: Activity): Ad {
        // Starts as true, so a failed check or an unknown pid counts as the main process.
        var isMainProcess = true
        try {
            val activityManager = activity.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            val processes = activityManager?.runningAppProcesses
            if (processes != null) {
                val myPid = android.os.Process.myPid()
                val info = processes.firstOrNull { it.pid == myPid }
                if (info != null) {
                    isMainProcess = activity.applicationInfo.processName == info.processName
                }
            }
        } catch (e: Throwable) {
            LogTagUtils.log(Log.ERROR, "Service: Check main process", StringHelper.withPrefix(": ", e), "CAS.AI")
        }

        val result: Ad
        if (!isMainProcess) {
            Log.d(
                "CAS.AI",
                "Second process initialized!" +
                        "\nThe second process could be created by services such as Yandex App Metric." +
                        "\nThe code in the Application.onCreate() method runs for each processes." +
                        "\nMake sure the third party libraries is initialized in the main process only."
            )
            ServiceRegistry.enableLogging = false
            result = WrappedSource(casId)
        } else if (casId.isEmpty()) {
            Log.println(
                Log.ERROR, "CAS.AI",
                "Service: The CAS ID cannot be empty. You can use `CAS.buildManager().withCasId(BuildConfig.APPLICATION_ID)` to set CAS ID for your application."
            )
            // With no listener an empty id throws; with one, the listener gets an InitError
            // carrying the invalid placeholder.
            if (listener == null) {
                throw RuntimeException("The CAS ID cannot be empty. You can use `CAS.buildManager().withCasId(BuildConfig.APPLICATION_ID)` to set CAS ID for your application.")
            }
            result = WrappedSource("Invalid")
            listener?.onInitialized(InitError("Not registered ID", result))
        } else {
            // A manager already registered for the same CAS id is reused instead of building a
            // second one.
            val manager = ServiceRegistry.findAdapter(casId)?.manager
                ?: AdManager(casId, formatType)
            LogSettings.manager = manager

            // Start Main Process Initialization
            Scheduler.mainHandler.post(MainProcessStart(this, manager, activity, 4))
            // The manager is returned before the posted start task runs.
            result = manager
        }
        return result
    }

}

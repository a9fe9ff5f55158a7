package com.velvovik.internal.services

import ads.AdapterInfo
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Log
import com.velvovik.internal.bidding.source.BidJsonHelper
import com.velvovik.internal.mediation.AdUnit
import com.velvovik.internal.mediation.MainAdAdapter
import com.velvovik.internal.mediation.MediationManager
import com.velvovik.mediation.ContextService
import com.velvovik.mediation.PrivacySettings
import com.velvovik.mediation.core.MediationUnit
import com.velvovik.sdk.AdFormat
import errors.AdError
import java.lang.ref.WeakReference
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import org.json.JSONObject

/**
 * The SDK's services: the app and its activities, the app ids initialised so far (each a main
 * adapter), the logging switch (one flag under all its names), connectivity, privacy and the
 * impression counters.
 */
object ServiceRegistry {
    @JvmField
    var debugMode = true
    val adapters = HashMap<String, AdapterInfo>()

    var enableLogging: Boolean
        get() = debugMode
        set(value) { debugMode = value }
    val logEnabled get() = enableLogging
    val o get() = debugMode
    val verboseLoggingEnabled get() = enableLogging
    val isVerbose get() = enableLogging
    fun isDebug() = enableLogging

    @JvmField
    var impressionCount = 0
    @JvmField
    var totalCpm = 0L
    val priceFormat = DecimalFormat("0.####", DecimalFormatSymbols(Locale.US))

    val activityTracker = ActivityTracker()
    val sessionState = SessionState()
    val device = DeviceInfo()
    val connectivity = Connectivity()
    val privacy: PrivacySettings = ConsentProvider()
    val e get() = privacy as ConsentProvider
    val sdk = SdkMode()
    val mediation = MediationMode()
    val utilityConfigService = ServiceSet()

    val contextService: ServiceContext get() = activityTracker
    val contextProvider get() = activityTracker
    val appHolder get() = activityTracker
    val services get() = activityTracker
    val b get() = sessionState
    val c get() = cas.LogSettings
    val d get() = activityTracker

    /** Tells each network adapter made so far that the user's privacy choices changed. */
    val privacyChanged = Runnable {
        MediationManager.registered.forEach { it?.adapter?.onUserPrivacyChanged(privacy) }
    }
    val x get() = privacyChanged

    /** Whether no app id is initialised yet, so no network has been told anything. */
    fun t() = adapters.isEmpty()

    /** Keeps the app and follows its activities; called once by the first initialisation. */
    fun start(activity: Activity) {
        if (activityTracker.app === activity.application) return
        activityTracker.app = activity.application
        activityTracker.holder.ref = WeakReference(activity)
        // The activity that initialises the mediation is the one in front.
        activityTracker.resumed = 1
        activity.application.registerActivityLifecycleCallbacks(activityTracker)
    }

    fun findAdapter(casId: String): AdapterInfo? = adapters[casId]
    fun findUnit(casId: String) = findAdapter(casId)
    fun findMainAdapter(casId: String) = findAdapter(casId)
    fun getAdapter(casId: String) = findAdapter(casId)
    fun findManager(casId: String) = findAdapter(casId)
    fun getMainAdapter(context: Context?, casId: String): MainAdAdapter? = findAdapter(casId)

    fun createAdapter(name: String, casId: String): MediationUnit =
        (BidJsonHelper.findMediationByName(name) ?: MediationManager.unknown).getAdapter(true)

    fun getPreferences(): SharedPreferences = BidJsonHelper.getDefaultPreferences()

    /** Milliseconds a loaded callback is held back. */
    fun getDefaultWaitTime() = 0

    /** Milliseconds every full-screen ad waits after the last one. */
    fun getMinWaitTime() = 0

    fun isAppPaused() = activityTracker.resumed == 0 &&
            System.currentTimeMillis() > sessionState.pauseIgnoredUntil

    fun isDebugBuild() = ((activityTracker.app?.applicationInfo?.flags ?: 0) and ApplicationInfo.FLAG_DEBUGGABLE) != 0

    fun isRemoteMode() = false

    fun isRestartCheckEnabled() = false

    /** Runs the work on the current activity's thread; false when there is no activity. */
    fun postOnActivity(action: Runnable): Boolean {
        val activity = activityTracker.currentActivity() ?: return false
        activity.runOnUiThread(action)
        return true
    }
}

typealias InitializeBlock = ServiceRegistry

/** The app and its activities as ads need them. */
interface ServiceContext : ContextService {
    fun context(): Context = getActivityOrNull() ?: getContext()
    fun application(): Application = getContext()
    fun requireContext(): Application = getContext()
    fun currentActivity(): Activity? = getActivityOrNull()
}

/** Follows the activities of the app: the one in front, and whether any is resumed. */
class ActivityTracker : ServiceContext, Application.ActivityLifecycleCallbacks {
    var app: Application? = null
    val holder = util.WeakHolder()
    val session = this
    var activity: WeakReference<Activity>?
        get() = holder.ref as WeakReference<Activity>?
        set(value) { holder.ref = value }
    var resumed = 0

    val context: Context get() = getContext()
    val a: Context? get() = app

    override fun currentActivity() = activity?.get()

    override fun getContext(): Application = app ?: throw IllegalStateException("Mediation is not initialized")

    override fun getActivityOrNull() = currentActivity()

    override fun onActivityCreated(activity: Activity, state: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {
        resumed++
        this.activity = WeakReference(activity)
        BidJsonHelper.onActivityChanged(activity)
    }
    override fun onActivityPaused(activity: Activity) {
        resumed = maxOf(0, resumed - 1)
    }
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {
        if (currentActivity() === activity) this.activity = null
    }
}

/** Until when a pause of the app is not counted, after a full-screen ad closes. */
class SessionState {
    @JvmField
    var pauseIgnoredUntil = 0L
}

/** What bid requests say of the device. */
class DeviceInfo {
    val userAgent: String? get() = System.getProperty("http.agent")

    /** The device's public IPv4 and IPv6 addresses, once looked up. */
    @JvmField
    var m: String? = null
    @JvmField
    var n: String? = null
}

/** Whether the device has a network. */
class Connectivity {
    fun isOnline(): Boolean {
        val app = ServiceRegistry.activityTracker.app ?: return true
        val manager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return manager?.activeNetworkInfo?.isConnected == true
    }
}

/** The user's privacy choices as the app set them; none by default. */
class ConsentProvider : PrivacySettings {
    override var coppa: Boolean? = null
    override var doNotSell: Boolean? = null
    var consent: Boolean? = null
    override fun getConsent(purpose: Int) = consent

    /** Whether the GDPR applies to the user, as the stored consent string says; null when unknown. */
    var gdprApplies: Boolean? = null

    /** Whether a consent string of the IAB framework is stored. */
    var hasConsentString = false

    /** The consent as a status: 0 unset, 1 given, 2 refused. */
    var b: Int
        get() = when (consent) { true -> 1; false -> 2; null -> 0 }
        set(value) { consent = when (value) { 1 -> true; 2 -> false; else -> null } }

    /** The sale of data as a status: 0 unset, 1 refused (do not sell), 2 allowed. */
    var c: Int
        get() = when (doNotSell) { true -> 1; false -> 2; null -> 0 }
        set(value) { doNotSell = when (value) { 1 -> true; 2 -> false; else -> null } }
    var f by ::gdprApplies
    var g by ::hasConsentString

    /** The COPPA status: 0 unset, 1 child-directed, 2 not. */
    var d: Int
        get() = when (coppa) { true -> 1; false -> 2; null -> 0 }
        set(value) { coppa = when (value) { 1 -> true; 2 -> false; else -> null } }

    private var logged = false

    /** Whether the privacy choices were logged since the start. */
    fun b() = logged

    /** Logs the privacy choices the SDK starts with. */
    fun e() {
        logged = true
        Log.println(Log.DEBUG, "CAS.AI", "Privacy: consent $consent, COPPA $coppa, do not sell $doNotSell")
    }
}

/** Demo ads, in which job errors are thrown; off. */
class SdkMode {
    fun isDemoAdMode() = false
}

/** The name of the SDK's own mediation source. */
class MediationMode {
    fun getInternalName() = "CAS"
}

/**
 * An event of the SDK: an error of a format or unit, logged. A unit that missed a load (its
 * extra) is dropped from the format's list of its app id.
 */
class EventReport(
    val code: Int,
    val casId: String?,
    val error: AdError?,
    val networkId: Int,
    val format: AdFormat?,
    val extra: Any?
) : Runnable {
    override fun run() {
        if (ServiceRegistry.debugMode) {
            Log.println(Log.DEBUG, "CAS.AI", "Service: Event $code ${format?.label ?: ""} network $networkId: $error")
        }
        if (extra is AdUnit && format != null) {
            ServiceRegistry.findMainAdapter(casId ?: return)?.onConfigDisabled(format, extra)
        }
    }
}

typealias ServiceEvent = EventReport
typealias LoadErrorTask = EventReport

/** Sends a loss notice of a bid: a GET of its loss URL, on the calling thread. */
class LossNoticeTask(private val builder: okhttp3.Request.Builder, private val request: Any?, private val callback: Any?) : Runnable {
    override fun run() {
        try {
            okhttp3.OkHttpClient().newCall(builder.build()).execute().close()
        } catch (e: Throwable) {
            Log.println(Log.WARN, "CAS.AI", "Service: Loss notice failed: $e")
        }
    }
}

/** The answer of a service: its status code, its error and its JSON body. */
class ServiceResponse(val code: Int, val error: Throwable?, private val json: JSONObject?) {
    fun body() = json
}

/** Told the answer of a service request. */
interface ResponseCallback {
    fun onBidResponse(response: ServiceResponse)
}

/** The services a bid request reaches: none configured. */
class ServiceSet

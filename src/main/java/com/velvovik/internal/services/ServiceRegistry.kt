package com.velvovik.internal.services

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.security.NetworkSecurityPolicy
import android.telephony.TelephonyManager
import android.util.Log
import app.tasks.MultiCallback
import app.ui.screens.ContentLambda
import com.google.android.gms.appset.AppSet
import com.velvovik.internal.bidding.source.BidJsonHelper
import com.velvovik.internal.mediation.AdUnit
import com.velvovik.internal.mediation.MainAdAdapter
import com.velvovik.internal.mediation.MediationManager
import com.velvovik.mediation.ContextService
import com.velvovik.mediation.PrivacySettings
import com.velvovik.mediation.core.MediationUnit
import com.velvovik.sdk.AdFormat
import com.velvovik.sdk.base.Scheduler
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
object ServiceRegistry : ContextService {
    @JvmField
    var debugMode = true
    val adapters = HashMap<String, MainAdAdapter>()

    var enableLogging: Boolean
        get() = debugMode
        set(value) { debugMode = value }
    val logEnabled get() = enableLogging
    val verboseLoggingEnabled get() = enableLogging
    val isVerbose get() = enableLogging
    fun isDebug() = enableLogging
    val isDebug @JvmName("isDebugFlag") get() = enableLogging
    fun isDebugMode() = enableLogging

    /** Loads the images of native ads into their views. */
    fun imageLoader() = com.velvovik.internal.NativeAdBinder

    @JvmField
    var impressionCount = 0
    @JvmField
    var totalCpm = 0L
    val priceFormat = DecimalFormat("0.####", DecimalFormatSymbols(Locale.US))

    /** The Tenjin service impressions are reported to; none unless the app sets one up. */
    var tenjin: TenjinService? = null

    /** The analytics service impressions are logged to; it drops itself when Firebase is not in the app. */
    var analytics: app.ads.FirebaseAnalyticsBridge? = app.ads.FirebaseAnalyticsBridge()

    val activityTracker = ActivityTracker()
    val sessionState = SessionState()
    val device = DeviceInfo()
    val connectivity = Connectivity()
    val privacy = ConsentProvider()
    val consentProvider get() = privacy
    val consent = ConsentInfo()
    val flowController = com.velvovik.internal.consent.FlowController()
    val geo = GeoInfo()
    val sdk = SdkMode()
    val settings get() = sdk
    val network get() = connectivity
    val mediation = MediationMode()
    val utilityConfigService = ServiceSet()

    val contextService: ServiceContext get() = activityTracker
    @JvmField val activityProvider: ServiceContext = activityTracker
    val main: com.velvovik.mediation.ContextService get() = contextService
    val contextProvider get() = activityTracker
    val appHolder get() = activityTracker
    val services get() = activityTracker
    val logSettings get() = cas.LogSettings

    /** Tells each network adapter made so far that the user's privacy choices changed. */
    val privacyChanged = Runnable {
        MediationManager.registered.forEach { it?.adapter?.onUserPrivacyChanged(privacy) }
    }

    /** Whether no app id is initialised yet, so no network has been told anything. */
    fun noAppIdInitialized() = adapters.isEmpty()

    /** Keeps the app and follows its activities; called once by the first initialisation. */
    fun start(activity: Activity) {
        if (activityTracker.app === activity.application) return
        activityTracker.app = activity.application
        activityTracker.holder.ref = WeakReference(activity)
        // The activity that initialises the mediation is the one in front.
        activityTracker.resumed = 1
        activity.application.registerActivityLifecycleCallbacks(activityTracker)
        // The device service reads the WebView's user agent and asks Play services for the App Set ID.
        Scheduler.forBackground(app.dispatch.DispatchRunnable(device, 12))
        AppSet.getClient(activity).appSetIdInfo.addOnSuccessListener(MultiCallback(ContentLambda(device, 1), 0))
    }

    fun findAdapter(casId: String): MainAdAdapter? = adapters[casId]
    fun findUnit(casId: String) = findAdapter(casId)
    fun findMainAdapter(casId: String) = findAdapter(casId)
    fun getAdapter(casId: String) = findAdapter(casId)
    fun findManager(casId: String) = findAdapter(casId)
    fun getMainAdapter(context: Context?, casId: String): MainAdAdapter? = findAdapter(casId)

    fun createAdapter(name: String, casId: String): MediationUnit =
        (BidJsonHelper.findMediationByName(name) ?: MediationManager.unknown).getAdapter(true)

    override fun getContext() = activityTracker.getContext()
    override fun getActivityOrNull() = activityTracker.getActivityOrNull()

    fun getApplication(): Application = activityTracker.getContext()
    fun currentActivity() = activityTracker.currentActivity()
    fun appContext() = getApplication()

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
    fun getAppContext(): Application = getContext()
    fun currentActivity(): Activity? = getActivityOrNull()
}

/** Follows the activities of the app: the one in front, and whether any is resumed. */
class ActivityTracker : ServiceContext, Application.ActivityLifecycleCallbacks {
    var app: Application? = null
    val holder = refs.WeakHolder<Any?>()
    val session = this
    var activity: WeakReference<Activity>?
        get() = holder.ref as WeakReference<Activity>?
        set(value) { holder.ref = value }
    var resumed = 0

    val context: Context get() = getContext()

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

    /** The ad of the last impression. */
    var lastImpression: com.velvovik.mediation.core.AdCore? = null

    fun recordImpression(ad: com.velvovik.mediation.core.AdCore) {
        lastImpression = ad
    }

    /** Starts following the app and its activities from the app itself, before any activity. */
    fun startTracking(application: Application) {
        val tracker = ServiceRegistry.activityTracker
        if (tracker.app === application) return
        tracker.app = application
        application.registerActivityLifecycleCallbacks(tracker)
    }
}

/** What bid requests say of the device and the app. */
class DeviceInfo {
    private val app get() = ServiceRegistry.getApplication()
    private val telephony get() = app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?

    /** No advertising id is read here, so tracking counts as limited. */
    val advertisingId: String? get() = null
    val limitAdTracking get() = if (advertisingId == null) 1 else 0
    val androidIdMd5: String?
        get() = Settings.Secure.getString(app.contentResolver, Settings.Secure.ANDROID_ID)?.let { BidJsonHelper.md5Hex(it, null) }
    /** OpenRTB device type: 5 tablet, 4 phone. */
    val deviceType get() = if (app.resources.configuration.smallestScreenWidthDp >= 600) 5 else 4
    val carrier: String? get() = telephony?.networkOperatorName?.ifEmpty { null }
    val mccmnc: String? get() = telephony?.networkOperator?.ifEmpty { null }
    val hardwareVersion: String? get() = Build.HARDWARE
    val secure get() = if (NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted) 0 else 1
    val blockedCategories: HashSet<String>? get() = null
    val blockedAdvertisers: HashSet<String>? get() = null
    val blockedApps: HashSet<String>? get() = null
    val storeUrl: String? get() = null
    val appName: String? get() = app.applicationInfo.loadLabel(app.packageManager).toString()
    val appVersion: String? get() = app.packageManager.getPackageInfo(app.packageName, 0).versionName

    /** The WebView's default user agent, once read. */
    @JvmField
    var userAgent: String? = null

    /** The App Set ID and its scope, once Play services gave them. */
    @JvmField
    var appSetId: String? = null
    @JvmField
    var appSetIdScope: Int = 0

    /** The country of the device's locale, or null when it names none. */
    val country: String? get() = Locale.getDefault().country.ifEmpty { null }

    /** The device's public IPv4 and IPv6 addresses, once looked up. */
    @JvmField
    var ip: String? = null
    @JvmField
    var ipv6: String? = null
}

/** Where the device is, as far as its locale tells: OpenRTB location type 3, user provided. */
class GeoInfo {
    val type get() = 3
    val userCountry: String? get() = null
    val countryCode: String? get() = Locale.getDefault().country.ifEmpty { null }
}

/**
 * The consent of the user as bid requests pass it: the app's privacy choices and the IAB strings
 * stored in the default preferences.
 */
class ConsentInfo {
    private val preferences get() = BidJsonHelper.getDefaultPreferences()

    /** 1 when the user refused consent. */
    val consentFlag get() = if (ServiceRegistry.privacy.consent == false) 1 else 0

    fun getCoppa() = ServiceRegistry.privacy.coppa
    fun isGdprApplies() = ServiceRegistry.privacy.gdprApplies ?: (preferences.getInt("IABTCF_gdprApplies", 0) == 1)
    fun isGdprApplicable() = isGdprApplies()
    fun getUsPrivacy(): String? = preferences.getString("IABUSPrivacy_String", null)
    fun isCcpaApplies() = getUsPrivacy() != null
    fun getBoolean(purpose: Int) = ServiceRegistry.privacy.getConsent(purpose)
    fun getString(key: String): String? = preferences.getString(key.ifEmpty { "IABTCF_TCString" }, null)

    /** The consent as a status: 1 given, 2 refused, 0 unset. */
    val status get() = ServiceRegistry.privacy.consentStatus

    /** The user's privacy region ("gdpr", "ccpa"), null while unknown. */
    var region: String? = null

    /** Whether the region asks for consent under its own law: the CCPA's. */
    fun isOtherRegion() = region == "ccpa"

    /** A consent flow's result where consent is to be asked: 0, the dialog. */
    val defaultFlow get() = 0
}

/** Whether the device has a network, and which. */
class Connectivity {
    /** OpenRTB connection type: 1 ethernet, 2 wifi, 3 cellular, 0 unknown. */
    fun getConnectionType(): Int {
        val app = ServiceRegistry.activityTracker.app ?: return 0
        val manager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return when (manager?.activeNetworkInfo?.type) {
            ConnectivityManager.TYPE_ETHERNET -> 1
            ConnectivityManager.TYPE_WIFI -> 2
            ConnectivityManager.TYPE_MOBILE -> 3
            else -> 0
        }
    }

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
    val childDirected get() = coppa
    var consent: Boolean? = null
    override fun getConsent(purpose: Int) = consent
    fun isAdTrackingLimited() = ServiceRegistry.device.limitAdTracking == 1
    /** The consent string a network is given: the stored IAB TCF string. */
    fun getValue(network: String): String? = ServiceRegistry.consent.getString("")

    /** Whether the GDPR applies to the user, as the stored consent string says; null when unknown. */
    var gdprApplies: Boolean? = null

    /** Whether a consent string of the IAB framework is stored. */
    var hasConsentString = false

    /** The consent as a status: 0 unset, 1 given, 2 refused. */
    var consentStatus: Int
        get() = when (consent) { true -> 1; false -> 2; null -> 0 }
        set(value) { consent = when (value) { 1 -> true; 2 -> false; else -> null } }

    /** The sale of data as a status: 0 unset, 1 refused (do not sell), 2 allowed. */
    var doNotSellStatus: Int
        get() = when (doNotSell) { true -> 1; false -> 2; null -> 0 }
        set(value) { doNotSell = when (value) { 1 -> true; 2 -> false; else -> null } }

    /** The COPPA status: 0 unset, 1 child-directed, 2 not. */
    var coppaStatus: Int
        get() = when (coppa) { true -> 1; false -> 2; null -> 0 }
        set(value) { coppa = when (value) { 1 -> true; 2 -> false; else -> null } }

    private var logged = false

    /** Whether the privacy choices were logged since the start. */
    fun isLogged() = logged

    /** Logs the privacy choices the SDK starts with. */
    fun logPrivacy() {
        logged = true
        Log.println(Log.DEBUG, "CAS.AI", "Privacy: consent $consent, COPPA $coppa, do not sell $doNotSell")
    }
}

/** Demo ads, in which job errors are thrown; off. */
class SdkMode {
    fun isDemoAdMode() = false
    fun isTestMode() = isDemoAdMode()
    val isTestMode @JvmName("testMode") get() = isTestMode()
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

/**
 * The Tenjin service: the proxy its SDK is reached through, made by createProxy from the SDK's
 * class, and the method that reports an impression (eventMethod). The SDK's class itself stands as the proxy of
 * its static methods.
 */
class TenjinService {
    var proxy: Any? = null
    var eventMethod: java.lang.reflect.Method? = null

    fun createProxy(sdk: Class<*>?): Any? {
        proxy = sdk
        return proxy
    }
}

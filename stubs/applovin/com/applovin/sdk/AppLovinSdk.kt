// Stand-in for the AppLovin SDK (com.applovin.*): the SDK object, its settings, init configuration, privacy settings, utils.
package com.applovin.sdk

import android.content.Context
import com.applovin.impl.PlainAd

/** One instance per process (per application context); initialize() completes on the main looper. */
class AppLovinSdk private constructor(internal val context: Context) {

    interface SdkInitializationListener {
        fun onSdkInitialized(configuration: AppLovinSdkConfiguration)
    }

    val settings = AppLovinSdkSettings()
    val adService = AppLovinAdService(this)
    var sdkKey: String? = null
        private set
    var mediationProvider: String? = null
        private set
    var adUnitIds: List<String> = emptyList()
        private set
    var isInitialized = false
        private set

    /**
     * No check is made and nothing is fetched: any key marks the SDK initialized on the next
     * main-looper turn, while the SDK first contacts its servers.
     */
    fun initialize(configuration: AppLovinSdkInitializationConfiguration, listener: SdkInitializationListener?) {
        sdkKey = configuration.sdkKey
        mediationProvider = configuration.mediationProvider
        adUnitIds = configuration.adUnitIds
        val result = AppLovinSdkConfiguration()
        PlainAd.post {
            isInitialized = true
            listener?.onSdkInitialized(result)
        }
    }

    /** The real SDK opens a debugging UI here; the stand-in has none, so this does nothing. */
    fun showMediationDebugger() {}

    private val core = com.applovin.impl.sdk.k_2()

    /** The SDK's internal core. */
    fun a() = core

    companion object {
        const val VERSION = "13.2.0"

        internal var current: AppLovinSdk? = null
            private set

        /** Replaced only when the application context changes (a new process, or a new Robolectric test). */
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): AppLovinSdk {
            val app = context.applicationContext ?: context
            current?.let { if (it.context === app) return it }
            return AppLovinSdk(app).also { current = it }
        }

        internal fun requireContext(): Context =
            current?.context ?: error("Call AppLovinSdk.getInstance(context) before creating ad views")
    }
}

class AppLovinSdkSettings internal constructor() {
    var isVerboseLogging = false
    var isCreativeDebuggerEnabled = true
    val termsAndPrivacyPolicyFlowSettings = TermsAndPrivacyPolicyFlowSettings()
    private var muted = false
    private val extras = HashMap<String, String?>()
    val extraParameters: Map<String, String?> get() = extras

    fun setMuted(muted: Boolean) { this.muted = muted }
    fun isMuted(): Boolean = muted
    fun setExtraParameter(key: String, value: String?) { extras[key] = value }

    class TermsAndPrivacyPolicyFlowSettings internal constructor() {
        var isEnabled = false
    }
}

/**
 * Empty in this stub; the SDK's configuration reports values such as the country code and whether
 * test mode is on.
 */
class AppLovinSdkConfiguration internal constructor()

class AppLovinSdkInitializationConfiguration private constructor(
    val sdkKey: String, val mediationProvider: String?, val pluginVersion: String?, val adUnitIds: List<String>,
) {
    class Builder internal constructor(private val key: String) {
        private var provider: String? = null
        private var plugin: String? = null
        private var units: List<String> = emptyList()

        fun setMediationProvider(mediationProvider: String?) = apply { provider = mediationProvider }
        fun setPluginVersion(pluginVersion: String?) = apply { plugin = pluginVersion }
        fun setAdUnitIds(adUnitIds: List<String>) = apply { units = adUnitIds.toList() }
        fun build() = AppLovinSdkInitializationConfiguration(key, provider, plugin, units)
    }

    companion object {
        @JvmStatic
        fun builder(sdkKey: String, context: Context) = Builder(sdkKey)
    }
}

/** Stored in the app's shared preferences, like the real SDK keeps them across launches. */
object AppLovinPrivacySettings {
    private const val CONSENT = "has_user_consent"
    private const val DO_NOT_SELL = "do_not_sell"

    private fun prefs(context: Context) = context.getSharedPreferences("applovin_privacy", Context.MODE_PRIVATE)

    @JvmStatic fun setHasUserConsent(hasUserConsent: Boolean, context: Context) =
        prefs(context).edit().putBoolean(CONSENT, hasUserConsent).apply()
    /**
     * An unset value reads as false; the SDK also has isUserConsentSet and isDoNotSellSet to tell
     * unset from false, which this stub lacks.
     */
    @JvmStatic fun hasUserConsent(context: Context) = prefs(context).getBoolean(CONSENT, false)
    @JvmStatic fun setDoNotSell(doNotSell: Boolean, context: Context) =
        prefs(context).edit().putBoolean(DO_NOT_SELL, doNotSell).apply()
    @JvmStatic fun isDoNotSell(context: Context) = prefs(context).getBoolean(DO_NOT_SELL, false)
}

object AppLovinSdkUtils {
    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Int = Math.round(dp * context.resources.displayMetrics.density)

    data class Size(val width: Int, val height: Int)
}

package com.velvovik.mediation

import errors.AdError
import com.velvovik.internal.mediation.AdManager
import ads.AdSize
import ads.AdsSettings
import android.content.Context
import android.util.Log
import com.velvovik.internal.bidding.source.BidJsonHelper
import com.velvovik.internal.content.AdapterInitializer
import com.velvovik.internal.mediation.MediationFactory
import com.velvovik.internal.services.ServiceRegistry
import com.velvovik.mediation.bidding.BidResponse
import com.velvovik.mediation.core.InitAdsRequest
import com.velvovik.mediation.core.MediationUnit
import config.GlobalConfig
import kotlin.reflect.KClass

abstract class MediationAdapter : MediationUnit {

    constructor() : super()

    /**
     * The name is stored in config.network.
     */
    constructor(net: String) : this() {
        config.network = net
    }

    /**
     * Version of the network SDK, reported as [sdkVersion].
     */
    open val versionAndVerify: String
        get() = ""

    override val sdkVersion: String
        get() = versionAndVerify

    /**
     * Required minimum version of the network SDK. Empty string means no requirement.
     */
    open val requiredVersion: String
        get() = ""

    open val verifyError: String?
        get() = null

    /**
     * An empty requiredVersion becomes null, meaning no minimum version.
     */
    override val minSDKVersion: String?
        get() = requiredVersion.takeIf { it.isNotEmpty() }

    /**
     * Application ID on provider network system.
     */
    var appID: String
        get() = config.appId
        set(value) {
            config.appId = value
        }

    val settings: AdsSettings
        get() = GlobalConfig.settings

    val userID: String
        get() = ""

    /**
     * Retrieves the user privacy settings.
     */
    val privacySettings: PrivacySettings
        get() = ServiceRegistry.privacy

    /**
     * Defaults to networkClass, which is this adapter's own class unless overridden.
     */
    override val activityClass: Class<*>
        get() = networkClass.java

    open val networkClass: KClass<out Any>
        get() = javaClass.kotlin

    /**
     * Returns the value of the constant field [constName] in class [className],
     * or an empty string when it can't be read.
     */
    fun getConstValue(className: String, constName: String): String = try {
        // Any failure, including a missing class, yields "".
        getConstValue(Class.forName(className), constName)
    } catch (t: Throwable) {
        ""
    }

    /**
     * Reports the network initialization result.
     * A non-null [errorMessage] reports a failure.
     */
    fun onInitialized(errorMessage: String? = null, errorCode: Int = 0) {
        // A non-null message is always reported with code 7, whatever errorCode is passed.
        onInitCompleted(errorMessage?.let { AdError(7, it) })
    }

    fun onInitCompleted(error: AdError?) {
        // A null error means success.
        if (error == null) {
            config.onInitSuccess()
        } else {
            config.onError(error)
        }
    }

    fun isAvoidAndroid8ANRAllowed(): Boolean {
        return false
    }

    fun isDemoAdMode(): Boolean {
        return ServiceRegistry.sdk.isDemoAdMode()
    }

    open fun migrateToMediation(network: String, adSource: Int, info: AgentSettings) {
        // Nothing to do by default
    }

    open fun initMainFromSecondProcess(context: Context) {}

    open fun isEarlyInit(): Boolean {
        return false
    }

    open fun onInitializeTimeout() {}

    /**
     * Used to notify the Adapter of user consent changes in advertising SDKs.
     */
    override fun onUserPrivacyChanged(privacy: PrivacySettings) {}

    /**
     * Used to notify the Adapter of user consent changes in advertising SDKs.
     */
    override fun onUserPrivacyChanged(privacy: PrivacyState) {
        // The privacy object must also be a PrivacySettings, or the cast throws
        // ClassCastException.
        onUserPrivacyChanged(privacy as PrivacySettings)
    }

    /**
     * Completes network initialization through [initMain].
     */
    override fun initAds(request: InitAdsRequest) {
        // The request is not passed on. The default initMain reports success at once, so an
        // adapter that initializes asynchronously overrides initMain and calls onInitialized
        // later.
        initMain()
    }

    /**
     * Reports initialization success by default.
     */
    open fun initMain() {
        (initRequest as AdapterInitializer).onInitSuccess()
    }

    open fun prepareSettings(info: AgentSettings) {}

    /**
     * Prepares an App Open ad instance.
     *
     * @return an ad object, or null if not supported.
     */
    open fun initAppOpenAd(settings: String, manager: AdManager): AppOpenMediationAd? = null

    /**
     * Prepares an [MediationAd] instance for handling a request to an interstitial Ad.
     */
    @Throws(AdLoadException::class)
    open fun initInterstitial(info: AgentSettings): MediationAd {
        // Ad types that are not overridden throw NotImplementedError, which is an Error, not
        // AdLoadException.
        throw NotImplementedError()
    }

    /**
     * Prepares an [MediationAd] instance for handling a request to a rewarded Ad.
     */
    @Throws(AdLoadException::class)
    open fun initRewarded(info: AgentSettings): MediationAd {
        throw NotImplementedError()
    }

    /**
     * Prepares an [ViewMediationAd] instance for handling a request to a banner Ad.
     *
     * @param info mediation ad settings
     * @param size desired size of the ad.
     */
    open fun initBanner(info: AgentSettings, size: AdSize): ViewMediationAd {
        throw NotImplementedError()
    }

    /**
     * Prepares an instance for handling a bidding request.
     *
     * @see supportBidding
     * @see BidResponse
     * @return a [BidResponse] object, or null if the Ad should not be bid.
     */
    open fun initBidding(adType: Int, info: AgentSettings, size: AdSize?): BidResponse? = null

    override fun migrateToMediation(migratedTo: Int) {
        super.migrateToMediation(migratedTo)
        // After the base handling, the name-based overload receives the network name, source 0 and
        // empty settings.
        migrateToMediation(
            BidJsonHelper.networkById(migratedTo).networkName(),
            0,
            MediationFactory.emptySettings
        )
    }

    fun lockInitializeNetwork(network: String) {}

    fun unlockInitializeNetwork(network: String) {}

    override fun supportBidding(): Int {
        return 1031
    }

    /**
     * Debug messages are printed only when logging is enabled. Warnings are always printed.
     */
    fun log(message: String) {
        if (ServiceRegistry.logEnabled) {
            Log.println(Log.DEBUG, "CAS.AI", "$logTag: $message")
        }
    }

    fun warning(message: String) {
        Log.println(Log.WARN, "CAS.AI", "$logTag: $message")
    }
}

package com.velvovik.mediation.core

import com.velvovik.internal.content.AdRequestBase
import com.velvovik.mediation.LogTagProvider
import com.velvovik.mediation.api.AdListener
import com.velvovik.sdk.AdFormat
import errors.AdError

/** An ad of a network as the SDK holds it: where it comes from, its price and its listener. */
interface AdCore : LogTagProvider {
    var sourceId: Int
    var sourceName: String?
    var unitId: String
    var creativeId: String?
    var costPerMille: Double
    var revenuePrecision: Int
    var extras: AdExtras?
    var listener: AdListener?

    fun isExpired(): Boolean = false
    fun destroy()
}

/** An ad that a request loads: it is handed the request, configured from it, then loads. */
interface AdWithExtras {
    fun attachRequest(request: AdRequestBase) {}
    fun applyConfig(request: AdRequestBase) {}
    fun load(request: AdRequestBase) {}

    /** A waterfall round is asked for the content of the request. */
    fun onContentRequest(content: AdRequestBase) {}

    fun startLoading(request: AdRequestBase) {
        attachRequest(request)
        applyConfig(request)
        load(request)
    }
}

/** A full-screen ad. show and attach are one call under two names. */
interface ShowableAd : AdCore {
    fun show(listener: AdListener): Unit = attach(listener)
    fun attach(listener: AdListener): Unit = show(listener)
    fun isLoaded(): Boolean = true

    /** Called on the main thread once the ad is handed to its request. */
    fun checkReplacedByShow(request: AdRequestBase) {}
}


/** A bid: its content is loaded through a copy of the request. */
interface BidAd : AdCore {
    val bidResponse: String?
    fun loadContent(request: AdRequestBase, floor: Double, code: Int)
    fun notifyWon(request: AdRequestBase, price: Double, priority: Int) {}
    fun notifyLoss(reason: Int, winnerId: Int, price: Double) {}
}

/** An ad standing for another one, passed on as it is. */
interface ProxyAd : AdCore

typealias AdBase = AdCore
typealias AdDestroyable = AdCore
typealias AdContent = AdEventAd
typealias MediationAd = AdEventAd

/**
 * Base of a network's ad: a source id and unit id, the request it loads for and its listener.
 * load keeps the request and runs loadAd.
 */
abstract class NativeAdCore() : AdEventAd, AdWithExtras {

    constructor(sourceId: Int, unitId: String) : this() {
        this.sourceId = sourceId
        this.unitId = unitId
    }

    @JvmField
    var adRequest: AdRequestBase? = null

    /** 33 until the request that loads it gives the ad its unit's source. */
    override var sourceId = 33
    override var sourceName: String? = null
    override var unitId = ""
    override var creativeId: String? = null
    override var costPerMille = 0.0
    override var revenuePrecision = 0
    override var extras: AdExtras? = null
    override var listener: AdListener? = null

    override val logTag: String
        get() = "${adRequest?.logTag ?: "Ad"} > $unitId"

    override fun load(request: AdRequestBase) {
        adRequest = request
        loadAd(request)
    }

    open fun loadAd(request: AdRequestBase) {}

    override fun destroy() {
        adRequest = null
        listener = null
    }
}

/** The request an adapter is initialised with: its settings by key. */
interface AdRequest : LogTagProvider {
    fun getExtra(key: String): String?
}

typealias InitRequest = AdRequest
typealias InitAdsRequest = AdRequest
typealias BidRequest = AdLoadRequest
typealias ContentRequest = AdLoadRequest
typealias NativeRequest = AppOpenRequest

/** A full-screen request: the loaded ad is handed back through onContentLoaded. */
interface FullscreenRequest : AdLoadRequest {
    fun isAdEnabled(): Boolean
    fun onContentLoaded(ad: ShowableAd)
    fun onLoaded(ad: ShowableAd) = onContentLoaded(ad)
    fun onSuccess(ad: ShowableAd) = onContentLoaded(ad)
}

interface InterstitialRequest : FullscreenRequest
interface RewardedRequest : FullscreenRequest
interface AppOpenRequest : FullscreenRequest

typealias AdShowListener = InterstitialRequest
typealias AdLoadListener = RewardedRequest
typealias AdEventListener = AppOpenRequest

interface RequestSignals : com.velvovik.mediation.api.RequestCallback

/** A banner request that carries its own refresh settings. */
interface RefreshableRequest {
    fun getRefreshDelay(): Int
    fun isAutoRefresh(): Boolean
}

/** A request that only says whether auto refresh is allowed. */
interface RelatedRequest {
    fun isAutoRefreshAllowed(): Boolean
}

/** A banner request as the loader saves its usage: the size and the refresh mode. */
interface BannerAdRequest : MediationRequest {
    fun getRefreshMode(): Int = if (this is RefreshableRequest && !isAutoRefresh()) 3 else 0
}

/** Settings by key, with defaults. */
interface AdSettingsProvider {
    fun getSetting(key: String): Any?
}

/** A source that bids through its own mediation. */
interface BiddingMediation {
    fun fetchAdBid(request: AdRequestBase): AdEventAd?
}

val AdRequest.format: AdFormat get() = (this as AdLoadRequest).getFormat()

// The request as a network's ad reads it: its unit, bid and context, the banner or full-screen
// request that takes the loaded ad, and its failure.
val AdRequest.unitId: String get() = (this as AdLoadRequest).getUnitId()
val AdRequest.bidResponse: String? get() = (this as AdLoadRequest).getBidResponse()
val AdRequest.context: android.content.Context get() = com.velvovik.internal.services.ServiceRegistry.contextService.getContext()
val AdRequest.banner get() = this as MediationRequest
val AdRequest.fullscreen get() = this as FullscreenRequest
fun AdRequest.fail(error: AdError) = (this as AdLoadRequest).onFailure(error)

fun AdCore.getSourceId() = sourceId
fun AdCore.setSourceId(value: Int) { sourceId = value }
fun AdCore.getSourceName() = sourceName
fun AdCore.setSourceName(value: String?) { sourceName = value }
fun AdCore.getUnitId() = unitId
fun AdCore.setUnitId(value: String) { unitId = value }
fun AdCore.getCreativeId() = creativeId
fun AdCore.setCreativeId(value: String?) { creativeId = value }
fun AdCore.getCostPerMille() = costPerMille
fun AdCore.setCostPerMille(value: Double) { costPerMille = value }
fun AdCore.getRevenuePrecision() = revenuePrecision
fun AdCore.setRevenuePrecision(value: Int) { revenuePrecision = value }
fun AdCore.getExtras() = extras
fun AdCore.setExtras(value: AdExtras?) { extras = value }
fun AdCore.getListener() = listener
fun AdCore.setListener(value: AdListener?) { listener = value }

/**
 * Base of a network's adapter: its init request (config, which also keeps its state), versions,
 * privacy and a load for each kind of request. A load the network doesn't serve fails with
 * code 10.
 */
abstract class MediationUnit : com.velvovik.mediation.AgentSettings {
    val config = com.velvovik.internal.content.AdapterInitializer()
    val initRequest get() = config

    open val logTag: String get() = config.logTag
    val contextService: com.velvovik.mediation.ContextService
        get() = com.velvovik.internal.services.ServiceRegistry.contextService

    open val sdkVersion: String get() = ""
    open val adapterVersion: String get() = ""
    open val minSDKVersion: String? get() = null
    open val activityClass: Class<*> get() = javaClass
    open val isInitialized: Boolean get() = false
    /** The init state of the adapter: 1 not initialized, 2 initialized, 10 initializing. */
    open val state: Int get() = config.initState
    /** The network source of the adapter. */
    val network get() = com.velvovik.internal.mediation.MediationManager.fromSource(config.sourceId)

    override val sourceId get() = config.format
    override val networkName get() = config.network
    override val sourceLabel get() = ""
    override val identifier get() = networkName

    abstract fun initAds(request: AdRequest)

    open fun getIntegrationError(context: android.content.Context): String? = null

    fun getMetaData(key: String): String? = try {
        val app = contextService.getContext()
        app.packageManager.getApplicationInfo(app.packageName, android.content.pm.PackageManager.GET_META_DATA)
            .metaData?.get(key)?.toString()
    } catch (e: Throwable) {
        null
    }

    open fun onUserPrivacyChanged(privacy: com.velvovik.mediation.PrivacyState) {}
    open fun onUserPrivacyChanged(privacy: com.velvovik.mediation.PrivacySettings) {}

    /** The value of a constant field of a class, as text. */
    fun getConstValue(type: Class<*>, name: String): String = type.getField(name).get(null)?.toString() ?: ""
    open fun onMuteAdSoundsChanged(muted: Boolean) {}
    open fun migrateToMediation(migratedTo: Int) {}
    open fun connectToOwnMediation(unit: com.velvovik.mediation.AgentSettings) {}
    /**
     * The formats the network bids in, as its settings give them under "bidding": the flags of the
     * formats and 0x400 to bid (0x402 bids for interstitials). 0 when the settings give none.
     */
    open fun supportBidding() = config.getSetting(0, "bidding")
    open fun isWaterfallAllowedWithBidding() = true

    open fun collectSignals(request: AdLoadRequest, callback: com.velvovik.mediation.api.ApiSignalCallback) {
        callback.onCollectSignalFailed(AdError(0, "Signals not supported"))
    }

    open fun loadAd(request: AdLoadRequest): MediationAd? {
        request.onFailure(AdError(10, "Format not supported"))
        return null
    }

    open fun loadAd(request: InterstitialRequest): MediationAd? = loadAd(request as AdLoadRequest)
    open fun loadAd(request: RewardedRequest): MediationAd? = loadAd(request as AdLoadRequest)
    open fun loadAd(request: AppOpenRequest): MediationAd? = loadAd(request as AdLoadRequest)
    open fun loadAd(request: MediationRequest): MediationAd? = loadAd(request as AdLoadRequest)
}

/** An ad that tells of its loading events. */
interface AdEventAd : AdCore

/** An ad whose content is loaded later, once its bid has won. */
interface DeferredAd : AdCore

/** A request served through another mediation. */
interface MediationLink {
    val services: com.velvovik.internal.services.ServiceSet
}

/** A request that handles a bid response. */
interface ResponseHandler

/** A request that loads through a bid. */
interface LoadHandler

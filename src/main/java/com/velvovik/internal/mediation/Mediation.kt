package com.velvovik.internal.mediation

import android.util.Log
import com.velvovik.internal.bidding.BiddingItem
import com.velvovik.internal.bidding.source.BidJsonHelper
import com.velvovik.internal.bidding.source.CasBidRequest
import com.velvovik.internal.bidding.source.PublisherBidRequest
import com.velvovik.internal.bidding.source.SignalBidRequest
import com.velvovik.internal.content.AdLoader
import com.velvovik.internal.content.AdRequestBase
import com.velvovik.internal.content.AdapterInitializer
import com.velvovik.internal.content.LoadQueue
import com.velvovik.internal.content.banner.BannerSettings
import com.velvovik.internal.content.screen.ScreenContent
import com.velvovik.internal.services.ServiceRegistry
import com.velvovik.mediation.AgentSettings
import com.velvovik.mediation.core.AdCore
import com.velvovik.mediation.core.MediationUnit
import com.velvovik.sdk.AdFormat
import errors.AdError
import listeners.InitListener
import org.json.JSONArray
import org.json.JSONObject

/**
 * The SDK settings of one app id, read from res/raw/cas_settings.json (or its cached copy): the
 * ad units, their weights for each format, the settings of each network by source id and the
 * app's keys.
 */
class RemoteData(json: JSONObject) {
    var rawJson: JSONObject? = json
    val json get() = rawJson
    val units: List<AdUnit> = json.optJSONArray("units").objects().map { AdUnit(it) }
    private val weightsJson = json.optJSONObject("weights")
    private val networksJson = json.optJSONObject("networks")
    private val flagsJson = json.optJSONArray("formatFlags")
    val weights: Array<FloatArray?> = Array(7) { index ->
        weightsJson?.optJSONArray(index.toString())?.let { array ->
            FloatArray(array.length()) { array.optDouble(it, 0.0).toFloat() }
        }
    }
    val adUnits get() = weights
    val items: Array<JSONObject?> = Array(34) { networksJson?.optJSONObject(it.toString()) }
    val appKey: String? = json.optString("appKey").ifEmpty { null }
    val appIdValue: String? = json.optString("appId").ifEmpty { null }
    val unitId: String? = json.optString("unitId").ifEmpty { null }
    val mediationMode = json.optInt("mediationMode", 0)
    val formatFlags = IntArray(7) { flagsJson?.optInt(it, 0) ?: 0 }
    var isCached = false
    var loadedUnits: Any? = null
    var loadedGroups: Any? = null
    var loadedSignals: Any? = null
    var waterfallCache: Any? = null
    var loadCount = 0

    private fun JSONArray?.objects() = if (this == null) emptyList() else List(length()) { getJSONObject(it) }
}

/**
 * The main adapter of one app id: its manager, its settings, the load queue and the list of core
 * units of each format. It is what the services registry keeps for the app id.
 */
class MainAdAdapter(val manager: AdManager, var remoteData: RemoteData) : MediationUnit() {
    val lock = Any()
    val loadQueues = arrayOfNulls<LoadQueue>(7)
    val queues get() = loadQueues
    val loaderLists = arrayOfNulls<ArrayList<AdUnit>>(7)
    /** The contents of other managers by format: the global cache of loaded ads. */
    val mediations = arrayOfNulls<AdLoader>(7)
    /** The waterfall round each load queue runs. */
    val waterfalls = arrayOfNulls<MediationRequest>(7)
    val casId get() = manager.casId
    val initConfig get() = this
    val interstitialInterval get() = remoteData.json?.optInt("interstitial_interval", -1) ?: -1
    val eventTracker = EventTracker()
    override val state get() = if (isInitialized) 2 else 1

    /** The init listeners still to be told, and what went wrong in the start, if anything. */
    var initListeners: MutableList<InitListener>? = null
    var initError: String? = null

    init {
        config.setFormatAndAdapter(33, this)
        config.network = "CAS"
        config.responseData = BidJsonHelper.lowerCaseKeys(remoteData.json ?: JSONObject())
    }

    override val isInitialized get() = true

    override val sdkVersion get() = "4.0.2"

    override fun initAds(request: com.velvovik.mediation.core.AdRequest) {
        config.onInitSuccess()
    }

    /** A unit that can't serve this format is dropped from the format's list. */
    fun onConfigDisabled(format: AdFormat, unit: AdUnit) {
        synchronized(lock) {
            loaderLists[format.index]?.remove(unit)
        }
    }
}

/** Records the ad events of a manager: impressions, clicks, closes. */
class EventTracker {
    fun track(kind: Int, format: AdFormat, ad: AdCore) {
        if (ServiceRegistry.debugMode) {
            Log.println(Log.DEBUG, "CAS.AI", "${format.label}: Event $kind of ${ad.sourceName ?: ad.sourceId}")
        }
    }
}

/**
 * A network source: its id, name and the adapter made for it. The registry keeps the sources by
 * id; getAdapter makes the network's adapter (class com.velvovik.adapters.<Name>Adapter) once,
 * or gives InvalidAdapter when the network is not in the app.
 */
class MediationManager(val type: Int, val id: Int, @get:JvmName("name") val name: String) {
    var adapter: MediationUnit? = null
    val network get() = id
    val networkName get() = name
    val mediationLabel get() = name
    val displayName get() = name

    fun getName() = name
    fun networkName() = name
    fun displayName() = name

    fun getAdapter(create: Boolean): MediationUnit {
        synchronized(lock) {
            adapter?.let { return it }
            if (!create) return InvalidAdapter
            val made = try {
                Class.forName("com.velvovik.adapters.${name}Adapter").getDeclaredConstructor().newInstance() as MediationUnit
            } catch (e: Throwable) {
                if (ServiceRegistry.debugMode) Log.println(Log.DEBUG, "CAS.AI", "Service: $name Adapter not found")
                InvalidAdapter
            }
            if (made !== InvalidAdapter) {
                made.config.setFormatAndAdapter(id, made)
                made.config.network = name
            }
            adapter = made
            return made
        }
    }

    fun requestUnit(create: Boolean) = getAdapter(create)
    fun getOrCreateUnit(create: Boolean) = getAdapter(create)
    fun createAdapter(create: Boolean) = getAdapter(create)

    fun getConfig(): AdapterInitializer = getAdapter(false).config
    fun getRemoteConfig() = getConfig()

    override fun toString() = name

    companion object {
        @JvmField
        val lock = Any()

        /**
         * The names by id that the code gives: the networks of AppLovin's adapter mapping, under
         * the names of their adapter folders here (Bigo, DTExchange), and the SDK's own source.
         * Other ids have no name; a settings unit names its network itself.
         */
        private val names = mapOf(
            0 to "Google", 1 to "Vungle", 3 to "Chartboost", 4 to "UnityAds", 5 to "AppLovin",
            7 to "StartApp", 9 to "Facebook", 10 to "InMobi", 11 to "DTExchange", 12 to "MyTarget",
            14 to "IronSource", 15 to "Yandex", 16 to "HyprMX", 18 to "Smaato", 19 to "Bigo",
            20 to "Ogury", 21 to "Madex", 23 to "Mintegral", 24 to "Pangle", 25 to "YsoNetwork",
            30 to "GoogleAdManager", 32 to "Custom", 33 to "CAS"
        )

        @JvmField
        val registered: MutableList<MediationManager?> =
            MutableList(34) { id -> names[id]?.let { MediationManager(id, id, it) } }
        val units get() = registered
        val byId get() = registered
        val unknown = MediationManager(32, 32, "Unknown")
        val admob get() = registered[0]!!
        val max get() = registered[5]!!
        val ironSource get() = registered[14]!!
        val lastPage = MediationManager(32, 32, "LastPage")
        val endless = MediationManager(32, 32, "Endless")
        val directSource get() = registered[30]!!

        fun fromSource(id: Int) = BidJsonHelper.getMediationById(id)
    }
}

/**
 * Makes the SDK's requests and starts loads: a request with a unit of a network initialises that
 * network's adapter and loads from it; a request of the main adapter runs the waterfall of the
 * cached settings; without a unit the load fails with no fill.
 */
object MediationFactory {
    val emptySettings: AgentSettings = AdUnit(MediationManager.unknown, "")
    val invalidUnit = AdUnit(MediationManager.unknown, "Invalid")
    val internalUnit get() = AdUnit(MediationManager.registered[33]!!, "Internal")
    var lastLoadedUnitId = ""
    val serviceSettings get() = lastLoadedUnitId

    fun createRequest(format: AdFormat, casId: String): AdRequestBase =
        if (format.isBanner || format == AdFormat.NATIVE) BannerSettings(format, casId) else ScreenContent(format, casId)

    fun create(format: AdFormat, casId: String) = createRequest(format, casId)

    fun startLoader(request: AdRequestBase, loader: AdLoader) {
        val adapter = request.adapter
        if (request.adUnit == null || adapter == null) {
            request.fail(AdError.NO_FILL)
            return
        }
        if (adapter is MainAdAdapter) {
            val remoteData = adapter.remoteData
            val waterfall = BidJsonHelper.buildWaterfall(request.format, request.casId, remoteData, remoteData.weights[request.format.index])
            if (waterfall == null) {
                request.fail(AdError.NO_FILL)
                return
            }
            // The round's groups are held only weakly by their units' requests.
            adapter.waterfalls[if (request.format.isBanner) 0 else request.format.index] = waterfall
            waterfall.onContentRequest(request)
            return
        }
        request.initAdapter()
    }

    /**
     * The bid of a unit whose network bids through an OpenRTB server: the unit's settings give the
     * server's endpoint under the RTB key of the format ("inter_rtb", "banner_rtb"...). The network
     * of source 25 passes its SDK as the publisher's, that of source 15 its signal as the bid; any
     * other bids as the SDK's own exchange. None without an endpoint.
     */
    fun createBidding(item: AdRequestBase, unit: AdUnit, adapter: MediationUnit, data: RemoteData): BiddingItem? {
        val size = if (item.format.isAdView()) item.asMediationRequest().getAdSize() else null
        val key = unit.getRTBPrefix(item.format.biddingFlags, size) ?: return null
        val endpoint = unit.getSetting(key)?.toString()?.ifEmpty { null } ?: return null
        val bid = when (unit.source.id) {
            25 -> PublisherBidRequest(unit, item, endpoint, OPEN_RTB_MINOR_VERSION)
            15 -> SignalBidRequest(unit, item, endpoint, OPEN_RTB_MINOR_VERSION)
            else -> CasBidRequest(unit, item, endpoint, OPEN_RTB_MINOR_VERSION)
        }
        item.setRequestCallback(bid)
        return bid
    }

    /** Bid requests are OpenRTB 2.5. */
    private const val OPEN_RTB_MINOR_VERSION = 5
}

/** Puts requests without a price last. */
class ComparatorAdapter(private val comparator: Comparator<AdRequestBase>) : Comparator<AdRequestBase?> {
    override fun compare(a: AdRequestBase?, b: AdRequestBase?) = when {
        a == null -> if (b == null) 0 else 1
        b == null -> -1
        else -> comparator.compare(a, b)
    }
}

/** The request lifecycle, as files of this package name it. */
typealias AdLifecycle = com.velvovik.mediation.AdLifecycle

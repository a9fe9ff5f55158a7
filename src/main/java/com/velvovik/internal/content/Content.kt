package com.velvovik.internal.content

import com.velvovik.internal.bidding.source.BidJsonHelper
import com.velvovik.internal.mediation.AdUnit
import com.velvovik.internal.mediation.MainAdAdapter
import com.velvovik.internal.mediation.MediationManager
import com.velvovik.internal.mediation.RemoteData
import com.velvovik.internal.services.ServiceRegistry
import com.velvovik.mediation.AgentSettings
import com.velvovik.mediation.PrivacySettings
import com.velvovik.mediation.SettingsBundle
import com.velvovik.mediation.core.AdCore
import com.velvovik.mediation.core.AdExtras
import com.velvovik.mediation.core.AdRequest
import com.velvovik.sdk.AdFormat
import com.velvovik.sdk.base.Scheduler
import errors.AdError
import java.lang.ref.WeakReference

/**
 * What every request has: the app id, the unit it loads for, values the bid added (bidParams) and
 * a timer of how long it takes.
 */
abstract class BaseRequest(@JvmField var casId: String) : Runnable {
    var adUnit: AdUnit? = null
    @JvmField
    val lock = Any()
    @JvmField
    var bidParams: HashMap<String, Any?>? = null
    @JvmField
    var startTime = 0L
    @JvmField
    var error: AdError? = null

    open fun getOption(key: String): Any? = synchronized(lock) { bidParams?.get(key) }

    fun getStringOption(key: String) = getOption(key)?.toString()

    /** Sets a value the bid added, as a later getOption reads it. */
    fun putOption(value: Any?, key: String) {
        synchronized(lock) {
            (bidParams ?: HashMap<String, Any?>().also { bidParams = it })[key] = value
        }
    }

    open fun getExtra(key: String) = getStringOption(key)

    /** The label of the unit, "Core" for a unit of the main mediation. */
    fun getLabel() = adUnit?.label ?: ""

    fun getSource() = getLabel()
    fun getUnitLabel() = getLabel()

    fun stopTimer() {
        Scheduler.main.removeCallbacks(this)
    }

    fun elapsedMillis() = System.currentTimeMillis() - startTime
    fun elapsedTime() = elapsedMillis()

    /** When the request last asked a server. */
    @JvmField
    var lastRequestTime = 0L

    /** Puts an extra of the request: null removes it. */
    fun putExtra(value: Any?, key: String) {
        synchronized(lock) {
            val params = bidParams ?: HashMap<String, Any?>().also { bidParams = it }
            if (value == null) params.remove(key) else params[key] = value
        }
    }

    open fun fail(error: AdError) {
        this.error = error
        stopTimer()
    }

    open fun onError(error: AdError) = fail(error)

    fun cancelTimeout() = stopTimer()

    /** The request took too long. */
    override fun run() = fail(AdError.TIMEOUT)

    /** The ad or bid notice the request carries. */
    var ad: Any? = null
}

typealias AdRequestCallback = AdRequestBase

/**
 * A network adapter's initialisation request: its settings (from the SDK settings of its source
 * and its unit), app id and state. Run by the scheduler after a delay, it is the init timeout.
 */
abstract class BaseAdapterRequest(casId: String) : BaseRequest(casId), AdRequest {
    var network = ""
    var name: String
        get() = network
        set(value) { network = value }
    var settings: AgentSettings? = null
    var overrideId: String? = null
    var awaitingLoad = false
    var unitKey = ""
    @JvmField
    var responseData: HashMap<String, Any>? = null

    val appPackage: String get() = ServiceRegistry.contextService.getContext().packageName
    val privacy: PrivacySettings get() = ServiceRegistry.privacy
    val unitId get() = unitKey

    open fun getSetting(key: String): Any? = synchronized(lock) { responseData?.get(key.lowercase()) }

    fun getSetting(default: Int, key: String) = getIntSetting(default, key)

    fun setSetting(value: Any?, key: String) {
        synchronized(lock) {
            val data = responseData ?: HashMap<String, Any>().also { responseData = it }
            if (value == null) data.remove(key.lowercase()) else data[key.lowercase()] = value
        }
    }

    fun getIntSetting(default: Int, key: String) = getSetting(key)?.toString()?.toIntOrNull() ?: default

    fun getStringSetting(key: String) = getSetting(key)?.toString()

    fun getInt(default: Int, key: String) = getIntSetting(default, key)
    fun readInt(default: Int, key: String) = getIntSetting(default, key)
    fun getIntOrDefault(default: Int, key: String) = getIntSetting(default, key)
    fun getString(key: String) = getStringSetting(key)
    fun getBoolean(key: String): Boolean? = getSetting(key)?.toString()?.let { it == "1" || it == "true" }
    fun hasFlag(key: String) = getBoolean(key) == true

    val refreshInterval get() = getIntSetting(-1, "refresh_interval")
    val flags get() = getIntSetting(0, "flags")
    val revenueFactor get() = getSetting("revenue_factor")?.toString()?.toFloatOrNull() ?: 1f

    /** The revenue added to the impression bundle so far, in millionths. */
    @JvmField
    var revenueBundle = 0L

    fun onFailure(error: AdError) = onError(error)

    override fun onError(error: AdError) {
        this.error = error
        cancelTimeout()
    }

    /** The initialisation took too long. */
    override fun run() = onError(AdError(8, "Initialization timeout"))

    override fun getExtra(key: String) = getStringSetting(key)
}

/** Requests of one format that load one after another: the active one, the pending ones and their loaders. */
class LoadQueue {
    @JvmField
    val lock = Any()
    var active: AdRequestBase? = null
    var pending = ArrayDeque<AdRequestBase>()
    var callbacks = ArrayList<Any?>()

    var activeRequest: AdRequestBase?
        get() = active
        set(value) { active = value }
    val pendingRequests get() = pending
    val loaders get() = callbacks
}

/** Hands a loaded ad to its loader, unless the loader is gone; the loader may then load again. */
internal class LoadedAdTask(private val loader: WeakReference<AdLoader>, private val ad: AdCore) : Runnable {
    override fun run() {
        val target = loader.get() ?: return ad.destroy()
        target.cancelable = null
        target.isLoaded = false
        target.onAdSelected(target.request, ad)
    }
}

/** Starts a timed load of its loader, unless the loader is gone. */
internal class LoadTimerTask(private val loader: WeakReference<AdLoader>) : Runnable {
    override fun run() {
        val target = loader.get() ?: return
        target.cancelable = null
        target.loadAd(target.request.format)
    }
}

/**
 * The impression of one ad: where it comes from and what it earned, and flags of what was already
 * done with it (1 show tracked, 2 impression, 4 reward, 8 click, 16 closed, 32 shown in a view).
 */
class ScreenAdController(ad: AdCore, @JvmField val format: AdFormat, @JvmField val casId: String) {
    val adRef = WeakReference(ad)
    var flags = 0
    var status = 0
    var options = 0
    var unitId: String = ad.unitId
    var creativeId: String? = ad.creativeId
    var revenuePrecision = ad.revenuePrecision
    var cpm = ad.costPerMille
    val network: MediationManager = BidJsonHelper.getMediationById(ad.sourceId)
    val manager: MainAdAdapter get() = ServiceRegistry.findMainAdapter(casId)!!
    val adapter get() = manager
    val unit get() = network.getAdapter(false)
    var rewardBlocked = 0

    fun networkName() = network.name

    fun testAndSetFlag(flag: Int): Boolean {
        val set = flags and flag == flag
        flags = flags or flag
        return set
    }

    fun hasFlag(flag: Int) = flags and flag == flag

    fun collectRevenue(ad: AdCore) {
        if (ad.costPerMille > 0.0) cpm = ad.costPerMille
    }

    fun sendImpression(ad: AdCore) {
        manager.eventTracker.track(1, format, ad)
    }

    fun notifyImpression(ad: AdCore, failFlags: Int) {
        status = status or failFlags
    }

    fun registerAd(ad: AdCore) {
        flags = flags or 1
    }

    /** The first impression of the ad it was made for is accepted, once. */
    fun acceptAd(ad: AdCore) = adRef.get() === ad && !testAndSetFlag(1)

    fun blockReward(reason: Int) {
        rewardBlocked = reason
    }
}

/** An ad error caused by an exception. */
open class ExceptionAdError(message: String, val cause: Throwable) : AdError(0, "$message: $cause")

typealias AdException = ExceptionAdError
typealias ContentException = ExceptionAdError
typealias ShowException = ExceptionAdError
typealias RenderError = ExceptionAdError
typealias InitializationException = ExceptionAdError

/** A load failed in the adapter's own loading. */
class AdLoadError(code: Int, message: String?) : AdError(code, message)

/** A unit as requests read it: a network's settings, parsed once; as extras, its label and settings. */
abstract class AdUnitBase(@JvmField var parsedSettings: Map<String, Any?>?) : AgentSettings, AdExtras {
    @JvmField
    val lock = Any()
    abstract val label: String

    abstract fun getRTBPrefix(adType: Int, size: ads.AdSize?): String?
    abstract fun createSettings(): SettingsBundle
    abstract fun parseSettings()

    /** The settings, parsed on first use. */
    private fun settings(): Map<String, Any?> = synchronized(lock) {
        if (parsedSettings == null) parseSettings()
        parsedSettings.orEmpty()
    }

    fun getSetting(key: String): String? = settings()[key]?.toString()

    fun getOption(key: String): Any? = getSetting(key)

    override fun getSource() = label

    override fun getKeys(): Collection<String> = settings().keys

    override fun get(key: String): Any? = getSetting(key)

    override fun put(value: Any?, key: String) = synchronized(lock) {
        parsedSettings = settings() + (key to value)
    }
}

/**
 * Values attached to a loaded ad, or the settings of a unit, by key. getSource is the label of the
 * unit they belong to.
 */
open class ContentBase(map: HashMap<String, Any?>?) : AdExtras {
    private val values = map ?: HashMap()

    open fun getDisplayLabel() = ""

    override fun getSource() = getDisplayLabel()

    override fun getKeys(): Collection<String> = values.keys

    override fun get(key: String) = values[key]

    override fun put(value: Any?, key: String) {
        if (value == null) values.remove(key) else values[key] = value
    }
}

/** Each unit of a source in the SDK settings; unit is the first of them. */
internal class ExtrasIterator(remoteData: RemoteData?, source: MediationManager) : Iterator<AdExtras> {
    private val units = remoteData?.units?.filter { it.source === source } ?: emptyList()
    private var next = 0
    val unit get() = units.firstOrNull()

    override fun hasNext() = next < units.size

    override fun next(): AdExtras = units[next++]
}

/** A content request that waits for the main adapter to initialise first. */
interface ConfigurableRequest {
    val isPending: Boolean
    fun restartLoad(request: AdRequestBase, adapter: MainAdAdapter)
}

/** How a source that can't load is told in the log. */
object AdRequestWithUnit {
    fun describeSource(source: MediationManager) = "${source.name} adapter is not available"
    fun describeManager(source: MediationManager) = describeSource(source)
}

typealias AdContentUtils = AdRequestWithUnit

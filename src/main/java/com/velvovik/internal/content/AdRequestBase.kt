/*
 * Runs one ad load request from adapter choice to result. initAdapter/loadAd finds the adapter and
 * unit id, which can switch an ad-view request to NATIVE, then asks the adapter's config to
 * initialize. collectSignals or startLoad then continues: signals go to the signal callback, while
 * loads pass through loadAdInternal and loadWithAdapter and end in onAdLoaded or fail. Both
 * callbacks are held weakly, and each is cleared once it has been notified, so later results find
 * no callback. processLoadQueue moves on the per-format queue kept by the main adapter. bidParams
 * is read and changed only while holding lock.
 */
package com.velvovik.internal.content

import errors.AdError
import ads.AdSize
import android.content.ActivityNotFoundException
import android.util.Log
import com.velvovik.adapters.exchange.api.exceptions.AdapterLoadException
import com.velvovik.internal.mediation.InvalidAdapter
import com.velvovik.internal.mediation.MainAdAdapter
import com.velvovik.internal.mediation.MediationFactory
import com.velvovik.internal.mediation.MediationManager
import com.velvovik.internal.services.LossNoticeTask
import com.velvovik.internal.services.ServiceRegistry
import com.velvovik.mediation.MediationAd
import com.velvovik.mediation.MediationAdapter
import com.velvovik.mediation.AdLifecycle
import com.velvovik.mediation.api.ApiRequest
import com.velvovik.mediation.api.ApiSignalCallback
import com.velvovik.mediation.core.AdContent
import com.velvovik.mediation.core.AdCore
import com.velvovik.mediation.core.AdLoadRequest
import com.velvovik.mediation.core.AdWithExtras
import com.velvovik.mediation.core.BidAd
import com.velvovik.mediation.core.BidRequest
import com.velvovik.mediation.core.ContentRequest
import com.velvovik.mediation.core.InterstitialRequest
import com.velvovik.mediation.core.MediationRequest
import com.velvovik.mediation.core.MediationUnit
import com.velvovik.mediation.core.NativeAdCore
import com.velvovik.mediation.core.NativeRequest
import com.velvovik.mediation.core.RequestSignals
import com.velvovik.mediation.core.RewardedRequest
import com.velvovik.mediation.core.ShowableAd
import com.velvovik.sdk.AdFormat
import com.velvovik.sdk.base.Scheduler
import java.lang.ref.WeakReference
import networks.NetworkNames
import refs.WeakHolder
import com.velvovik.mediation.core.*
import com.velvovik.mediation.getSourceId

private const val TAG = "CAS.AI"

/**
 * A var because resolveUnitIdForKey can switch it to AdFormat.NATIVE when a native unit id is
 * configured for an ad-view format.
 */
abstract class AdRequestBase(
    @JvmField var format: AdFormat,
    casId: String,
) : BaseRequest(casId), AdLoadRequest, ApiRequest, RequestSignals {

    /**
     * Cached by resolveAdapter, replaced by selectSource, and shared with copies made by
     * copyRequest.
     */
    @JvmField
    var adapter: MediationUnit? = null
    /**
     * Fallback price given to a loaded ad that reports 0.0; see onAdLoaded.
     */
    @JvmField
    var costPerMille: Double = 0.0
    /**
     * When non-null, loadWithAdapter skips the init* path, and onAdLoaded sets revenue precision 1
     * instead of 2.
     */
    @JvmField
    var bidResponse: String? = null

    /**
     * Both holders store a WeakReference, so a collected callback reads as null and sends the code
     * down its "callback lost" branches.
     */
    @JvmField
    val requestCallbackRef = WeakHolder<Any?>()
    @JvmField
    val signalCallbackRef = WeakHolder<Any?>()

    /**
     * Empty until resolved; initAdapter looks one up only while it is still empty.
     */
    @JvmField
    var unitId = ""

    /**
     * Null when nothing was set or the referent has been collected.
     */
    val requestCallback: AdLifecycle?
        get() = (requestCallbackRef.ref as WeakReference<*>?)?.get() as AdLifecycle?

    private val signalCallback: ApiSignalCallback?
        get() = (signalCallbackRef.ref as WeakReference<*>?)?.get() as ApiSignalCallback?

    override val logTag: String
        get() = "${requestCallback?.logTag ?: format.label} > ${adapter?.logTag ?: "(Adapter not set)"}"

    /**
     * Implemented by subclasses; copyRequest calls it to link a copy to this request.
     */
    abstract fun setParentRequest(parentRequest: AdLoadRequest)
    abstract fun setSource(value: Int)
    abstract fun setSize(value: AdSize)
    abstract fun setRequestEnabled(value: Boolean)

    /**
     * These casts throw ClassCastException if the concrete subclass does not implement the target
     * interface.
     */
    override fun asLoadRequest() = this as BidRequest

    override fun asMediationRequest() = this as MediationRequest

    override fun asContentRequest() = this as ContentRequest

    override fun getFormat() = format

    override fun getUnitId() = unitId

    override fun getBidResponse() = bidResponse

    override fun getCostPerMille() = costPerMille

    /**
     * Options on the ad unit come first; the base lookup is used when there is no unit or the unit
     * returns null.
     */
    override fun getOption(key: String): Any? {
        return adUnit?.run { getOption(key) } ?: super.getOption(key)
    }

    /**
     * Failures reported through the ApiRequest side take the same path as load failures.
     */
    override fun onFailure(error: AdError) {
        fail(error)
    }

    /**
     * Permissive by default; subclasses may override it to refuse loading alongside another
     * request.
     */
    open fun allowsConcurrentLoad(other: AdRequestBase) = true

    /**
     * Source 23 reads the "unit" key and every other source reads "rtb", so the lookup becomes
     * "<format.key>_unit" or "<format.key>_rtb".
     */
    fun hasUnitIdFor(sourceConfig: AdapterInitializer): Boolean {
        return if (sourceConfig.sourceId == 23)
            resolveUnitIdForKey(sourceConfig, "unit")
        else resolveUnitIdForKey(sourceConfig, "rtb")
    }

    /**
     * On success this sets unitId and returns true, and it may also change format. An ad-view
     * format first tries "<key>_native_<settingKey>" and then "<key>_nativeid"; either hit makes
     * the request NATIVE. For MEDIUM_RECTANGLE, "mrec" is appended when the source's uniq_mrec
     * setting is 1. Example: key "id" with source 1 and no uniq_mrec setting gives a default of 1,
     * so the lookup is "<format.key>_idmrec".
     */
    fun resolveUnitIdForKey(config: AdapterInitializer, key: String): Boolean {
        var settingKey = key
        // Ad view formats may be served by a native unit id
        if (format.isAdView()) {
            val prefix = format.key + "_native"
            val nativeId = getStringOption(prefix + "_" + settingKey) ?: getStringOption(prefix + "id")
            if (nativeId != null) {
                format = AdFormat.NATIVE
                unitId = nativeId
                return true
            }
        }
        if (format == AdFormat.MEDIUM_RECTANGLE) {
            val sourceId = config.sourceId
            // The source ids listed here default uniq_mrec to 1; every other source defaults to 0.
            val uniqueByDefault = if (sourceId == 1 || sourceId == 6 || sourceId == 11 || sourceId == 16 ||
                sourceId == 24 || sourceId == 19 || sourceId == 20) 1 else 0
            if (config.getSetting(uniqueByDefault, "uniq_mrec") == 1) {
                settingKey = settingKey + "mrec"
            }
        }
        val id = getStringOption(format.key + "_" + settingKey)
        if (id != null) {
            unitId = id
            return true
        }
        return false
    }

    /**
     * Chains adapter resolution, unit id lookup and adapter init. Every failure is reported
     * through fail and stops the chain.
     */
    fun initAdapter() {
        val adapter = resolveAdapter() ?: return
        // MainAdAdapter requests and requests with a preset unitId skip the lookup.
        if (unitId.isEmpty() && adapter !is MainAdAdapter) {
            val config = adapter.config
            // Settings key of the unit id, null when the label is used instead
            val idKey = when (config.sourceId) {
                // For these source ids the request label becomes the unit id, with no settings
                // lookup.
                2, 7, 13 -> null
                23 -> "unit"
                26, 31, 33 -> null
                else -> "id"
            }

            if (idKey == null) {
                unitId = getLabel()
            } else {
                // Some sources try a source-specific key before idKey. Example: source 1 tries
                // "PlacementID" first, then "id".
                val testKey = when (config.sourceId) {
                    0 -> "AdUnit"
                    1, 4, 10 -> "PlacementID"
                    5 -> "zoneID"
                    else -> null
                }

                if (testKey == null || !resolveUnitIdForKey(config, testKey))
                    if (!resolveUnitIdForKey(config, idKey)) {
                        fail(AdError(
                            10,
                            "Required ${format.label} Unit Id not set for key '${testKey ?: idKey}'"))
                        return
                    }
            }
        }
        try {
            val config = adapter.config
            // requestInit may return null, and then nothing more happens here. Otherwise bid
            // params are copied into the init under lock before startInit, so the adapter sees
            // them at init time.
            config.requestInit(casId, this)?.let { init ->
                if (config.settings == null) config.settings = adUnit
                synchronized(lock) {
                    bidParams?.forEach { (key, value) -> init.setSetting(value, key) }
                }
                init.startInit()
            }
        } catch (e: Throwable) {
            // Any throwable, errors included, is turned into a load failure instead of escaping to
            // the caller.
            fail(AdException("Initialize adapter exception", e))
        }
    }

    /**
     * Returns the cached adapter first. A missing adapter and the InvalidAdapter sentinel both
     * fail the request and return null, so callers simply stop.
     */
    fun resolveAdapter(): MediationUnit? {
        adapter?.let { return it }
        val new = adUnit?.source?.getAdapter(true)
        if (new == null) {
            fail(AdException("Not set required info to load ad", Error()))
            return null
        }
        if (new === InvalidAdapter) {
            fail(AdError(7, null))
            return null
        }
        adapter = new
        return new
    }

    fun setSignalCallback(signalCallback: ApiSignalCallback?) {
        // Null clears the reference; anything else is held weakly.
        signalCallbackRef.ref = signalCallback?.let { WeakReference(it) }
    }

    /** Drops the signal callback if it is still the given one. */
    fun releaseSignalCallback(callback: ApiSignalCallback) {
        // Uses an identity check, so a callback set later is left in place.
        if (signalCallback === callback) setSignalCallback(null)
    }

    /** The adapter that loads this request. */
    var manager: MediationUnit?
        get() = adapter
        set(value) { adapter = value }

    /** Loads the ad of this request through its adapter. */
    fun loadAd() = initAdapter()

    /**
     * Same as onAdLoaded(request, ad); for callers that use this name.
     */
    fun onLoaded(request: AdRequestBase?, ad: AdCore) = onAdLoaded(request, ad)

    /**
     * With no live signal callback, this falls back to a normal load. Otherwise the adapter
     * collects signals, on the main scheduler when "in_ui_signals" is 1 and on a background task
     * otherwise; the default is 0.
     */
    override fun collectSignals() {
        val signalCallback = signalCallback ?: return startLoad()
        setSignalCallback(signalCallback)
        val adapter = resolveAdapter() ?: return
        val signal = Runnable { adapter.collectSignals(this, signalCallback) }
        if (adapter.config.getSetting(0, "in_ui_signals") == 1) {
            Scheduler.main.schedule(0, signal)
        } else {
            Scheduler.forBackground(signal)
        }
    }

    @Throws(AdapterLoadException::class)
    open fun loadWithAdapter(adapter: MediationUnit): AdContent? {
        if (adapter is MediationAdapter) {
            val unit = adUnit
            if (bidResponse == null && unit != null) {
                val mediation: MediationAd? = try {
                    when (format.index) {
                        0 -> adapter.initBanner(unit, asMediationRequest().getAdSize())
                        1 -> adapter.initInterstitial(unit)
                        2 -> adapter.initRewarded(unit)
                        5 -> adapter.initBanner(unit, AdSize.MEDIUM_RECTANGLE)
                        6 -> adapter.initBanner(unit, asMediationRequest().getAdSize())
                        else -> null
                    }
                } catch (e: NotImplementedError) {
                    // Ignore init not supported
                    null
                } catch (e: Throwable) {
                    // Other throwables are logged only in debug mode and never fail the request
                    // here.
                    if (ServiceRegistry.debugMode)
                        Log.println(Log.DEBUG, TAG, "$logTag: (Obsolete) Create agent failed: $e")
                    null
                }
                if (mediation != null) return mediation
            }
        }
        return when (format.index) {
            0, 5, 6 -> {
                adapter.loadAd(asMediationRequest())
            }
            1 -> adapter.loadAd(this as InterstitialRequest)
            2 -> adapter.loadAd(this as RewardedRequest)
            3 -> adapter.loadAd(this as NativeRequest)
            4 -> adapter.loadAd(asLoadRequest())
            else -> {
                failNotImplemented()
                null
            }
        }
    }

    fun failNotImplemented() {
        fail(AdError(10, "Format not implemented"))
    }

    /**
     * Entry point for actual loading. If the callback is lost, the queue moves on. A missing
     * adapter fails the request. A pending ConfigurableRequest on the main adapter is handed back
     * to restartLoad instead of loading.
     */
    fun startLoad() {
        val callback = requestCallback
        if (callback == null) {
            Log.println(Log.ERROR, TAG, "$logTag: Callback lost due loading process")
            processLoadQueue(null)
            return
        }

        val adapter = adapter
        if (adapter == null) {
            fail(AdException("Not set required info to load ad", Error()))
            return
        }
        // restartLoad is posted to the handler and this call returns at once, so the callback runs
        // later.
        if (adapter is MainAdAdapter && callback is ConfigurableRequest && callback.isPending) {
            if (ServiceRegistry.debugMode)
                Log.println(Log.VERBOSE, TAG,
                    "${callback.logTag}: Restart load process after Main adapter initialized")
            Scheduler.handler.post {
                callback.restartLoad(this, adapter)
            }
            return
        }

        val loadTask = Runnable { loadAdInternal(adapter, null) }

        val config = adapter.config
        val inUI = config.getSetting(0, "in_ui_load")
        // "in_ui_load" is a bit mask; the main thread is needed only when every bit of format.flag
        // is set. Example: mask 3 with flag 2 gives 3 and 2 = 2, so it runs on main. Flag 4 gives
        // 0, so it runs on a background task. A flag of 0 always passes.
        val isMainThreadRequired = (inUI and format.flag) == format.flag
        if (isMainThreadRequired) Scheduler.main.schedule(0, loadTask)
        else Scheduler.forBackground(loadTask)
    }

    fun setRequestCallback(value: AdLifecycle?) {
        requestCallbackRef.ref = value?.let { WeakReference(value) }
    }

    /**
     * A non-null mediationAd is used as it is, and loadWithAdapter is skipped. Throwables from
     * loading become failures, and ActivityNotFoundException gets its own error.
     */
    fun loadAdInternal(adapter: MediationUnit, mediationAd: MediationAd?) {
        var ad: AdContent? = mediationAd
        val callback = requestCallback
        if (callback == null) {
            Log.println(Log.ERROR, TAG, "$logTag: Callback lost due loading process")
            processLoadQueue(null)
            return
        }

        if (ServiceRegistry.debugMode) {
            // The bid response is cut to 50 characters so the debug line stays short.
            Log.println(Log.DEBUG, TAG, "$logTag: Load Ad " +
                    "${if (format.isAdView()) asMediationRequest().getAdSize().toString() else ""}" +
                    "[$unitId; \$${ServiceRegistry.priceFormat.format(costPerMille)}; " +
                    (bidResponse?.take(50)?.plus("...") ?: "") + "]")
        }

        startTime = System.currentTimeMillis()
        if (mediationAd == null) {
            try {
                ad = loadWithAdapter(adapter)
            } catch (ae: ActivityNotFoundException) {
                fail(AdError(0, "Required context (Activity) not found"))
                return
            } catch (e: Throwable) {
                fail(AdException("Adapter loader exception", e))
                return
            }
        }
        // Called even when the adapter returned no content.
        callback.onAdLoading(this, ad)

        if (ad != null) {
            if (ad is AdCore) {
                applyAdSourceInfo(ad)
                // Extras are cleared so that onAdLoaded, which fills only missing extras, rebuilds
                // them from this request.
                ad.setExtras(null)
            }

            if (ad is AdWithExtras) {
                try {
                    ad.startLoading(this)
                } catch (ae: ActivityNotFoundException) {
                    fail(AdError(0, "Required context (Activity) not found"))
                    return
                } catch (e: Throwable) {
                    fail(AdException("Loader Work exception", e))
                    return
                }
            }
            if (ad is ShowableAd) {
                val showable: ShowableAd = ad
                // Posted to the main scheduler, so the check never runs inline on a background
                // loader thread.
                Scheduler.main.schedule(0) {
                    showable.checkReplacedByShow(this)
                }
            }
        }
    }

    /**
     * Queues are kept per format index and created on first use. Every ad-view format shares index
     * 0. A null error advances the queue, and a non-null error fails every pending request.
     */
    fun processLoadQueue(error: AdError?) {
        val mainAdapter = ServiceRegistry.findMainAdapter(casId) ?: return
        val format = this.format
        val index = if (format.isAdView()) 0 else format.index
        val queue = mainAdapter.loadQueues[index] ?: LoadQueue().also { mainAdapter.loadQueues[index] = it }

        if (error == null) {
            synchronized(queue.lock) {
                val active = queue.active
                // Only the active request, or any request once the active one is missing or has
                // lost its callback, may advance the queue.
                if (active == null || this === active || active.requestCallback == null) {
                    if (queue.pending.isEmpty()) {
                        if (ServiceRegistry.debugMode)
                            Log.println(Log.VERBOSE, TAG, "$logTag: Load queue done with empty")
                        queue.active = null
                        queue.callbacks.clear()
                        return
                    }
                    queue.active = null
                    // Pops pending requests until one has a live callback or the queue is empty.
                    // Requests whose callbacks were collected are dropped without notice.
                    while (queue.pending.isNotEmpty()) {
                        if (queue.active?.requestCallback != null) break
                        queue.active = queue.pending.removeFirst()
                    }
                    val next = queue.active
                    if (next != null) {
                        val nextCallback = next.requestCallback
                        if (nextCallback != null) {
                            if (ServiceRegistry.debugMode)
                                Log.println(Log.VERBOSE, TAG,
                                    "${next.logTag}: Load queue continue, left ${queue.pending.size}")
                            // The next load is posted rather than called, so it does not run while
                            // queue.lock is held.
                            Scheduler.handler.post {
                                next.startLoad()
                            }
                            return
                        }
                    }
                    if (ServiceRegistry.debugMode)
                        Log.println(Log.VERBOSE, TAG, "$logTag: Load queue done")
                    queue.active = null
                    return
                }
                // A request that finishes while not active only removes its callback from the
                // queue.
                if (ServiceRegistry.debugMode)
                    Log.println(Log.VERBOSE, TAG, "$logTag: Load queue completed not active request")
                val callback = requestCallback
                if (callback != null) {
                    queue.callbacks.remove(callback)
                }
            }
            return
        }

        // The queue is emptied under the lock, but the pending requests are failed after the lock
        // is released. The active request itself is not failed here.
        val pending = synchronized(queue.lock) {
            val old = queue.pending
            queue.pending = ArrayDeque()
            queue.callbacks = ArrayList()
            queue.active = null
            old
        }
        for (request in pending) {
            request.fail(error)
        }
    }

    /**
     * The callback is cleared before it is notified, so a second completion only logs a warning.
     * Exceptions from the callback are logged, not rethrown.
     */
    fun completeSignals(data: String) {
        stopTimer()
        val callback = signalCallback
        if (callback != null) {
            setSignalCallback(null)
            if (ServiceRegistry.debugMode)
                Log.println(Log.DEBUG, TAG, "$logTag: Signals [${elapsedMillis()} ms]: $data")
            callback.runCatching { onCollectSignalComplete(data) }.onFailure {
                Log.println(Log.ERROR, TAG, "$logTag: Signal success: $it")
            }
        } else {
            Log.println(Log.WARN, TAG, "$logTag: Collect signals success but callback is not set")
        }
    }

    /**
     * In signal mode only the signal callback hears the failure. Otherwise the request callback is
     * told, and any stored loss URL is sent first.
     */
    override fun fail(error: AdError) {
        val signalListener = signalCallback
        if (signalListener != null) {
            super.fail(error)
            setSignalCallback(null)
            signalListener.runCatching { onCollectSignalFailed(error) }.onFailure {
                Log.println(Log.ERROR, TAG, "$logTag: Signal failure: $it")
            }
            return
        }

        super.fail(error)
        val callback = requestCallback
        // With no callback left, the failure cannot be reported, so the queue is advanced instead.
        if (callback == null) {
            Log.println(Log.ERROR, TAG, "$logTag: Ad load failure after request completed")
            processLoadQueue(null)
            return
        }

        // For every error code except 8 the callback is cleared, so a later loaded ad for this
        // request is destroyed by onAdLoaded.
        if (error.code != 8) {
            setRequestCallback(null)
        }

        val lossUrl = synchronized(lock) {
            // Removed under lock, so the loss notice is sent at most once per stored URL.
            bidParams?.remove("cas_loss_url")
        }
        if (lossUrl != null) {
            val lossURL = lossUrl.toString()
            // Skipped when the URL still contains the literal ${AUCTION_LOSS} text.
            if (!lossURL.contains("\${AUCTION_LOSS}")) {
                if (ServiceRegistry.debugMode)
                    Log.println(Log.VERBOSE, TAG, "$logTag: Loss notice on load content failed")

                val request = okhttp3.Request.Builder()
                request.url(lossURL)
                val lossTask = LossNoticeTask(request, this, null)
                ServiceRegistry.device.userAgent?.let { userAgent ->
                    request.header("User-Agent", userAgent)
                }
                // Runs on the calling thread, not on a scheduler.
                lossTask.run()
            }
        }

        try {
            val adUnit = adUnit
            // Errors with code 10 have the ad unit's source name added to the front of their
            // message.
            if (adUnit != null && error.code == 10) {
                callback.onAdFailed(this, AdError(error.code, "${adUnit.source.name} ${error.message}"))

            } else callback.onAdFailed(this, error)

        } catch (e: Throwable) {
            Log.println(Log.ERROR, TAG, "$logTag: Load failure: $e")
        }
    }

    /**
     * Source 33 installs the internal unit and a freshly created adapter. If the current adapter
     * already has this source id, nothing changes. Otherwise the ad unit is cleared and the
     * adapter comes from the source's manager.
     */
    fun selectSource(sourceId: Int) {
        if (sourceId == 33) {
            adUnit = MediationFactory.internalUnit
            adapter = ServiceRegistry.createAdapter(ServiceRegistry.mediation.getInternalName(), casId)
            return
        }
        val config = adapter?.config
        if (config != null && config.sourceId == sourceId) {
            return
        }
        adUnit = null
        adapter = MediationManager.fromSource(sourceId).getAdapter(true)
    }

    fun selectAdapter(sourceId: Int) = selectSource(sourceId)

    // Other names of the queue step and the loaded callback, as loaders and ads call them.
    fun onLoadFailed(error: AdError?) = processLoadQueue(error)
    /**
     * Same as processLoadQueue(error); for callers that use this name.
     */
    fun finishRequest(error: AdError?) = processLoadQueue(error)
    /**
     * Passes null as the request, so the callback receives this request.
     */
    fun onAdLoaded(ad: AdCore) = onAdLoaded(null, ad)

    /**
     * The copy gets this request's format, ids, unit, adapter and price fields, but neither
     * callback is set here.
     */
    fun copyRequest(): AdRequestBase {
        val newRequest = MediationFactory.createRequest(format, casId)
        newRequest.setParentRequest(this)
        newRequest.unitId = unitId
        newRequest.adUnit = adUnit
        newRequest.adapter = adapter
        newRequest.bidResponse = bidResponse
        newRequest.costPerMille = costPerMille
        synchronized(lock) {
            newRequest.bidParams = bidParams
        }
        return newRequest
    }

    /**
     * A native ad with an empty unit id receives the request's unit id. The source is overwritten
     * only when the ad reports 33: the ad unit's source id wins, and the adapter's config source
     * id is used otherwise. Source 32 also copies the display name.
     */
    fun applyAdSourceInfo(ad: AdCore) {
        if (ad.getUnitId().isEmpty() && ad is NativeAdCore) ad.setUnitId(unitId)
        if (ad.getSourceId() != 33) return
        adUnit?.source?.let {
            ad.setSourceId(it.id)
            if (it.id == 32) ad.setSourceName(it.displayName())
            return
        }
        adapter?.config?.sourceId?.let {
            ad.setSourceId(it)
        }
    }

    /**
     * A result that arrives with no live callback is destroyed and only logged. Otherwise the ad
     * gets creative id, extras and price fallbacks, and the callback is cleared before it is
     * notified, so each request delivers at most once.
     */
    fun onAdLoaded(request: AdRequestBase?, ad: AdCore) {
        stopTimer()

        applyAdSourceInfo(ad)

        val callback = requestCallback
        if (callback == null) {
            val sourceName = if (ad.getSourceId() == 32)
                ad.getSourceName() else NetworkNames.toString(ad.getSourceId())
            Log.println(Log.ERROR, TAG,
                "$logTag > $sourceName: Ad loaded after request completed. " +
                        "Ad destroying cause request callback not set.")
            try {
                ad.destroy()
            } catch (e: Throwable) {
                Log.println(Log.ERROR, TAG, "$logTag: On Destroy: $e")
            }
            return
        }

        // The as? cast drops a non-String value. The creative id is applied only when the ad has
        // none of its own.
        val overrideCrid = synchronized(lock) {
            bidParams?.remove("cas_bid_crid")
        } as? String
        if (overrideCrid != null && ad.getCreativeId() == null)
            ad.setCreativeId(overrideCrid)

        synchronized(lock) {
            if (!bidParams.isNullOrEmpty()) {
                synchronized(lock) {
                    ad.getExtras()?.let { content ->
                        bidParams?.forEach { (key, value) ->
                            content.setSetting(value, key)
                        }
                    }
                }
            }
            adUnit?.let { adUnit ->
                if (ad.getExtras() == null && ad !is BidAd) {
                    val copy = bidParams?.let { params ->
                        if (params.isEmpty()) null else HashMap(params)
                    }
                    if (adUnit.source.id == ad.getSourceId()) {
                        ad.setExtras(MediationUnitContent(copy, adUnit.label, adUnit.source))
                    } else {
                        ad.setExtras(MediationUnitContent(copy, "Lost",
                            MediationManager.fromSource(ad.getSourceId())))
                    }
                }
            }
        }

        // Example: an ad reporting 0.0 with precision 3 and no bid response receives this
        // request's costPerMille, for instance 1.5, with precision 2. A precision of 0 keeps the
        // ad's own value.
        if (ad.getCostPerMille() == 0.0 && ad.getRevenuePrecision() != 0 && ad !is BidAd) {
            ad.setCostPerMille(costPerMille)
            ad.setRevenuePrecision(if (bidResponse == null) 2 else 1)
        }

        if (ServiceRegistry.debugMode) {
            val sourceName = if (ad.getSourceId() == 32)
                ad.getSourceName() else NetworkNames.toString(ad.getSourceId())
            Log.println(Log.DEBUG, TAG,
                "$logTag > $sourceName: ${if (ad is BidAd) "Bid " else "Content loaded "}" +
                        "\$" + ServiceRegistry.priceFormat.format(ad.getCostPerMille()) +
                        " [" + elapsedMillis() + " ms]")
        }
        setRequestCallback(null)
        // Delivers this request when no originating request was passed.
        callback.onAdLoaded(request ?: this, ad)
    }
}

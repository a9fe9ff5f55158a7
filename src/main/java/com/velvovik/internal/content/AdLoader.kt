/*
 * Runs one ad load for a request and reports the outcome. loadAd validates state, gets the main
 * adapter, picks a unit through selectLoader, and joins a per-format LoadQueue, so only the active
 * request of a queue starts loading and the others wait in pendingRequests. Results come back
 * through onLoaded: a bid has its content loaded with a copied request, and any other ad marks the
 * loader loaded and is handed on by LoadedAdTask. Failures reach onRequestFailed, which may report
 * the unit and restart at once, or retry with a growing delay before calling sendError and
 * onLoadError. All of these paths share isLoading, isLoaded, retryCount and the single pending
 * timer in cancelable.
 */
package com.velvovik.internal.content

import android.app.Activity
import android.content.Context
import android.util.Log
import com.velvovik.internal.bidding.BiddingItem
import com.velvovik.internal.bidding.source.BidJsonHelper
import com.velvovik.internal.mediation.AdUnit
import com.velvovik.internal.mediation.InvalidAdapter
import com.velvovik.internal.mediation.MainAdAdapter
import com.velvovik.internal.mediation.MediationFactory
import com.velvovik.internal.mediation.RemoteData
import com.velvovik.internal.services.InitializeBlock
import com.velvovik.internal.services.LoadErrorTask
import com.velvovik.mediation.api.AdApi
import com.velvovik.mediation.core.AdBase
import com.velvovik.mediation.core.AdCore
import com.velvovik.mediation.core.AdLoadRequest
import com.velvovik.mediation.core.BannerAdRequest
import com.velvovik.mediation.core.BidAd
import com.velvovik.sdk.AdFormat
import com.velvovik.sdk.base.Cancelable
import com.velvovik.sdk.base.Scheduler
import java.lang.ref.WeakReference
import logging.ErrorFormat
import logging.LogHelper
import logging.LogUtils
import errors.AdError
import cas.LogSettings
import networks.NetworkNames
import tasks.UnitFailureTask

/**
 * Base for format-specific loaders, which supply onLoadError and onAdLoaded; the context is kept
 * only until the next load that selects a unit.
 */
abstract class AdLoader(
    var context: Context?,
    val request: AdRequestBase
) : AdApi {

    /**
     * The one pending scheduled task, which is a delayed load, a retry or a loaded callback; a new
     * schedule cancels the previous one first.
     */
    var cancelable: Cancelable? = null

    /**
     * Counts retries in a row; scheduleRetry multiplies the reload delay by it and stops once it
     * passes 50.
     */
    var retryCount = 0

    /**
     * While set, further loadAd calls return at once and are not queued.
     */
    var isLoading = false

    /**
     * Set only in onLoaded for a non-bid ad; it blocks loadAd, scheduleLoad and scheduleRetry.
     */
    var isLoaded = false

    /**
     * Holds the ad given to bindAd so that onRequestFailed can destroy it.
     */
    var loadedAd: AdBase? = null

    /**
     * True when the main adapter was not yet initialized at the last selectLoader, which makes the
     * next loadAd select again.
     */
    var isWaitingInit = false

    /**
     * Auto reload starts on only for banner formats, and only when the log level setting is not 5.
     */
    var canAutoReload = request.format.isBanner && LogSettings.logLevel != 5

    open fun loadAd(format: AdFormat) {
        if (isLoading || isLoaded) {
            if (InitializeBlock.debugMode) Log.println(Log.DEBUG, "CAS.AI",
                "$logTag: Loading Ad in progress, please wait for the load response")
            return
        }

        // An empty CAS ID goes through the full failure path, including any automatic retry,
        // before isLoading is set.
        if (request.casId.isEmpty()) {
            onRequestFailed(
                request, AdError(
                    10,
                    "The CAS ID cannot be empty. You can use `BuildConfig.APPLICATION_ID` to set CAS ID for your application or `CAS.TEST_ID` to test integration."
                )
            )
            return
        }
        // Drops any pending timer so that a scheduled retry cannot start a second load.
        cancelable?.cancel()
        cancelable = null
        isLoading = true
        // The format passed in replaces the request's format, so logTag and the queue choice
        // follow it.
        request.format = format
        val adapter = InitializeBlock.getMainAdapter(context, request.casId)
        if (adapter == null) {
            // isLoading is already true here; onRequestFailed clears it again.
            onRequestFailed(request, AdError(0, "Application context not found"))
            return
        }
        // The context is used once: an Activity is stored weakly in the tracker session, and usage
        // is recorded only while a context is still held, after which it is cleared.
        if (isWaitingInit || request.adUnit == null) {
            val currentContext = context
            if (currentContext != null) {
                val tracker = InitializeBlock.activityTracker
                val activity = currentContext as? Activity
                if (activity != null) {
                    tracker.session.activity = WeakReference(activity)
                }
                context = null
                val bannerRequest = request
                if (bannerRequest is BannerAdRequest && format.isBanner) {
                    saveBannerUsage(bannerRequest)
                } else {
                    saveFormatUsage(format)
                }
            }
            selectLoader(adapter)
        }

        val isNative = format == AdFormat.NATIVE
        // All banner formats share queue 0, so two banner loaders wait on each other; other
        // formats use their own index.
        val queueIndex = if (format.isBanner) 0 else format.index
        var queue = adapter.queues[queueIndex]
        if (queue == null) {
            queue = LoadQueue()
            adapter.queues[queueIndex] = queue
        }
        val queueId = request

        // The callback is registered before the queue decision, so the request carries this loader
        // whether it becomes active or waits.
        queueId.setRequestCallback(this)

        // Under the queue lock the request becomes active if no request is active or it already
        // is; otherwise it is appended to pendingRequests once.
        val isActive = synchronized(queue.lock) {
            val activeId = queue.activeRequest
            if (activeId == null || activeId == queueId) {
                queue.activeRequest = queueId
                if (isNative) {
                    queue.loaders.add(this)
                }
                true
            } else {
                if (!queue.pendingRequests.contains(queueId)) {
                    queue.pendingRequests.addLast(queueId)
                    if (isNative) {
                        queue.loaders.add(this)
                    }
                }
                false
            }
        }
        // A waiting request returns with isLoading still true, so loadAd ignores calls until the
        // load resumes.
        if (!isActive) {
            if (InitializeBlock.debugMode) Log.println(
                Log.DEBUG, "CAS.AI",
                "$logTag: Another ad is already in the process of loading. The next loading will continue after the current one is completed."
            )
            return
        }
        MediationFactory.startLoader(request, this)
    }

    private fun saveBannerUsage(bannerRequest: BannerAdRequest) {
        val preferences = InitializeBlock.getPreferences()
        val adSize = bannerRequest.getAdSize()
        val mode = bannerRequest.getRefreshMode()
        // Size kind bits combined with the refresh mode bit
        val sizeFlags = (if (adSize.isAdaptive()) 8 else if (adSize.isInline()) (if (mode == 3) 48 else 32) else 0) or
                when (mode) {
                    0 -> 1
                    1 -> 2
                    2 -> 4
                    else -> 0
                }
        try {
            val suffix = BidJsonHelper.getCasSuffix(request.casId)
            val usedSizes = preferences.getInt("using_banner_size$suffix", 0)
            val usedFormats = preferences.getInt("using_ad_formats$suffix", 0)
            // Writes only when new bits appear: stored 10 with flags 2 returns, while stored 2
            // with flags 10 stores 10; format bit 1 must also be present to skip.
            if ((usedSizes and sizeFlags) == sizeFlags && (usedFormats and 1) == 1) {
                return
            }
            val newSizes = usedSizes or sizeFlags
            val editor = preferences.edit()
                .putInt("using_banner_size$suffix", newSizes)
                .putInt("using_ad_formats$suffix", usedFormats or 1)
            // Each change also removes the stored remote timestamp and clears remote state for
            // this suffix before the asynchronous apply; any exception is logged, never thrown.
            editor.remove("adsremotelasttime$suffix")
            BidJsonHelper.clearRemoteState(editor, preferences, suffix)
            editor.apply()
            if (InitializeBlock.debugMode) {
                Log.println(Log.VERBOSE, "CAS.AI", "Service: Update banner usage $newSizes")
            }
        } catch (e: Throwable) {
            LogUtils.printError(": ", 6, "Service: Save banner size usage", e)
        }
    }

    private fun saveFormatUsage(format: AdFormat) {
        val preferences = InitializeBlock.getPreferences()
        val formatFlag = format.flag
        try {
            val suffix = BidJsonHelper.getCasSuffix(request.casId)
            val usedFormats = preferences.getInt("using_ad_formats$suffix", 0)
            // Example: a stored value of 1 with flag 4 writes 5, while a stored value of 5 with
            // flag 4 returns without writing.
            if ((usedFormats and formatFlag) == formatFlag) {
                return
            }
            val newFormats = formatFlag or usedFormats
            val editor = preferences.edit()
                .putInt("using_ad_formats$suffix", newFormats)
            editor.remove("adsremotelasttime$suffix")
            BidJsonHelper.clearRemoteState(editor, preferences, suffix)
            editor.apply()
            if (InitializeBlock.debugMode) {
                Log.println(Log.VERBOSE, "CAS.AI", "Service: Update format usage $newFormats")
            }
        } catch (e: Throwable) {
            LogUtils.printError(": ", 6, "Service: Save used formats", e)
        }
    }

    open fun sendError(error: AdError?) {
        // onLoaded calls this with null after a successful load, so a null error stands for
        // success.
        request.onLoadFailed(error)
    }

    /**
     * When true, selectLoader leaves the request without a unit instead of giving it the invalid
     * unit when no listed unit exists.
     */
    open fun isDirectLoad(config: RemoteData): Boolean {
        return false
    }

    override fun onLoaded(request: AdLoadRequest, ad: AdCore) {
        cancelable?.cancel()

        // A bid is not a final ad: a copy of the request is aimed at the bid's source, unit, price
        // and response, with this loader as callback, and isLoading stays set until that content
        // arrives here again.
        if (ad is BidAd) {
            if (InitializeBlock.debugMode) {
                val source = if (ad.sourceId == 32) ad.sourceName else NetworkNames.getName(ad.sourceId)
                Log.println(Log.VERBOSE, "CAS.AI",
                    "$logTag > $source: Loaded bid, init load ad content")
            }

            val bidRequest = request as AdRequestBase
            bidRequest.setParentRequest(this.request)
            // A BiddingItem's own request is copied; for other bids the incoming request is
            // copied.
            val bidId = if (ad is BiddingItem) ad.request.copyRequest()
            else bidRequest.copyRequest()
            bidId.selectAdapter(ad.sourceId)
            bidId.unitId = ad.unitId
            bidId.costPerMille = ad.costPerMille
            bidId.bidResponse = ad.bidResponse
            bidId.setRequestCallback(this)
            ad.loadContent(bidId, 0.0, 33)
            return
        }
        // loadedAd is cleared because the ad travels in LoadedAdTask, which runs after getWaitTime
        // ms even when that time is 0.
        loadedAd = null
        isLoaded = true
        isLoading = false
        sendError(null)
        val waitTime = getWaitTime()
        if (waitTime > 0) {
            if (InitializeBlock.debugMode) {
                Log.println(Log.DEBUG, "CAS.AI",
                    "$logTag: Wait of loaded callback after $waitTime ms")
            }
        }
        // Kept in cancelable so that a later loadAd or failure can cancel an undelivered result;
        // the weak reference does not keep the loader alive.
        cancelable = Scheduler.main.schedule(
            waitTime,
            LoadedAdTask(WeakReference(this), ad)
        )
    }

    fun scheduleLoad(delay: Int) {
        if (isLoaded) return
        if (InitializeBlock.debugMode) Log.println(Log.DEBUG, "CAS.AI",
            "$logTag: Wait of automatic load ad after $delay ms")
        // Any earlier timer is replaced, so only the latest delay counts.
        cancelable?.cancel()
        cancelable =
            Scheduler.runDelayed(delay, LoadTimerTask(WeakReference(this)))
    }

    override val logTag: String
        get() = request.format.tag

    final override fun bindAd(request: AdRequestBase, ad: AdBase) {
        // The ad is kept only for destruction on failure; onLoaded clears it.
        loadedAd = ad
    }

    final override fun onRequestFailed(request: AdLoadRequest, error: AdError) {
        LogHelper.printBuilder(
            StringBuilder().append(logTag).append(": ").append("Failed: $error"),
            "", 5, "CAS.AI"
        )
        // A nonzero bit means the failing unit is reported through LoadErrorTask and the load
        // restarts at once with a fresh unit.
        var missedBitField = 0
        isLoading = false

        val errorCode = error.code

        // Code 8 keeps the bound ad; every other code destroys it, and an error thrown by destroy
        // is only logged.
        if (errorCode != 8) {
            try {
                (loadedAd as? AdCore)?.destroy()
            } catch (e: Throwable) {
                val details = ErrorFormat.describe(": ", e)
                Log.println(Log.ERROR, "CAS.AI", "$logTag: On Destroy ad$details")
            }
            loadedAd = null
        }

        cancelable?.cancel()
        cancelable = null

        val loaderRequest = this.request
        when (errorCode) {
            // Codes 1 and 7 reset the counter, so the next retry uses the base delay.
            1, 7 -> retryCount = 0
            // For a non-Core adapter with a unit, the loader's unit is cleared and UnitFailureTask
            // takes over; the method then returns without a retry, sendError or onLoadError.
            2, 6 -> {
                if (request.getAdapterName() == "Core") {
                    missedBitField = 0x200
                } else {
                    val failedUnit = (request as? AdRequestBase)?.adUnit
                    if (failedUnit != null) {
                        loaderRequest.adUnit = null
                        loaderRequest.adapter = null
                        loaderRequest.bidResponse = null
                        Scheduler.mainHandler.post(
                            UnitFailureTask(loaderRequest.casId, loaderRequest.format, failedUnit, error, this)
                        )
                        return
                    }
                }
            }
            // Codes 8 and 9 set no bit and go straight to retry and reporting.
            8, 9 -> { }
            10 -> {
                if (request.getAdapterName() == "Core") missedBitField = 0x4
            }
            else -> {
                // Other codes set 0x8 when the request carried a bid response, otherwise 0x10 for
                // an AdLoadError.
                if (request.getBidResponse() != null) {
                    missedBitField = 0x8
                } else if (error is AdLoadError) {
                    missedBitField = 0x10
                }
            }
        }

        if (missedBitField != 0) {
            val adUnit = (request as? AdRequestBase)?.adUnit
            // Without a unit on the failing request the bit is dropped and the normal retry path
            // runs.
            if (adUnit != null) {
                Scheduler.mainHandler.post(
                    LoadErrorTask(
                        missedBitField, (request as AdRequestBase).casId, error, adUnit.source.network,
                        loaderRequest.format, adUnit
                    )
                )
                // Clearing the unit makes the posted loadAd select again, and isLoading is already
                // false, so that call is not rejected.
                loaderRequest.adUnit = null
                loaderRequest.adapter = null
                loaderRequest.bidResponse = null
                Scheduler.mainHandler.post(Runnable { loadAd(loaderRequest.format) })
                return
            }
        }

        // A retry happens only with auto reload on, but the error is reported either way.
        if (canAutoReload) {
            scheduleRetry()
        }
        sendError(error)
        notifyLoadFailed(error)
    }

    fun notifyLoadFailed(error: AdError) {
        // onLoadError is queued on the main scheduler with zero delay, not called directly.
        Scheduler.main.schedule(0, Runnable { onLoadError(error) })
    }

    open fun getWaitTime(): Int {
        return InitializeBlock.getDefaultWaitTime()
    }

    fun scheduleRetry() {
        // Example: with a 6 s delay the retries wait 6000, 12000 and 18000 ms; up to 51 retries
        // run, and the last waits 306000 ms.
        if (retryCount <= 50 && !isLoaded) {
            retryCount += 1
            val manager = InitializeBlock.findManager(request.casId)
            // The delay falls back to 6 seconds when no manager or config is found.
            val delaySec = manager?.config?.readInt(6, "reload_delay_sec") ?: 6
            scheduleLoad(delaySec * 1_000 * retryCount)
        }
    }

    open fun performLoad(context: Context?) {
        val waitTime = getWaitTime()
        // Example: a wait of 150000 ms schedules a load in 90000 ms with auto reload; otherwise it
        // logs 1 minute, by integer division, and reports code 11.
        if (waitTime > 60_000) {
            if (canAutoReload) {
                scheduleLoad(waitTime - 60_000)
            } else {
                if (InitializeBlock.debugMode) Log.println(Log.DEBUG, "CAS.AI",
                    "$logTag: "
                            + "Load ad will be available in "
                            + (waitTime - 60_000) / 60_000 + " minutes")
                notifyLoadFailed(AdError(11, null))
            }
            return
        }
        // A null context keeps the earlier one.
        if (context != null) {
            this.context = context
        }
        if (InitializeBlock.debugMode) Log.println(Log.DEBUG, "CAS.AI", "$logTag: Load ad instance")

        Scheduler.mainHandler.post(Runnable { loadAd(request.format) })
    }

    open fun selectLoader(mainAdapter: MainAdAdapter) {
        // The request is reset first, so a return without a chosen unit never leaves a stale unit
        // or adapter.
        request.adUnit = null
        request.adapter = null
        request.unitId = ""
        isWaitingInit = !mainAdapter.isInitialized
        var failedUnit: AdUnit? = null
        while (true) {
            val format = request.format
            // On first use the list is built under the lock from units with a weight above zero
            // and the label Core, in unit order; later calls just take its first entry.
            val firstUnit = synchronized(mainAdapter.lock) {
                val list = mainAdapter.loaderLists[format.index]
                if (list != null) {
                    list.firstOrNull()
                } else {
                    val newList = ArrayList<AdUnit>()
                    mainAdapter.loaderLists[format.index] = newList
                    val weights = mainAdapter.remoteData.weights[format.index]
                    if (weights != null && weights.isNotEmpty()) {
                        weights.forEachIndexed { index, weight ->
                            if (weight > 0f) {
                                val unit = mainAdapter.remoteData.units.getOrNull(index)
                                if (unit != null && unit.label == "Core") {
                                    newList.add(unit)
                                }
                            }
                        }
                        newList.firstOrNull()
                    } else null
                }
            }
            // With no usable unit the request gets the invalid unit and the main adapter, unless
            // isDirectLoad is true; the last rejected unit is logged.
            if (firstUnit == null) {
                if (!isDirectLoad(mainAdapter.remoteData)) {
                    if (failedUnit != null) {
                        Log.println(Log.ERROR, "CAS.AI",
                            "$logTag: ${AdRequestWithUnit.describeSource(failedUnit.source)}")
                    }
                    request.adUnit = MediationFactory.invalidUnit
                    request.adapter = mainAdapter
                    return
                }
                if (InitializeBlock.debugMode) Log.println(Log.VERBOSE, "CAS.AI",
                    "$logTag: Select direct Google Ads loader")
                return
            }
            // Each pass takes the list's first entry again, so moving on to another unit depends
            // on onConfigDisabled changing that entry.
            val adapter = firstUnit.source.requestUnit(true)
            if (adapter !== InvalidAdapter) {
                MediationFactory.lastLoadedUnitId = request.casId
                // Before initialization, every format except app open gets the invalid unit even
                // when its adapter is usable.
                if (isWaitingInit && request.format != AdFormat.APP_OPEN) {
                    if (InitializeBlock.debugMode) Log.println(Log.DEBUG, "CAS.AI",
                        "$logTag: Ads has not been initialized yet")
                    request.adUnit = MediationFactory.invalidUnit
                    request.adapter = mainAdapter
                    return
                }
                request.adUnit = firstUnit
                request.adapter = adapter
                // The chosen adapter's config stops waiting for a load.
                adapter.config.awaitingLoad = false
                if (InitializeBlock.debugMode) Log.println(Log.DEBUG, "CAS.AI",
                    "$logTag: Select core " + firstUnit.source.getName() + " loader")
                return
            }
            Log.println(Log.WARN, "CAS.AI",
                "$logTag: ${AdRequestWithUnit.describeSource(firstUnit.source)}")
            mainAdapter.onConfigDisabled(request.format, firstUnit)
            failedUnit = firstUnit
        }
    }

    /**
     * Receives failures from notifyLoadFailed on the main scheduler.
     */
    abstract fun onLoadError(error: AdError)

    /**
     * Called by the default onAdSelected with the chosen ad.
     */
    abstract fun onAdLoaded(ad: AdCore)

    /** A loaded ad is selected for this loader, which then shows or keeps it. */
    open fun onAdSelected(request: AdLoadRequest, ad: AdCore) = onAdLoaded(ad)

    /** Clicks of the loader's ad, for the app's listeners. */
    open fun notifyAdClicked(ad: AdCore) {}

    var isDestroyed = false

    // Other names of the members above, as the contents call them.
    var loadTimer: Cancelable?
        get() = cancelable
        set(value) { cancelable = value }
    var autoReload: Boolean
        get() = canAutoReload
        set(value) { canAutoReload = value }
    val content get() = request

    /**
     * startLoad and reload both go through performLoad, so both follow the wait-time check and the
     * posted loadAd.
     */
    fun startLoad(context: Context?) = performLoad(context)
    fun reload(context: Context?) = performLoad(context)
    /**
     * Both names lead to notifyLoadFailed, so onLoadError always runs later on the main scheduler.
     */
    fun reportError(error: AdError) = notifyLoadFailed(error)
    fun notifyLoadError(error: AdError) = notifyLoadFailed(error)
}

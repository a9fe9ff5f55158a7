/*
 * Drives one mediation network adapter, held weakly, through initialization. requestInit queues
 * waiting requests and returns this object when a start is needed. startInit applies remote
 * settings, prepares and verifies a MediationAdapter, and picks a thread for initAdapter, which
 * calls initAds. onInitSuccess and onError settle the state, then either let queued callbacks
 * collect signals or fail them, and some error codes schedule startInit again. Settings come from
 * the base request, then the ad unit, then, until response data arrives, the app's remote data.
 */
package com.velvovik.internal.content

import android.content.ActivityNotFoundException
import android.util.Log
import com.velvovik.internal.bidding.source.BidJsonHelper
import com.velvovik.internal.mediation.AdUnit
import com.velvovik.internal.mediation.MainAdAdapter
import com.velvovik.internal.mediation.RemoteData
import com.velvovik.internal.services.ServiceRegistry
import com.velvovik.mediation.AdapterSettings
import com.velvovik.mediation.MediationAdapter
import com.velvovik.mediation.getVerifyError
import com.velvovik.mediation.api.RequestCallback
import com.velvovik.mediation.core.AdExtras
import com.velvovik.mediation.core.AdSettingsProvider
import com.velvovik.mediation.core.MediationUnit
import com.velvovik.sdk.base.Scheduler
import config.SettingsHolder
import errors.AdError
import helpers.StringHelper
import refs.WeakHolder
import java.lang.ref.WeakReference

/**
 * Passes an empty key to the base request; the real unitKey is set in requestInit and read by
 * startInit and iterator.
 */
class AdapterInitializer : BaseAdapterRequest(""), AdSettingsProvider, Iterable<AdExtras>,
    SettingsHolder {

    /**
     * The adapter sits in a WeakReference inside ref. Every method reads it through getAdapter and
     * treats null as a lost adapter.
     */
    val adapterHolder = WeakHolder<Any?>(null, 4)
    /**
     * Created on first use in requestInit and set to null before its entries are called, so a
     * drained list is never called again.
     */
    var pendingCallbacks: ArrayList<Any?>? = null

    fun getAdapter(): MediationUnit? {
        return (adapterHolder.ref as WeakReference<*>?)?.get() as MediationUnit?
    }

    /**
     * Set format together with the adapter, because the log tag, settings lookups and appId choice
     * are all keyed by format.
     */
    fun setFormatAndAdapter(format: Int, instance: MediationUnit) {
        adapterHolder.ref = WeakReference(instance)
        this.format = format
    }

    var logTagCache: String? = null

    /**
     * Built from the mediation label for format plus "Adapter", with " > Initialization" added
     * while initState is 10.
     */
    override val logTag: String
        get() {
            var tag = logTagCache
            if (tag == null)  {
                tag = StringBuilder().append(StringBuilder().append(BidJsonHelper.getMediationById(format).mediationLabel).append("Adapter").toString() ).toString()
            }
            return  StringBuilder().append(StringBuilder().append(tag).toString() ).append(if (initState == 10) " > Initialization" else "").toString()
        }

    // 1 - not initialized, 2 - initialized, 10 - initializing
    @Volatile
    var initState: Int = 1
        set(value) {
            if (field != value) {
                field = value
            }
        }

    var isEnabled: Boolean = true

    var format: Int = 0x21
    /**
     * Both aliases read format directly, so they change whenever format does.
     */
    val sourceId get() = format
    val networkId get() = format

    var appId: String = ""
    /**
     * An empty appId reports code 10 through onError, which is not retried, so reading this ends
     * the attempt when no ID is set.
     */
    val requireAppId: String?
        get() {
            if (appId.isEmpty()) {
                this.onError(AdError(10, "App ID not configured"))
                return null
            }
            return appId
        }


    /**
     * The last fallback applies only while responseData is null; once applySettings fills it,
     * unmatched keys return null.
     */
    override fun getSetting(key: String): Any? {
        return super.getSetting(key) ?: adUnit?.getSetting(key) ?: if (responseData == null) pendingSetting(key) else null
    }

    /** Until the adapter is initialized, its network's settings are read where the app's settings keep them. */
    private fun pendingSetting(key: String): Any? = ServiceRegistry.adapters.values.firstNotNullOfOrNull { main ->
        main.remoteData.items.getOrNull(format)?.let { BidJsonHelper.lowerCaseKeys(it)[key.lowercase()] }
    }

    /**
     * Set by onError and cleared by onInitSuccess and startInit. While it is set, requestInit
     * fails new requests with it at once instead of queuing them.
     */
    var initError: AdError? = null

    /**
     * The base handler runs first. If the adapter is gone, the method returns there, and state and
     * callbacks are left as they are.
     */
    override fun onError(error: AdError) {
        super.onError(error)
        val adapter = getAdapter() ?: return
        initState = 1
        initError = error

        pendingCallbacks?.let { callbacks ->
            pendingCallbacks = null
            callbacks.forEach { item ->
                (item as RequestCallback).fail(error)
            }
        }

        // Code 0 retries after 60000 ms and code 9 after 10000 ms. Code 8 only calls the adapter's
        // timeout hook, and every other code stops. For example, code 9 sets initState to 1, and
        // startInit later sets it back to 10.
        val delay: Int
        when (error.code) {
            0 ->
                delay = 60_000
            8 -> {
                if (adapter is MediationAdapter) {
                    // A failing timeout hook is only logged, so the rest of error handling is not
                    // interrupted.
                    runCatching {
                        adapter.onInitializeTimeout()
                    }.onFailure {
                        Log.println(Log.ERROR, "CAS.AI", "$logTag: Timeout error${StringHelper.describeError(": ", it)}")
                    }
                }
                return
            }
            9 ->
                delay = 10_000
            else -> return
        }
        Scheduler.schedule(delay, Runnable {
            startInit()
        })
    }

    /**
     * Returns this only when the caller must start init: the adapter is alive, not initialized,
     * has no stored error, and is not already initializing. The request is queued even then, so
     * onInitSuccess or onError settles it later.
     */
    fun requestInit(casId: String, request: AdRequestBase?): AdapterInitializer? {
        val adapter = getAdapter()
        if (adapter == null) {
            request?.onError(AdError(0, "Weak adapter lost"))
            return null
        } else if (adapter.isInitialized) {
            request?.collectSignals()
            return null
        }
        val error = initError
        if (error != null) {
            request?.onError(error)
            return null
        }

        if (request != null) {
            var pending = pendingCallbacks
            if (pending == null) {
                pending = ArrayList()
                pendingCallbacks = pending
            }
            pending.add(request)
        }
        if (initState == 10) {
            return null
        }
        // Later used to find this unit's remote data in ServiceRegistry.
        this.unitKey = casId
        return this
    }

    /**
     * A success report is rejected as NotInitialized when the adapter's isInitialized is still
     * false.
     */
    fun onInitSuccess() {
        val adapter = getAdapter() ?: return
        if (isDebugEnabled()) {
            Log.println(Log.DEBUG, "CAS.AI", "$logTag: Successes [${elapsedMillis()} ms]")
        }
        // Called before the state changes, as initAdapter also does before it schedules this
        // object.
        cancelTimeout()
        initState = 2
        initError = null
        if (!adapter.isInitialized) {
            onError(AdError.NotInitialized)
            return
        }
        pendingCallbacks?.let { pending ->
            pendingCallbacks = null
            // The "after_init_ms" default is 500 for format 5 and 0 for other formats. For
            // example, format 5 with no setting delays signal collection by 500 ms.
            val delay = getIntSetting(if (format == 5) 500 else 0, "after_init_ms")
            if (delay > 0) {
                Scheduler.schedule(delay, Runnable {
                    pending.forEach { item ->
                        (item as RequestCallback).collectSignals()
                    }
                })
            } else {
                pending.forEach { item ->
                    (item as RequestCallback).collectSignals()
                }
            }
        }
    }

    /**
     * If the adapter is gone, queued callbacks fail with code 0 and nothing else runs.
     */
    fun initAdapter() {
        val adapter = getAdapter()
        if (adapter == null) {
            val error = AdError(0, "Adapter instance is lost")
            pendingCallbacks?.let { pending ->
                pendingCallbacks = null
                pending.forEach { item ->
                    (item as RequestCallback).fail(error)
                }
            }
        }
        getAdapter()?.let { adapter ->
            initState = 10
            // Stamped here so that elapsedMillis in the success log covers initAds.
            startTime = System.currentTimeMillis()
            if (isDebugEnabled()) {
                val mode = StringBuilder().append(if (Scheduler.isUiThread()) "UI" else "BG").append("; ").append(appId).append(']').toString()
                Log.println(Log.DEBUG, "CAS.AI", "$logTag: Begin [${adapter.adapterVersion}; $mode")
            }
            runCatching {
                adapter.initAds(this)
                // A success or error raised during initAds has already moved initState off 10, so
                // this object is scheduled after 5000 ms only while init is still running.
                if (initState == 10 && adapter !is MainAdAdapter) {
                    cancelTimeout()
                    Scheduler.schedule(5000, this)
                }
            }.onFailure { error ->
                if (error is ActivityNotFoundException) {
                    if (isDebugEnabled()) {
                        Log.println(Log.DEBUG, "CAS.AI", "$logTag: Delayed to wait Activity")
                    }
                    val retry = Runnable { initAdapter() }
                    if (!ServiceRegistry.postOnActivity(retry)) {
                        Scheduler.schedule(1000, retry)
                    }
                    return
                }
                // Missing SDK classes become code 10, which onError does not retry.
                onError(if (error is NoClassDefFoundError || error is ClassNotFoundException) {
                    AdError(10, "SDK Not Found")
                } else {
                    InitializationException("Initialize exception", error)
                })
            }
        }
    }

    /**
     * The entry point for a new attempt and the target that onError schedules for retries.
     */
    fun startInit() {
        val adapter = getAdapter()
        if (adapter == null) {
            val error = AdError(0, "Adapter instance is lost")
            pendingCallbacks?.let { pending ->
                pendingCallbacks = null
                pending.forEach { item ->
                    (item as RequestCallback).fail(error)
                }
            }
        }
        this.getAdapter()?.let { adapter ->
            initState = 10
            initError = null
            if (adapter !is MainAdAdapter) {
                // Takes this network's node from the unit's remote data into responseData.
                applySettings(ServiceRegistry.findUnit(unitKey)?.remoteData, null)
            }
            if (adapter is MediationAdapter) {
                // Walks this object's own iterator. The first item becomes adUnit if none is set
                // yet, and a failure on one item is only logged.
                forEach { data ->
                    runCatching {
                        if (adUnit == null) {
                            adUnit = data as AdUnit
                        }
                        adapter.prepareSettings(data as AdapterSettings)
                    }.onFailure {
                        Log.println(Log.WARN, "CAS.AI", "${adapter.logTag}: Prepare settings failed${StringHelper.describeError(": ", it)}")
                    }
                }

                // A thrown exception counts as a verify error through its text.
                var verifyError: String? = null
                runCatching {
                    verifyError = adapter.getVerifyError()
                }.onFailure {
                    verifyError = it.toString()
                }
                // A non-empty verify error ends the attempt with code 10, which is not retried.
                if (verifyError.isNullOrEmpty() == false) {
                    this.onError(AdError(10, verifyError!!))
                    return
                }
            }
            // "in_ui_init" defaults to 1 for formats 4 and 15. On the UI thread, 1 runs init now
            // and 0 posts it to uiHandler; off that thread, 1 goes to the dispatcher and 0 runs
            // now. For example, format 4 on a background thread uses the dispatcher.
            if (Scheduler.isUiThread()) {
                if (getIntSetting(if (format == 4 || format == 15) 1 else 0, "in_ui_init") == 1) {
                    initAdapter()
                } else {
                    Scheduler.uiHandler.post(Runnable { initAdapter() })
                }
            } else {
                if (getIntSetting(if (format == 4 || format == 15) 1 else 0, "in_ui_init") == 1) {
                    Scheduler.dispatcher.schedule(0, Runnable { initAdapter() })
                } else {
                    initAdapter()
                }
            }
        }
    }

    /**
     * The node at index format is copied into responseData with lowercased keys, then removed from
     * the list. Only the first call per RemoteData gets it, and a format beyond the list is
     * skipped.
     */
    fun applySettings(remoteData: RemoteData?, initialAdUnit: AdUnit?) {
        remoteData?.let {
            if (format < it.items.size) {
                it.items[format]?.let { node ->
                    synchronized(lock) {
                        responseData = BidJsonHelper.lowerCaseKeys(node)
                    }
                    it.items[format] = null
                }
            }
        }
        // The ad unit is set only once, from the caller or from the remote data and this format's
        // mediation.
        if (adUnit == null) {
            adUnit = initialAdUnit ?: ExtrasIterator(remoteData,
                BidJsonHelper.getMediationById(format)
            ).unit
        }

        // Filled only while empty. For example, format 4 reads "GameID", then falls back to
        // "appid", then to an empty string.
        if (appId.isEmpty()) {
            appId = when (format) {
                0 -> remoteData?.appIdValue
                1 -> getStringSetting("ApplicationID")
                4 -> getStringSetting("GameID")
                5 -> remoteData?.appKey
                10 -> getStringSetting("AccountID")
                else -> null
            } ?: getStringSetting("appid") ?: ""
        }
    }

    fun isDebugEnabled(): Boolean = ServiceRegistry.debugMode

    /**
     * Each call builds a new ExtrasIterator from the current remote data for unitKey. The source
     * comes from adUnit, or from this format's mediation if adUnit is null.
     */
    override fun iterator(): Iterator<AdExtras> {
        val remoteData = ServiceRegistry.findUnit(unitKey)?.remoteData
        val source = adUnit?.source
            ?: BidJsonHelper.getMediationById(format)
        return ExtrasIterator(remoteData, source)
    }
}

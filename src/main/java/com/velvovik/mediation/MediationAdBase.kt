/*
 * Holds the state shared by a mediated ad: the bound request, the network settings, the price and
 * identifiers, and a weakly held listener. attachRequest binds a request and derives adType from
 * its format, and load outcomes go back to that request through notifyLoaded and notifyFailed.
 * Cleanup runs as a chain of overridable steps that ends in reset.
 */
package com.velvovik.mediation

import android.util.Log
import com.velvovik.internal.content.AdRequestBase
import com.velvovik.mediation.api.AdListener
import com.velvovik.mediation.core.AdCore
import com.velvovik.mediation.core.AdExtras
import com.velvovik.mediation.core.AdWithExtras
import refs.WeakHolder
import errors.AdError
import ads.AdType
import java.lang.ref.WeakReference

abstract class MediationAdBase(

    placementId: String,
    networkInfo: AgentSettings

) : AdCore, AdWithExtras, AdLifecycle {

    private val listenerRef = WeakHolder<Any?>(null, 4)

    var request: AdRequestBase? = null
    var requestRef: AdRequestBase?
        get() = request
        set(value) { request = value }

    /** The signals of the bid this ad loads for. */
    var signals: String? = null

    private var cost: Double = 0.0
    /**
     * Source id and name are read from agent on every access and writes are ignored, so they
     * change only when attachRequest replaces agent.
     */
    final override var sourceId: Int
        get() = agent.getSourceId()
        set(value) {}

    var agent: AgentSettings = networkInfo

    final override var sourceName: String?
        get() = agent.getNetworkName()
        set(value) {}

    var adType = AdType.None

    /** 1 for bidding, 2 for regular mediation */
    var source = 0

    final override var creativeId: String? = null
    /**
     * Writes are ignored, so the unit id stays the placementId given at construction.
     */
    final override var unitId: String = placementId
        set(value) {}
    val unitID get() = unitId
    final override var revenuePrecision = 0
    final override var extras: AdExtras? = null

    /**
     * Goes through currentCost and setCurrentCost so a subclass can keep the price elsewhere;
     * price reads and writes the same value.
     */
    final override var costPerMille: Double
        get() = currentCost()
        set(value) = setCurrentCost(value)
    var price: Double
        get() = costPerMille
        set(value) { costPerMille = value }
    var priceAccuracy: Int
        get() = revenuePrecision
        set(value) { revenuePrecision = value }

    final override val logTag: String
        get() = "${request?.logTag ?: adType.name} > ${agent.getIdentifier()}"

    /**
     * The listener is wrapped in a WeakReference, so the getter returns null once the listener is
     * garbage collected; setting null clears the holder.
     */
    override var listener: AdListener?
        get() = (listenerRef.reference as WeakReference<*>?)?.get() as AdListener?
        set(value) {
            listenerRef.reference = if (value != null) WeakReference(value) else null
        }

    abstract fun isReady(): Boolean

    override fun isExpired(): Boolean = !isReady()

    open fun currentCost(): Double {
        return cost
    }

    open fun setCurrentCost(value: Double) {
        cost = value
    }

    /**
     * Only these four fields are cleared; cost, agent, adType, signals and extras keep their
     * values.
     */
    open fun reset() {
        listener = null
        creativeId = null
        revenuePrecision = 0
        request = null
    }

    /**
     * With no request bound, for example after reset, the failure is only logged and never
     * delivered.
     */
    fun notifyFailed(error: AdError) {
        val responce = request
        if (responce != null) {
            responce.fail(error)
        } else {
            Log.w("CAS.AI", "$logTag: Response Listener not set")
        }
    }

    fun onLoadFailed(error: AdError) = notifyFailed(error)

    fun onLoadSuccess() = notifyLoaded()

    /** Releases what the network holds; by default what reset clears. */
    open fun release() = disposeAd()

    /**
     * release, disposeAd, onRelease and clear each call the next, so an override of one step skips
     * every later step unless it calls super.
     */
    open fun disposeAd() = onRelease()

    open fun onRelease() = clear()

    /** Drops what the network holds, then what reset clears. */
    open fun clear() = reset()

    fun notifyLoaded() {
        val responce = request
        if (responce != null) {
            responce.onAdLoaded(null, this)
        } else {
            Log.w("CAS.AI", "$logTag: Response Listener not set")
        }
    }

    override fun destroy() {
        reset()
    }

    override fun attachRequest(request: AdRequestBase) {
        this.request = request
        // A request that names an adapter replaces agent, which also changes sourceId, sourceName
        // and logTag.
        request.adapter?.let { agent = it }
        // Codes 0, 5 and 6 all map to Banner; for example, code 2 gives Rewarded and any unlisted
        // code gives None.
        adType = when (request.format.type) {
            0, 5, 6 -> AdType.Banner
            1 -> AdType.Interstitial
            2 -> AdType.Rewarded
            3 -> AdType.AppOpen
            4 -> AdType.Native
            else -> AdType.None
        }
    }
}

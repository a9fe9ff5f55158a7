package com.velvovik.internal.mediation

import com.velvovik.internal.content.AdRequestBase
import com.velvovik.mediation.AdLifecycle
import com.velvovik.mediation.LogTagProvider
import com.velvovik.mediation.core.AdCore
import com.velvovik.mediation.core.AdLoadRequest
import errors.AdError

/** One unit of a waterfall round and the request that loads it. */
class WaterfallEntry(@JvmField val adUnit: AdUnit, @JvmField val request: AdRequestBase) : LogTagProvider {
    val unit get() = adUnit
    var error: AdError? = null
    var ad: AdCore? = null

    override val logTag get() = "${request.logTag} > ${adUnit.identifier}"

    fun createAd() = ad

    fun release() {
        ad?.destroy()
        ad = null
    }

    fun markFailed(error: AdError, penalty: Boolean) {
        this.error = error
    }
}

/** A group of units of a waterfall round; its entry is the one it offers once complete. */
abstract class AdUnitGroup : LogTagProvider {
    var request: MediationRequest? = null
    var priority = 0
    var isComplete = false
    abstract val count: Int
    abstract val entry: WaterfallEntry?

    override val logTag get() = request?.logTag ?: "Waterfall"

    abstract fun getEntry(index: Int): WaterfallEntry
    abstract fun startLoad(request: MediationRequest)
    abstract fun notifyWin(winner: WaterfallEntry, second: WaterfallEntry?)
    abstract fun notifyLoss(winner: WaterfallEntry)
    abstract fun reset()
    abstract fun unitCount(): Int

    fun attach(request: MediationRequest) {
        this.request = request
    }
}

/**
 * The waterfall group: its entries load one after another, from the highest price, until one
 * loads; that one is its entry. With fair on, a failed entry is not tried again this round.
 */
class ResponseGroup(val entries: Array<WaterfallEntry>, val fair: Boolean) : AdUnitGroup(), AdLifecycle {
    private var position = 0

    override val count get() = entries.size
    override val entry get() = entries.getOrNull(position)?.takeIf { it.ad != null }

    override fun getEntry(index: Int) = entries[index]

    override fun startLoad(request: MediationRequest) {
        this.request = request
        isComplete = false
        loadNext()
    }

    private fun loadNext() {
        while (position < entries.size && fair && entries[position].error != null) position++
        val next = entries.getOrNull(position)
        if (next == null) {
            isComplete = true
            request?.selectWinner()
            return
        }
        next.request.setRequestCallback(this)
        // A unit whose network is not in the app fails as a request without an adapter does.
        if (next.request.adapter === InvalidAdapter) next.request.fail(AdError(7, null))
        else next.request.initAdapter()
    }

    override fun onAdLoaded(request: AdLoadRequest, ad: AdCore) {
        entries.getOrNull(position)?.ad = ad
        isComplete = true
        this.request?.selectWinner()
    }

    override fun onAdFailed(request: AdLoadRequest, error: AdError) {
        entries.getOrNull(position)?.markFailed(error, false)
        position++
        loadNext()
    }

    override fun notifyWin(winner: WaterfallEntry, second: WaterfallEntry?) {}

    override fun notifyLoss(winner: WaterfallEntry) {
        entry?.release()
    }

    override fun reset() {
        position = 0
        isComplete = false
        entries.forEach { it.error = null }
    }

    override fun unitCount() = entries.size
}

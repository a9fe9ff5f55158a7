package com.velvovik.internal.bidding

import com.velvovik.internal.content.AdRequestBase
import com.velvovik.internal.mediation.AdUnit
import com.velvovik.internal.mediation.AdUnitGroup
import com.velvovik.internal.mediation.MainAdAdapter
import com.velvovik.internal.mediation.MediationRequest
import com.velvovik.internal.mediation.WaterfallEntry
import com.velvovik.internal.services.ServiceRegistry
import com.velvovik.mediation.AdLifecycle
import com.velvovik.mediation.core.AdCore
import com.velvovik.mediation.core.AdRequest2
import com.velvovik.mediation.core.MediationUnit
import errors.AdError

/**
 * One bid of a bidding round: the unit and the request that loads it, its state (0 idle, 10
 * loading, 11 kept, 12 loaded, 13 failed), the ad it got and the price it bid.
 */
abstract class BiddingItem(@JvmField val data: AdUnit, @JvmField val adRequest: AdRequestBase) : AdLifecycle {
    var state = 0
    var adapter: MediationUnit? = null
    var ad: AdCore? = null
    var isCanceled = false
    var bidPrice = 0.0
    var bidPriority = 0
    var expireTime = 0L
    var error: AdError? = null
    var group: BiddingGroup? = null
    open var revenuePrecision = 0

    val request get() = adRequest
    val notifier get() = this
    val manager: MainAdAdapter get() = ServiceRegistry.findMainAdapter(adRequest.casId)!!

    override val logTag: String get() = "${adRequest.logTag} > ${data.identifier}"

    open fun reset() {
        state = 0
        ad = null
        error = null
    }

    abstract fun onBidToken(mainRequest: AdRequestBase, token: String, price: Double)

    open fun onAdResponse(request: AdRequest2, ad: AdCore) {
        this.ad = ad
        state = 12
        group?.onItemComplete()
    }

    abstract fun notifyWon(mainRequest: AdRequestBase, clearingPrice: Double, priority: Int)

    abstract fun notifyLoss(reason: Int, winnerId: Int, price: Double)

    open fun isValid() = !isCanceled && state == 12 && ad != null

    fun failWithCode(code: Int) {
        error = AdError(code, null)
        state = 13
        group?.onItemComplete()
    }

    override fun onAdLoaded(request: AdRequest2, ad: AdCore) = onAdResponse(request, ad)

    override fun onAdFailed(request: AdRequest2, error: AdError) {
        this.error = error
        state = 13
        group?.onItemComplete()
    }
}

/**
 * The bidding group of a waterfall round: all its bids load at once, and its entry is the highest
 * valid bid once every bid has answered.
 */
class BiddingGroup(val items: Array<BiddingItem>, val biddingFloodLevel: Int) : AdUnitGroup() {
    override val count get() = items.size

    override fun getEntry(index: Int) = WaterfallEntry(items[index].data, items[index].adRequest).also {
        it.error = items[index].error
        it.ad = items[index].ad
    }

    override val entry: WaterfallEntry?
        get() = items.filter { it.isValid() }.maxByOrNull { it.adRequest.costPerMille }
            ?.let { WaterfallEntry(it.data, it.adRequest).also { entry -> entry.ad = it.ad } }

    override fun startLoad(request: MediationRequest) {
        this.request = request
        isComplete = items.isEmpty()
        for (item in items) {
            item.group = this
            if (item.isValid()) continue
            item.onBidToken(request.content ?: continue, "", item.adRequest.costPerMille)
        }
        onItemComplete()
    }

    fun onItemComplete() {
        if (items.all { it.state != 10 }) {
            isComplete = true
            request?.selectWinner()
        }
    }

    override fun notifyWin(winner: WaterfallEntry, second: WaterfallEntry?) {
        val item = items.firstOrNull { it.adRequest === winner.request } ?: return
        item.notifyWon(winner.request, second?.request?.costPerMille ?: 0.0, second?.adUnit?.source?.id ?: 0)
    }

    override fun notifyLoss(winner: WaterfallEntry) {
        items.forEach { it.notifyLoss(1, winner.adUnit.source.id, winner.request.costPerMille) }
    }

    override fun reset() = items.forEach { it.reset() }

    override fun unitCount() = items.size
}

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
import com.velvovik.mediation.core.AdLoadRequest
import com.velvovik.mediation.core.MediationUnit
import com.velvovik.internal.mediation.InvalidAdapter
import com.velvovik.mediation.api.AdListener
import com.velvovik.mediation.core.AdExtras
import com.velvovik.mediation.core.DeferredAd
import com.velvovik.mediation.core.ShowableAd
import errors.AdError

/**
 * One bid of a bidding round: the unit and the request that loads it, its state (0 idle, 10
 * loading, 11 kept, 12 loaded, 13 failed), the ad it got and the price it bid. A won bid whose
 * content loads later stands as the ad of the round: its content (adResult) loads through a copy of
 * its request and is shown in its place.
 */
abstract class BiddingItem(@JvmField val data: AdUnit, @JvmField val adRequest: AdRequestBase) :
    AdLifecycle, ShowableAd, DeferredAd {
    var state = 0
    var adapter: MediationUnit? = null
    var ad: AdCore? = null
    var isCanceled = false
    var bidPrice = 0.0
    var bidPriority = 0
    var expireTime = 0L
    var error: AdError? = null
    var group: BiddingGroup? = null
    var adResult: AdCore? = null

    var status
        get() = state
        set(value) { state = value }
    var price
        get() = bidPrice
        set(value) { bidPrice = value }
    var sourceIndex
        get() = bidPriority
        set(value) { bidPriority = value }

    override var sourceId = data.sourceId
    override var sourceName: String? = data.networkName
    override var unitId: String
        get() = adRequest.unitId
        set(value) { adRequest.unitId = value }
    override open var creativeId: String? = null
    override var costPerMille = 0.0
    override open var revenuePrecision = 0
    override var extras: AdExtras? = null
    override var listener: AdListener? = null

    val request get() = adRequest
    val adConfig get() = adRequest
    val notifier get() = this
    /** The adapter of the bid's network, which also loads the content of a won bid. */
    val manager: MediationUnit get() = adRequest.adapter ?: InvalidAdapter

    /** Named by format and unit: the request's own tag names its callback, this item. */
    override val logTag: String get() = "${adRequest.format.label} > Bidding > ${data.identifier}"

    open fun reset() {
        state = 0
        ad = null
        error = null
    }

    /** A bid is asked for with the main request, the bid's id and the floor. */
    open fun onBidToken(mainRequest: AdRequestBase, token: String, price: Double) {
        adRequest.setRequestCallback(this)
        prepareLoad(mainRequest, token, price)
    }

    open fun prepareLoad(mainRequest: AdRequestBase, bidId: String, floor: Double) = onBidToken(mainRequest, bidId, floor)

    open fun onAdResponse(request: AdLoadRequest, ad: AdCore) {
        this.ad = ad
        costPerMille = adRequest.costPerMille
        state = 12
        group?.onItemComplete()
    }

    /**
     * The bid won: its content loads through a copy of its request, which keeps the bid when the
     * bid itself is reset.
     */
    open fun notifyWon(mainRequest: AdRequestBase, clearingPrice: Double, priority: Int) {
        val dest = mainRequest.copyRequest()
        dest.setRequestCallback(this)
        applyBidResult(dest, clearingPrice, priority)
        onWon(dest, clearingPrice, priority)
    }

    open fun onWon(dest: AdRequestBase, sourcePrice: Double, sourceIndex: Int) = notifyWon(dest, sourcePrice, sourceIndex)

    /** Puts what the won bid gives on the request that loads its content. */
    open fun applyBidResult(request: AdRequestBase, bidPrice: Double, status: Int) = Unit

    abstract fun notifyLoss(reason: Int, winnerId: Int, price: Double)

    open fun checkExpired() = true

    open fun isValid() = !isCanceled && state == 12 && ad != null && checkExpired()

    override fun isLoaded() = adResult != null

    open fun onAdShown(request: AdLoadRequest, ad: AdCore) = Unit

    override fun show(listener: AdListener) {
        val content = adResult as? ShowableAd
        if (content == null) {
            listener.onAdFailedToShow(this, error ?: AdError.NOT_READY)
            return
        }
        content.listener = listener
        content.show(listener)
        onAdShown(adRequest, content)
    }

    override fun destroy() {
        adResult?.destroy()
        adResult = null
        reset()
    }

    fun fail(request: AdLoadRequest, error: AdError) = onAdFailed(request, error)

    /** The answer holds no usable bid; code says why (7 no markup, 9 no price, 10 currency). */
    fun onNoBid(code: Int) = failWithCode(code)

    fun failWithCode(code: Int) {
        error = AdError(code, null)
        state = 13
        group?.onItemComplete()
    }

    /** The bid's own request answers the bid; any other is the content of a won bid. */
    override fun onAdLoaded(request: AdLoadRequest, ad: AdCore) {
        if (request === adRequest) onAdResponse(request, ad) else adResult = ad
    }

    override fun onAdFailed(request: AdLoadRequest, error: AdError) {
        this.error = error
        if (request !== adRequest) return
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
            item.onBidToken(request.content ?: continue, java.util.UUID.randomUUID().toString(), item.adRequest.costPerMille)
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

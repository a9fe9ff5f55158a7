package com.velvovik.mediation.bidding

import com.velvovik.internal.bidding.BidNotifier
import com.velvovik.internal.content.AdRequestBase
import com.velvovik.mediation.AgentSettings
import com.velvovik.mediation.core.AdCore
import com.velvovik.mediation.core.AdEventAd
import com.velvovik.mediation.core.BidAd
import com.velvovik.mediation.core.NativeAdCore
import com.velvovik.mediation.core.ShowableAd
import org.json.JSONObject

/** A parsed bid: the winning bid's JSON, its seat, id, currency, price and ad markup. */
class BidParseResult(
    val winnerBid: JSONObject? = null,
    val seatName: String = "",
    val bidId: String = "",
    val currency: String = "USD",
    val price: Double = 0.0,
    val markup: String? = null
) {
    constructor(price: Double) : this(null, "", "", "USD", price, null)

    val json get() = winnerBid
    val bidPrice get() = price
    val adMarkup get() = markup
}

/**
 * The bid of a network's unit: the unit's settings, the parsed bid and the ad it is loaded into.
 * It loads as an ad of the request it is bound to.
 */
open class BidResponse(unitId: String, id: Int, @JvmField val settings: AgentSettings) : NativeAdCore(id, unitId), BidAd, AdEventAd {
    var ad: AdCore? = null
    var parseResult: BidParseResult? = null
    var requestRef: AdRequestBase? = null
    internal var notifier: BidNotifier? = null

    override val bidResponse: String? get() = parseResult?.adMarkup

    override fun loadContent(request: AdRequestBase, floor: Double, code: Int) {
        requestRef = request
        startLoading()
    }

    internal fun bind(notifier: BidNotifier) {
        this.notifier = notifier
    }

    /** The signals of the bid, for the ad that loads its content. */
    fun collectSignals(): String? = bidResponse

    /** The parsed bid is the ad: its price goes to the request that loads it. */
    fun startLoading() {
        val request = requestRef ?: return
        costPerMille = parseResult?.price ?: costPerMille
        request.onAdLoaded(null, ad ?: this)
    }
}

/** Told of an ad or a bid fetched for a request. */
interface BidListener {
    fun onFetchedAd(ad: ShowableAd)
    fun onFetchedBid(bid: BidAd)
}

package com.velvovik.mediation.bidding

import com.velvovik.internal.bidding.BidNotifier
import com.velvovik.internal.content.AdRequestBase
import com.velvovik.mediation.AgentSettings
import com.velvovik.mediation.MediationAd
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
    val bidJson get() = winnerBid
    val bidPrice get() = price
    val adMarkup get() = markup ?: ""
    /** The winning bid, as the content of the bid is given it. */
    val bidderInfo get() = winnerBid

    /**
     * The notice URL of the bid under key (nurl, burl, lurl) with the OpenRTB macros filled in:
     * the clearing price, the loss reason, the ids and the currency. Null when the bid has none.
     */
    fun formatUrl(key: String, price: Double, clearingPrice: Double, reason: String): String? {
        val url = winnerBid?.optString(key).orEmpty()
        if (url.isEmpty()) return null
        return url.replace("\${AUCTION_PRICE}", clearingPrice.toString())
            .replace("\${AUCTION_MBR}", if (price > 0.0) (clearingPrice / price).toString() else "")
            .replace("\${AUCTION_LOSS}", reason)
            .replace("\${AUCTION_ID}", winnerBid?.optString("impid").orEmpty())
            .replace("\${AUCTION_BID_ID}", bidId)
            .replace("\${AUCTION_IMP_ID}", winnerBid?.optString("impid").orEmpty())
            .replace("\${AUCTION_SEAT_ID}", seatName)
            .replace("\${AUCTION_AD_ID}", winnerBid?.optString("adid").orEmpty())
            .replace("\${AUCTION_CURRENCY}", currency.ifEmpty { "USD" })
    }

    fun getTrackingUrl(key: String, price: Double, clearingPrice: Double, reason: String) =
        formatUrl(key, price, clearingPrice, reason)

    /** The bid as its content loads it: the bid with the bid price and the clearing price. */
    fun createResponse(bid: JSONObject?, bidPrice: Double, clearingPrice: Double, extra: String): String =
        JSONObject(bid?.toString() ?: "{}").put("price", bidPrice).put("clearing_price", clearingPrice)
            .apply { if (extra.isNotEmpty()) put("ext", extra) }.toString()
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

    /** The bid's markup; a network's own bid has none, and its price stands for it. */
    override val bidResponse: String? get() = parseResult?.run { markup ?: price.toString() }

    override fun loadContent(request: AdRequestBase, floor: Double, code: Int) {
        requestRef = request
        startLoading()
    }

    internal fun bind(notifier: BidNotifier) {
        this.notifier = notifier
    }

    /** The ad and the parsed bid under the names a network's bid uses; its result goes to the request. */
    var NativeBid: AdCore?
        get() = ad
        set(value) { ad = value }
    var bidResult: BidParseResult?
        get() = parseResult
        set(value) { parseResult = value }
    fun notifyBidSuccess() {
        costPerMille = parseResult?.price ?: costPerMille
        adRequest?.onAdLoaded(null, this)
    }
    fun notifyBidFailed(error: errors.AdError) { adRequest?.fail(error) }

    /** The signals of the bid, for the ad that loads its content. */
    fun collectSignals(): String? = bidResponse

    /**
     * The parsed bid is the ad: its price goes to the request that loads it. The ad of a network's
     * own bid loads through that request.
     */
    fun startLoading() {
        val request = requestRef ?: return
        costPerMille = parseResult?.price ?: costPerMille
        val content = ad
        if (content is MediationAd) request.loadAdInternal(request.adapter ?: return, content)
        else request.onAdLoaded(null, content ?: this)
    }
}

/** Told of an ad or a bid fetched for a request. */
interface BidListener {
    fun onFetchedAd(ad: ShowableAd)
    fun onFetchedBid(bid: BidAd)
}

/*
 * Serves as the banner load request inside a bidding flow. For each adapter it either takes the
 * base banner load path, returns an already prepared bid unit, or asks a bidding adapter for a bid
 * with itself as listener. Fetched ads and bids are both reported through onAdLoaded.
 */
package com.velvovik.internal.bidding

import com.velvovik.adapters.exchange.api.exceptions.AdapterException
import com.velvovik.internal.content.banner.BannerSettings
import com.velvovik.internal.services.ServiceRegistry
import com.velvovik.internal.services.ServiceSet
import com.velvovik.mediation.bidding.BidListener
import com.velvovik.mediation.bidding.BidResponse
import com.velvovik.mediation.core.AdEventAd
import com.velvovik.mediation.core.BiddingMediation
import com.velvovik.mediation.core.LoadHandler
import com.velvovik.mediation.core.MediationLink
import com.velvovik.mediation.core.MediationUnit
import com.velvovik.mediation.core.ResponseHandler
import com.velvovik.mediation.core.ShowableAd
import com.velvovik.mediation.core.BidAd
import com.velvovik.sdk.AdFormat
import errors.AdError

internal class BidBannerRequest(format: AdFormat, casId: String)
    : BannerSettings(format, casId), BidListener, MediationLink, ResponseHandler, LoadHandler {

    override val services: ServiceSet
        get() = ServiceRegistry.utilityConfigService

    lateinit var bidToken: String
    var bidUnit: BidResponse? = null

    @Throws(AdapterException::class)
    override fun loadWithAdapter(adapter: MediationUnit): AdEventAd? {
        // With a bid response already stored, loading falls back to the base banner path.
        bidResponse?.let {
            return super.loadWithAdapter(adapter)
        }

        // A unit set by BidUnitRequest.onBidToken is handed back as the loaded ad without
        // contacting the adapter.
        bidUnit?.let {
            return it
        }

        if (adapter is BiddingMediation) {
            return adapter.fetchAdBid(this)
        }
        fail(AdError(0, "Fetch ad bid failed for not RTB adapter"))
        return null
    }

    final override fun onFetchedAd(ad: ShowableAd) {
        onAdLoaded(null, ad)
    }

    final override fun onFetchedBid(bid: BidAd) {
        onAdLoaded(null, bid)
    }

}

/*
 * Runs the bid for one BidResponse unit through a child BidBannerRequest. onBidToken marks the
 * unit as the ad to return, onAdResponse folds whatever the adapter produced into the unit, and
 * onBidResponse turns the service reply into a parse result or a failure.
 */
package com.velvovik.internal.bidding

import android.util.Log
import com.velvovik.internal.bidding.source.BidJsonHelper
import com.velvovik.internal.content.AdRequestBase
import com.velvovik.internal.mediation.AdUnit
import com.velvovik.internal.services.ResponseCallback
import com.velvovik.internal.services.ServiceRegistry
import com.velvovik.internal.services.ServiceResponse
import com.velvovik.mediation.MediationAd
import com.velvovik.mediation.bidding.BidParseResult
import com.velvovik.mediation.bidding.BidResponse
import com.velvovik.mediation.core.AdCore
import com.velvovik.mediation.core.AdLoadRequest
import com.velvovik.mediation.core.BidAd
import errors.AdError

internal class BidUnitRequest(val unit: BidResponse, request: AdRequestBase)
    : BiddingAdRequest(unit.settings as AdUnit, request), ResponseCallback {

    init {
        adRequest.unitId = unit.unitId
    }

    override fun onBidToken(mainRequest: AdRequestBase, token: String, price: Double) {
        (adRequest as BidBannerRequest).bidUnit = unit
        unit.revenuePrecision = 1
        super.onBidToken(mainRequest, token, price)
    }

    override fun onAdResponse(request: AdLoadRequest, ad: AdCore) {
        // A bid ad is replaced by the unit, so the price and bid response checks in the parent run
        // on the unit.
        if (ad is BidAd) {
            super.onAdResponse(request, unit)
        } else if (ad is MediationAd) {
            // For a mediation ad this object becomes the request callback and the unit takes over
            // the request, signals and precision; nothing reaches the parent in this branch.
            val loadRequest = request as AdRequestBase
            loadRequest.setRequestCallback(this)
            unit.requestRef = loadRequest
            ad.requestRef = null
            ad.signals = unit.collectSignals()
            ad.revenuePrecision = unit.revenuePrecision
            unit.creativeId = ad.creativeId
            unit.startLoading()
        } else {
            // Any other ad is wrapped: its CPM becomes the unit's parse result, so the unit
            // carries the ad's price.
            unit.ad = ad
            unit.parseResult = BidParseResult(ad.costPerMille)
            unit.creativeId = ad.creativeId
            unit.revenuePrecision = ad.revenuePrecision
            super.onAdResponse(request, unit)
        }
    }

    override fun onBidResponse(response: ServiceResponse) {
        val body = response.body()
        val request = adRequest
        // 204 and 400 fail at once whatever the body; other codes fail only when an error is
        // present, so a 200 without error goes on to parse the body.
        when (response.code) {
            204 -> {
                request.fail(AdError.NO_FILL)
                return
            }
            400 -> {
                request.fail(AdError(10, "Invalid Bid request"))
                return
            }
            else -> {
                val error = response.error
                if (error != null) {
                    request.fail(AdError(0, error.toString()))
                    return
                }
            }
        }
        if (body != null && body.length() != 0) {
            val bidRequest = request as BidBannerRequest
            val bidResult = try {
                BidJsonHelper.parseBidResponse(bidRequest.bidToken, body)
            } catch (e: Throwable) {
                Log.println(Log.ERROR, "CAS.AI", "$logTag: Create bid response: $e")
                null
            }

            if (bidResult == null) {
                bidRequest.fail(AdError(0, BidJsonHelper.getNoBidReason(body)))
            } else {
                unit.parseResult = bidResult
                unit.creativeId = bidResult.json?.opt("crid")?.toString()
                bidRequest.onAdLoaded(null, unit)
            }
        } else {
            if (ServiceRegistry.verboseLoggingEnabled) {
                Log.println(Log.VERBOSE, "CAS.AI", "$logTag: Bid Response with empty json body")
            }

            request.fail(AdError.NO_FILL)
        }
    }
}

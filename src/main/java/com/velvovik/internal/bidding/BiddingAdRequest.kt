/*
 * Holds one bid as a BiddingItem backed by a child BidBannerRequest that copies the parent
 * request's unit id, ad and adapter. onBidToken stores the token and price and starts the adapter,
 * and onAdResponse checks the price and bid response and stamps an expiry. The auction then calls
 * notifyWon or notifyLoss. reset clears the stored bid response, price and expiry, and runs after
 * a win, a forwarded loss or an expiry, except when a deferred ad is kept.
 */
package com.velvovik.internal.bidding

import android.util.Log
import com.velvovik.internal.bidding.source.BidJsonHelper
import com.velvovik.internal.content.AdException
import com.velvovik.internal.content.AdRequestBase
import com.velvovik.internal.mediation.AdUnit
import com.velvovik.internal.services.ServiceRegistry
import com.velvovik.mediation.core.AdCore
import com.velvovik.mediation.core.AdEventAd
import com.velvovik.mediation.core.AdLoadRequest
import com.velvovik.mediation.core.BidAd
import com.velvovik.mediation.core.DeferredAd
import com.velvovik.sdk.base.Scheduler
import errors.AdError
import networks.mediationName

internal open class BiddingAdRequest(data: AdUnit, request: AdRequestBase) : BiddingItem(
    data, BidBannerRequest(request.format, request.casId).apply {
        /**
         * The child's lateinit token gets an empty value up front, so reads before the first
         * onBidToken do not throw.
         */
        bidToken = ""
    }
) {
    init {
        (adRequest as BidBannerRequest).apply {
            this.unitId = request.unitId
            this.ad = request.ad
            this.adapter = request.adapter
            setParentRequest(request)
        }
    }

    final override fun reset() {
        adRequest.apply {
            this.bidResponse = null
            this.costPerMille = 0.0
        }
        expireTime = 0L
        super.reset()
    }

    override fun onBidToken(mainRequest: AdRequestBase, token: String, price: Double) {
        val request = adRequest as BidBannerRequest
        request.bidToken = token
        request.costPerMille = price
        request.bidResponse = null // Reset on new BID Token
        // State 10: bid is loading
        if (state == 10) {
            return
        }
        // Otherwise the previous adapter and ad are dropped and the child is re-parented to the
        // current main request before the adapter is initialised.
        adapter = null
        ad = null
        state = 10
        request.setParentRequest(mainRequest)
        request.setRequestCallback(this)
        request.initAdapter()
    }

    override fun onAdResponse(request: AdLoadRequest, ad: AdCore) {
        val priceCpm = ad.costPerMille
        adRequest.costPerMille = priceCpm
        if (priceCpm <= 0.0) {
            failWithCode(9)
            return
        }

        // Non-bid ads get a placeholder string, so only bid ads can fail the empty bid response
        // check.
        val bidResponse = if (ad is BidAd) ad.bidResponse else "Not Used"
        adRequest.bidResponse = bidResponse
        if (bidResponse.isNullOrEmpty()) {
            failWithCode(7)
            return
        }
        // Bid stays valid for 10 minutes
        expireTime = System.currentTimeMillis() + 600000
        super.onAdResponse(request, ad)
    }

    final override var revenuePrecision: Int
        get() = ad?.revenuePrecision ?: 0
        set(value) {
            ad?.revenuePrecision = value
        }

    final override fun notifyWon(mainRequest: AdRequestBase, clearingPrice: Double, priority: Int) {
        val contentAd = ad
        if (isCanceled || contentAd == null) {
            mainRequest.fail(AdError(0, "Operation Load ad Content not applied"))
            return
        }
        state = 10
        // The stored price only rises: with bidPrice 1.2 and clearingPrice 1.5 both price and
        // priority are replaced, while a lower clearing price leaves them unchanged.
        if (bidPrice < clearingPrice) {
            bidPrice = clearingPrice
            bidPriority = priority
        }
        if (bidPrice < 0.0001) {
            // Set fallback price if clearingPrice is 0
            bidPrice = adRequest.costPerMille * 0.8
        }
        if (ServiceRegistry.verboseLoggingEnabled) {
            val creativeSource = if (contentAd.sourceId == 32) {
                contentAd.sourceName
            } else {
                mediationName(contentAd.sourceId)
            }

            val winPrice = "\$" + ServiceRegistry.priceFormat.format(adRequest.costPerMille)
            val clearingPriceStr = "\$" + ServiceRegistry.priceFormat.format(bidPrice)
            val priorityName = BidJsonHelper.getMediationById(bidPriority).id

            Log.println(
                Log.DEBUG, "CAS.AI",
                "$logTag > $creativeSource: Won notice $winPrice, clearing price $clearingPriceStr from $priorityName"
            )
        }

        // Clearing the expiry means isValid can no longer expire this bid once it has won.
        expireTime = 0L
        var reset = true
        if (contentAd is DeferredAd) {
            // State 11: a deferred ad is kept
            state = 11
            reset = false
            ad = contentAd
        } else ad = null

        mainRequest.ad = notifier
        if (contentAd is BidAd) {
            // For a bid ad the main request's timeout is replaced by a 50,000 ms scheduled run of
            // the main request, then the ad gets its own win notice with the final price and
            // priority; any exception fails the main request.
            mainRequest.cancelTimeout()
            Scheduler.postDelayed(50_000, mainRequest)
            try {
                (contentAd as? AdEventAd)?.let { mainRequest.requestCallback?.onAdContentLoading(mainRequest, it) }
                contentAd.notifyWon(mainRequest, bidPrice, bidPriority)
            } catch (e: Throwable) {
                mainRequest.fail(AdException("Load ad content exception", e))
            }
        } else {
            mainRequest.onAdLoaded(null, contentAd)
        }
        if (reset) reset()
    }

    final override fun notifyLoss(reason: Int, winnerId: Int, price: Double) {
        val contentAd = ad as? BidAd ?: return
        if (isCanceled) {
            if (ServiceRegistry.verboseLoggingEnabled) {
                Log.println(Log.DEBUG, "CAS.AI", "$logTag: Operation Notice Loss not applied")
            }
        } else {
            // The loss is forwarded and the bid reset only for a reason below 100, a missing or
            // passed expiry, or manager state 8 or 1; reason 150 on an unexpired bid otherwise
            // leaves the bid stored.
            if (reason < 100 || expireTime == 0L
                || notifier.manager.state.let { it == 8 || it == 1 }
                || expireTime < System.currentTimeMillis()
            ) {
                if (ServiceRegistry.verboseLoggingEnabled) {
                    val creativeSource =
                        if (contentAd.sourceId == 32) {
                            contentAd.sourceName
                        } else {
                            mediationName(contentAd.sourceId)
                        }

                    Log.println(
                        Log.DEBUG, "CAS.AI",
                        "$logTag > $creativeSource: Loss notice reason $reason, won ${
                            BidJsonHelper.getMediationById(winnerId).id
                        }:\$${ServiceRegistry.priceFormat.format(price)}"
                    )
                }
                try {
                    contentAd.notifyLoss(reason, winnerId, price)
                } catch (e: Throwable) {
                    Log.println(Log.ERROR, "CAS.AI", "$logTag: Loss notice: $e")
                }
                reset()
            }
        }
    }

    final override fun isValid(): Boolean {
        if (super.isValid()) {
            if (expireTime == 0L || expireTime > System.currentTimeMillis()) {
                return true
            }
            // An expired bid notifies its listener, sends a loss notice if it is a bid ad, and is
            // reset; with no ad the call just returns false without resetting.
            ad?.let {
                it.listener?.onAdExpired(it)
                if (it is BidAd) {
                    try {
                        // Loss notice for an expired bid
                        it.notifyLoss(102, 33, 0.0)
                    } catch (e: Throwable) {
                        Log.println(Log.ERROR, "CAS.AI", "$logTag: Notice loss on expire: $e")
                    }
                }
                reset()
            }
        }
        return false
    }
}

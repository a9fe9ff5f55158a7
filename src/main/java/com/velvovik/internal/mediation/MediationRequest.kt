/*
 * Runs one ad load across groups of ad units and picks the winner. onContentRequest takes the
 * requesting content, optionally narrowing the run to a single bidding group, and startRequest
 * starts loading in each active group. selectWinner waits until every active group is complete,
 * then takes the entry with the highest cost per mille, reports losses and the win to the groups,
 * and hands the ad to the content. With no winner it retries while priority is positive and
 * otherwise fails the content. content is cleared once a result is delivered.
 */
package com.velvovik.internal.mediation

import android.util.Log
import errors.AdError
import com.velvovik.internal.bidding.BiddingGroup
import com.velvovik.internal.content.AdRequestBase
import com.velvovik.internal.services.ServiceRegistry
import com.velvovik.mediation.LogTagProvider
import com.velvovik.mediation.api.AdEventListener
import com.velvovik.mediation.core.AdWithExtras
import com.velvovik.sdk.AdFormat
import helpers.StringHelper
import helpers.LogFormatter
import networks.NetworkNames
import refs.WeakHolder

class MediationRequest(
    val format: AdFormat,
    val sources: Array<AdUnitGroup>,
    var priority: Int
) : LogTagProvider, AdWithExtras {

    /**
     * Only rises through applyFloor, and is reset to 0 each time selectWinner gets past the
     * completion check.
     */
    var floor = .0
        private set

    /**
     * When set, only this group is loaded and compared; null means every group takes part.
     */
    var biddingSource: BiddingGroup? = null

    var content: AdRequestBase? = null
    /**
     * Held weakly, so a penalty notice is skipped once the listener is gone.
     */
    val listenerRef = WeakHolder<AdEventListener>()

    override val logTag: String
        get() = content?.logTag ?: format.label

    override fun onContentRequest(content: AdRequestBase) {
        applyFloor(content.costPerMille)

        // The extra's presence turns on bidding-only mode; if no group is a BiddingGroup, the
        // request falls back to all groups.
        if (content.getExtra("cas_mediation_bid_only") != null) {
            if (ServiceRegistry.enableLogging) {
                Log.println(Log.DEBUG, "CAS.AI", "$logTag: Request use Bidding Only mode")
            }
            for (item in sources) {
                if (item is BiddingGroup) {
                    biddingSource = item
                    this.content = content
                    startRequest()
                    return
                }
            }
        }
        biddingSource = null
        this.content = content
        startRequest()
    }

    /**
     * Keeps the highest value seen: with floor 1.5, a value of 0.8 changes nothing and 2.0 raises
     * it.
     */
    fun applyFloor(value: Double) {
        if (floor < value) {
            floor = value
            if (ServiceRegistry.enableLogging) {
                Log.println(Log.DEBUG, "CAS.AI", "$logTag: Apply request floor $value")
            }
        }
    }

    fun startRequest() {
        if (content == null) {
            return
        }
        // In bidding-only mode both the group's and this request's priority drop to 0, so a failed
        // bidding run is not retried.
        if (priority > 0) {
            val source = biddingSource
            if (source == null) {
                if (ServiceRegistry.enableLogging) {
                    Log.println(Log.VERBOSE, "CAS.AI", "$logTag: Begin request with priority $priority")
                }
            } else {
                source.priority = 0
                priority = 0
            }
        }

        for (item in sources) {
            if (biddingSource == null || biddingSource === item) {
                // Each group's current entry price raises the floor before that group starts
                // loading.
                item.entry?.let {
                    applyFloor(it.request.costPerMille)
                }
                item.startLoad(this)
            }
        }
    }

    fun penalizeUnits(sourceId: Int, error: AdError) {
        // Units of custom sources are not penalized
        if (sourceId == 32) {
            return
        }
        // Every entry from the given source in every group is released, marked failed with the
        // error and reported to the listener.
        for (item in sources) {
            for (i in 0 until item.count) {
                val entry = item.getEntry(i)
                if (entry.adUnit.source.id == sourceId) {
                    entry.release()
                    entry.markFailed(error, true)
                    notifyListenerPenalty(entry, item)
                    LogFormatter.log(
                        StringBuilder().append(entry.logTag).append(": ")
                            .append("Ad Unit get penalty with error: $error"), "", Log.WARN, "CAS.AI"
                    )
                }
            }
        }
    }

    fun notifyListenerPenalty(unit: WaterfallEntry, group: AdUnitGroup) {
        val listener = listenerRef.reference?.get() ?: return
        listener.onPenalty()
    }

    fun decrementPriority(win: Boolean): Boolean {
        if (priority > 0) {
            // Priority counts retries: with 3 a failure leaves 2, while a win or the value 100
            // drops it to 0, and reaching 0 resets every group. Returns true only if priority was
            // positive on entry.
            priority = if (win || priority == 100) 0 else priority - 1
            if (priority == 0) {
                for (item in sources) {
                    item.reset()
                }
            }
            return true
        }
        return false
    }

    fun selectWinner() {
        // Starting at -10 lets any entry priced above -10 win. second becomes the previous leader
        // each time a higher price appears, so prices 1 then 3 make the 1 entry second, while 3
        // then 1 leave second null.
        var min = -10.0
        var second: WaterfallEntry? = null
        var winner: WaterfallEntry? = null
        var winnerSource: AdUnitGroup? = null
        for (item in sources) {
            if (biddingSource == null || biddingSource === item) {
                // An incomplete active group ends selection here, leaving state unchanged apart
                // from the log.
                if (!item.isComplete) {
                    if (ServiceRegistry.enableLogging) {
                        Log.println(Log.DEBUG, "CAS.AI", item.logTag + ": Waiting for completion")
                    }
                    return
                } else {
                    val entry = item.entry
                    if (entry != null && min < entry.request.costPerMille) {
                        min = entry.request.costPerMille
                        second = winner
                        winner = entry
                        winnerSource = item
                    }
                }
            }
        }
        floor = .0
        if (winner == null || winnerSource == null) {
            // The failure reported is the entry error with the highest code across all groups, or
            // code 0 if no entry has an error.
            var lastError = AdError(0, null)
            for (item in sources) {
                for (i in 0 until item.count) {
                    item.getEntry(i).error?.let {
                        if (lastError.code < it.code) {
                            lastError = it
                        }
                    }
                }
            }
            // While priority stays positive, a failed round starts a new request instead of
            // failing the content.
            if (decrementPriority(false)) {
                startRequest()
                return
            }

            if (ServiceRegistry.enableLogging) {
                LogFormatter.log(
                    StringBuilder().append(logTag).append(": ").append("Ads status: $lastError"),
                    "", Log.DEBUG, "CAS.AI"
                )
            }
            val content = content
            if (content != null) {
                // content is cleared before fail, so the request holds no content once the failure
                // is delivered.
                this.content = null
                content.fail(lastError)
            }
            return
        }
        if (ServiceRegistry.enableLogging) {
            Log.println(Log.DEBUG, "CAS.AI", "$logTag: Ads status: Loaded")
        }
        decrementPriority(true)

        val content = content ?: run {
            if (ServiceRegistry.enableLogging) {
                Log.println(Log.DEBUG, "CAS.AI", "$logTag: Ad Loaded but the Ad Container is not exist")
            }
            this.content = null
            return
        }
        // Content without a request callback ends the request with null instead of creating an ad.
        if (content.requestCallback == null) {
            if (ServiceRegistry.enableLogging) {
                Log.println(Log.DEBUG, "CAS.AI", "$logTag: Ad Loaded but the Ad Container is not exist")
            }
            this.content = null
            content.finishRequest(null)
            return
        }

        // If the winner cannot create an ad, selection runs again.
        val ad = winner.createAd()
        if (ad == null) {
            Log.println(Log.ERROR, "CAS.AI", "$logTag: Win unit return null from free ad")
            selectWinner()
            return
        }
        // Losses are reported only outside bidding-only mode, and only when a second entry was
        // found.
        if (biddingSource == null && second != null) {
            for (item in sources) {
                if (item !== winnerSource) {
                    item.entry?.let {
                        val lossAd = it.ad
                        if (ServiceRegistry.enableLogging) {
                            val sourceName = if (lossAd == null) {
                                "null"
                            } else if (lossAd.sourceId == 32) {
                                lossAd.sourceName
                            } else {
                                NetworkNames.nameOf(lossAd.sourceId)
                            }
                            Log.println(
                                Log.DEBUG, "CAS.AI", item.logTag + " > " + sourceName +
                                        ": Loss with \$" + ServiceRegistry.priceFormat.format(it.request.costPerMille)
                            )
                        }
                    }
                    item.notifyLoss(winner)
                }
            }
        }
        if (ServiceRegistry.enableLogging) {
            val sourceName = if (ad.sourceId == 32) ad.sourceName else NetworkNames.nameOf(ad.sourceId)
            Log.println(
                Log.DEBUG, "CAS.AI", winnerSource.logTag + " > " + sourceName +
                        ": Won with \$" + ServiceRegistry.priceFormat.format(ad.costPerMille)
            )
        }
        winnerSource.notifyWin(winner, second)

        // content is cleared before the callback, and any exception the callback throws is logged
        // rather than passed on.
        this.content = null
        try {
            content.onAdLoaded(winner.request, ad)
        } catch (e: Throwable) {
            Log.println(
                Log.ERROR, "CAS.AI",
                "$logTag: On Load success callback failed" + StringHelper.withPrefix(": ", e)
            )
        }
    }

}

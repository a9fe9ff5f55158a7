/*
 * Builds an OpenRTB bid request that carries only a network signal. It adds an ad type to the
 * impression, writes nothing for video or native, sends the signal as a bare user segment, and
 * reads the bid value back from the response's ext.signaldata.
 */
package com.velvovik.internal.bidding.source

import com.velvovik.internal.bidding.OpenRtbBid
import com.velvovik.internal.content.AdRequestBase
import com.velvovik.internal.mediation.AdUnit
import com.velvovik.internal.services.ServiceRegistry
import com.velvovik.mediation.bidding.BidParseResult
import com.velvovik.mediation.core.BidRequest
import com.velvovik.mediation.core.MediationRequest
import org.json.JSONStringer

class SignalBidRequest(
    adUnit: AdUnit,
    request: AdRequestBase,
    signalData: String,
    networkID: Int,
) : OpenRtbBid(adUnit, request, signalData, networkID) {

    override fun writeImpression(json: JSONStringer) {
        super.writeImpression(json)
        json.key("ext").`object`().run {
            // Banner formats are checked first; otherwise types 1 to 4 pick the name. For example,
            // type 2 yields "rewarded", and any unlisted type writes an empty string.
            val adType = when {
                request.format.isBanner -> "banner"
                request.format.type == 1 -> "interstitial"
                request.format.type == 2 -> "rewarded"
                request.format.type == 3 -> "appopenad"
                request.format.type == 4 -> "native"
                else -> ""
            }
            key("ad_type").value(adType)
        }.endObject()
    }

    override fun writeVideo(json: JSONStringer) {
        // Ignore
    }

    override fun writeExtensions(json: JSONStringer) {
        // Consent to pass to partner as 1-yes 0-no
        ServiceRegistry.consent.run {
            // The consent flag needs GDPR to apply and a stored value. The string below is written
            // whenever the consent service returns one, regardless of GDPR.
            if (isGdprApplicable()) {
                getBoolean(33)?.let {
                    json.key("consent").value(if (it) 1L else 0L)
                }
            }
            getString("")?.let {
                json.key("tcf_consent_string").value(it)
            }
        }
    }

    override fun writeUser(json: JSONStringer) {
        super.writeUser(json)
        json.key("data").array().run {
            `object`().run {
                key("segment").array().`object`().run {
                    key("signal").value(signalData)
                }.endObject().endArray()
            }.endObject()
        }.endArray()
    }

    override fun extractBidValue(result: BidParseResult): String? {
        // Returns null when the response has no JSON, no ext object or no signaldata entry; any
        // other value is converted with toString.
        return result.json?.optJSONObject("ext")?.opt("signaldata")?.toString()
    }

    override fun writeBannerSize(info: MediationRequest, json: JSONStringer) {
        json.key("w").value(info.size.width)
        json.key("h").value(info.size.height)
    }

    override fun writeNative(info: BidRequest, json: JSONStringer) {
    }
}

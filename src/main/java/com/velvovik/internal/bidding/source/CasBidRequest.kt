/*
 * Builds the OpenRTB bid request JSON for one exchange by overriding the writer hooks of
 * OpenRtbBid, and copies parts of the bid result back onto the ad request. Each writer override
 * adds key/value pairs straight into the JSONStringer it is given, so an object must already be
 * open there. Every object() or array() a method opens must be closed before it returns.
 * Advertising-ID use is decided in three steps: the base check, then the stored TCF purpose
 * consent, then the platform's ad-tracking-limit flag. Rewarded ads are described as video and
 * flagged in the impression ext, while every other format is described as a banner.
 */
package com.velvovik.internal.bidding.source

import android.preference.PreferenceManager
import com.velvovik.internal.bidding.OpenRtbBid
import com.velvovik.internal.content.AdRequestBase
import com.velvovik.internal.mediation.AdUnit
import com.velvovik.internal.services.ServiceRegistry
import com.velvovik.mediation.core.BidRequest
import com.velvovik.mediation.core.MediationRequest
import com.velvovik.sdk.AdFormat
import org.json.JSONStringer
import java.lang.ref.WeakReference

internal class CasBidRequest(
    unit: AdUnit,
    request: AdRequestBase,
    storeID: String,
    storeIndex: Int
) : OpenRtbBid(unit, request, storeID, storeIndex) {

    /**
     * Returns false as soon as the base check fails. Otherwise only the first character of the
     * consent string counts. For example, "1011" allows the ID even when tracking is limited, and
     * "0111" forbids it.
     */
    override fun canUseAdvertisingId(): Boolean {
        if (!super.canUseAdvertisingId()) return false
        // The preferences are held through a WeakReference, so repeated calls reuse the instance
        // while it is still reachable. Once it has been collected, it is fetched again from the
        // application context.
        val preferences = cachedPreferences?.get()
            ?: PreferenceManager.getDefaultSharedPreferences(
                ServiceRegistry.contextService.getContext().applicationContext
            ).also { cachedPreferences = WeakReference(it) }
        // The first character of the TCF purpose consents string holds the consent for the first purpose
        var purposeConsent: Boolean? = null
        val consents = preferences.getString("IABTCF_PurposeConsents", null)
        // A missing key, an empty string or any first character other than '0' or '1' leaves
        // purposeConsent null.
        if (!consents.isNullOrEmpty()) {
            when (consents[0]) {
                '0' -> purposeConsent = false
                '1' -> purposeConsent = true
            }
        }
        if (purposeConsent == false) return false
        // With consent unknown, the ID is allowed only when ad tracking is not limited.
        return purposeConsent == true || !ServiceRegistry.privacy.isAdTrackingLimited()
    }

    override fun writeImpression(stringer: JSONStringer) {
        super.writeImpression(stringer)
        stringer.key("displaymanager").value("cas")
        // SDK version
        stringer.key("displaymanagerver").value("4.0.2")
        stringer.key("clickBrowser").value(0L)

        // JSONStringer's object() and key() return the same stringer, so ext and prebid are
        // aliases of stringer. That is why prebid must be closed before ext.
        if (adConfig.format === AdFormat.REWARDED) {
            val ext = stringer.key("ext").`object`()
            val prebid = ext.key("prebid").`object`()
            prebid.key("is_rewarded_inventory").value(1L)
            prebid.endObject()
            ext.endObject()
        }
    }

    /**
     * Writes a video object with fixed lists when the format is rewarded, and a banner object for
     * every other format.
     */
    override fun writeVideo(stringer: JSONStringer) {
        if (AdFormat.REWARDED === adConfig.format) {
            val video = stringer.key("video").`object`()
            val mimeType = video.key("mimes").array()
            mimeType.value("video/mp4")
            mimeType.value("video/3gpp")
            mimeType.value("video/webm")
            mimeType.value("video/mkv")
            mimeType.endArray()
            val protocols = video.key("protocols").array()
            protocols.value(2)
            protocols.value(5)
            protocols.endArray()
            video.key("pos").value(7)
            video.key("placement").value(5)
            video.key("skip").value(0L)
            video.key("playbackend").value(1L)
            val playbackmethod = video.key("playbackmethod").array()
            playbackmethod.value(1)
            playbackmethod.endArray()
            video.key("linearity").value(1L)
            val delivery = video.key("delivery").array()
            delivery.value(3)
            delivery.endArray()
            // The video width and height come from writeScreenSize.
            writeScreenSize(video)
            video.key("maxbitrate").value(2500L)
            video.key("minduration").value(5L)
            video.key("maxduration").value(60L)
            val battr = video.key("battr").array()
            battr.value(1)
            battr.value(2)
            battr.value(3)
            battr.value(4)
            battr.value(5)
            battr.value(8)
            battr.value(9)
            battr.value(10)
            battr.value(12)
            battr.value(13)
            battr.value(14)
            battr.value(17)
            battr.value(16)
            battr.endArray()
            video.endObject()
        } else {
            val banner = stringer.key("banner").`object`()
            banner.key("pos").value(7)
            val format = banner.key("format").array()
            val bannerSize = format.`object`()
            // The format array holds one entry sized by writeScreenSize, and the same size is also
            // written directly on the banner on the next call.
            writeScreenSize(bannerSize)
            format.endObject()
            format.endArray()
            writeScreenSize(banner)
            val api = banner.key("api").array()
            api.value(3)
            api.value(5)
            api.value(6)
            api.value(7)
            api.endArray()

            val battr = banner.key("battr").array()
            battr.value(1)
            battr.value(2)
            battr.value(3)
            battr.value(4)
            battr.value(5)
            battr.value(8)
            battr.value(9)
            battr.value(10)
            battr.value(12)
            battr.value(14)
            battr.value(17)
            battr.endArray()
            banner.endObject()
        }
    }

    /**
     * After the base user fields, ext.consent is added only when the privacy value is non-null. An
     * empty string is still written.
     */
    override fun writeUser(stringer: JSONStringer) {
        super.writeUser(stringer)
        val gdpr: String? = ServiceRegistry.privacy.getValue("CASExchange")
        if (gdpr != null) {
            val ext = stringer.key("ext").`object`()
            ext.key("consent").value(gdpr)
            ext.endObject()
        }
    }

    /**
     * Only runs when bidResult is present. The raw bid's w and h are copied as extras, and the
     * loss URL is stored under cas_loss_url only when getTrackingUrl returns non-null. bidResponse
     * is set before super runs, so super already sees it.
     */
    override fun applyBidResult(request: AdRequestBase, bidPrice: Double, status: Int) {
        bidResult?.apply {
            json?.let {
                request.putExtra(it.opt("w"), "cas_exchange_w")
                request.putExtra(it.opt("h"), "cas_exchange_h")
            }
            // The escaped dollar makes the last argument the literal text ${AUCTION_LOSS}.
            val lurl = getTrackingUrl("lurl", 0.0, 0.0, "\${AUCTION_LOSS}")
            if (lurl != null) request.putExtra(lurl, "cas_loss_url")
            request.bidResponse = createResponse(bidderInfo, adConfig.costPerMille, bidPrice, "")
        }
        super.applyBidResult(request, bidPrice, status)
    }

    /**
     * Writes the fixed api list, then chooses between two paths for the size. For an adaptive or
     * smart size that resolves, w and h come from the resolved size. The format list then has two
     * entries, resolved first and requested second; for example, a 320x50 request resolving to
     * 360x57 gives format [{360,57},{320,50}].
     */
    override fun writeBannerSize(request: MediationRequest, stringer: JSONStringer) {
        val adSize = request.adSize
        val api = stringer.key("api").array()
        api.value(3)
        api.value(5)
        api.value(6)
        api.value(7)
        api.endArray()
        val isAdaptive = adSize.isAdaptiveSize()
        val height = adSize.height
        val width = adSize.width
        // If getAdaptiveSize returns null, the method falls through to the fixed-size path below.
        if (isAdaptive || adSize.isSmartBanner()) {
            val finalSize = adSize.getAdaptiveSize()
            if (finalSize != null) {
                val w = finalSize.width
                stringer.key("w").value(w)
                val h = finalSize.height
                stringer.key("h").value(h)
                val format = stringer.key("format").array()
                val finalFormat = format.`object`()
                finalFormat.key("w").value(w)
                finalFormat.key("h").value(h)
                format.endObject()
                val bannerFormat = format.`object`()
                bannerFormat.key("w").value(width)
                bannerFormat.key("h").value(height)
                format.endObject()
                format.endArray()
                // Returning early here means pos and battr are only written on the fixed-size
                // path.
                return
            }
        }

        stringer.key("w").value(width)
        stringer.key("h").value(height)
        val format = stringer.key("format").array()
        val finalFormat = format.`object`()
        finalFormat.key("w").value(width)
        finalFormat.key("h").value(height)
        format.endObject()
        format.endArray()
        stringer.key("pos").value(5)

        val battr = stringer.key("battr").array()
        battr.value(3)
        battr.value(4)
        battr.value(5)
        battr.value(6)
        battr.value(7)
        battr.value(8)
        battr.value(9)
        battr.value(10)
        battr.value(11)
        battr.value(12)
        battr.value(13)
        battr.value(14)
        battr.value(15)
        battr.endArray()
    }

    /**
     * The inner native request is passed to value() as a string, so it is emitted as an escaped
     * JSON string rather than a nested object. The "ver" key beside it repeats the version from
     * inside that string.
     */
    override fun writeNative(bidRequest: BidRequest, stringer: JSONStringer) {
        val request = stringer.key("native").`object`()
        request.key("request")
            .value("{\"native\":{\"ver\":\"1.2\",\"context\":1,\"privacy\":1,\"eventtrackers\":[{\"event\":1,\"methods\":[1,2]}],\"assets\":[{\"id\":1,\"title\":{\"len\":140}},{\"id\":2,\"img\":{\"type\":1,\"hmin\":50,\"wmin\":50}},{\"id\":3,\"img\":{\"type\":3,\"hmin\":200,\"wmin\":200}},{\"id\":4,\"data\":{\"type\":1,\"len\":25}},{\"id\":5,\"data\":{\"type\":2,\"len\":140}},{\"id\":6,\"data\":{\"type\":3}},{\"id\":7,\"data\":{\"type\":4}},{\"id\":8,\"data\":{\"type\":6}},{\"id\":9,\"data\":{\"type\":11,\"len\":25}},{\"id\":10,\"data\":{\"type\":12,\"len\":25}}]}}")
        request.key("ver").value("1.2")
        request.endObject()
    }

    /**
     * After the base app fields, ext.cas.ver is added. The nested objects are closed in reverse
     * order of opening.
     */
    override fun writeApp(stringer: JSONStringer) {
        super.writeApp(stringer)
        val ext = stringer.key("ext").`object`()
        val cas = ext.key("cas").`object`()
        // SDK version
        cas.key("ver").value("4.0.2")
        cas.endObject()
        ext.endObject()
    }
}

/*
 * Runs one OpenRTB bid for an ad unit. It gets the network's signal, either from the cache or from
 * the adapter, then builds a JSON bid request covering the impression, app, user, privacy rules
 * and device, posts it to the endpoint, and turns the response into a price and markup that stay
 * valid for ten minutes. Control moves from prepareLoad to onSignalReady (or onFailed with an
 * empty signal), then to buildBidRequest through the Scheduler, then to onResponse and finally
 * request.onLoaded. After the auction, onWon fires the win notice and hands the bill URL to the
 * destination request, while notifyLoss fires the loss notice. reset clears bidResult, bidId,
 * signalData, expireTime and the request's bidResponse and costPerMille together.
 */
package com.velvovik.internal.bidding

import android.icu.util.TimeZone
import android.os.Build
import android.preference.PreferenceManager
import android.util.Log

import okhttp3.Request
import okhttp3.RequestBody

import com.velvovik.internal.bidding.source.BidJsonHelper
import com.velvovik.internal.content.AdRequestBase
import com.velvovik.internal.content.ContentException
import com.velvovik.internal.mediation.AdUnit
import com.velvovik.internal.services.HttpCallTask
import com.velvovik.internal.services.HttpResponse
import com.velvovik.internal.services.ServiceRegistry
import com.velvovik.internal.services.TrackingCall
import com.velvovik.internal.services.TrackingCallback
import com.velvovik.internal.content.AdapterInitializer
import com.velvovik.mediation.api.ApiSignalCallback
import com.velvovik.mediation.core.getCreativeId
import com.velvovik.mediation.core.getListener
import com.velvovik.mediation.getLogTag
import com.velvovik.internal.bidding.source.getOrCreateInstallId
import com.velvovik.mediation.bidding.BidParseResult
import com.velvovik.mediation.core.AdCore
import com.velvovik.mediation.core.AdLoadRequest
import com.velvovik.mediation.core.BidRequest
import com.velvovik.mediation.core.MediationRequest
import com.velvovik.sdk.AdFormat
import com.velvovik.sdk.base.Scheduler

import errors.AdError

import java.io.InterruptedIOException
import java.lang.ref.WeakReference
import java.net.ConnectException
import java.net.NoRouteToHostException
import java.net.UnknownHostException
import java.util.Locale
import java.util.concurrent.TimeoutException

import javax.net.ssl.SSLException

import kotlin.math.floor
import kotlin.math.roundToInt

import org.json.JSONException
import org.json.JSONObject
import org.json.JSONStringer

/**
 * Subclasses can change parts of the request through the open write methods, extractBidValue and
 * canUseAdvertisingId. openRtbMinorVersion is sent in every HTTP call as the version header
 * "2.<minor>".
 */
abstract class OpenRtbBid(
    unit: AdUnit,
    request: AdRequestBase,
    @JvmField val endpoint: String,
    @JvmField val openRtbMinorVersion: Int
) : BiddingItem(unit, request), ApiSignalCallback, TrackingCallback {

    /**
     * Set only in onResponse once the body parses into a bid. creativeId, notifyLoss and onWon
     * read it, and reset sets it back to null.
     */
    @JvmField
    var bidResult: BidParseResult? = null
    /**
     * Set by prepareLoad. It is sent as both the request id and the impression id, and it is
     * passed to parseBidResponse to match the response.
     */
    @JvmField
    var bidId: String = ""
    /**
     * Filled by onSignalReady. If it is still non-empty at the next prepareLoad and cache_signals
     * is on, the adapter is skipped. reset empties it, so a signal is reused only when no reset
     * has happened in between.
     */
    @JvmField
    var signalData: String = ""

    companion object {
        /**
         * Writes the screen size in density-independent units: pixels divided by density, then
         * rounded. For example, 1080 px at density 2.75 gives 392.7, which is written as 393.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun writeScreenSize(json: JSONStringer) {
            val screen = ServiceRegistry.contextService.getContext().resources.displayMetrics
            val scale = screen.density

            json.key("w").value((screen.widthPixels / scale).roundToInt())
            json.key("h").value((screen.heightPixels / scale).roundToInt())
        }
    }

    /**
     * Always reports 1, and the setter ignores what it is given.
     */
    final override var revenuePrecision: Int
        get() = 1
        set(revenuePrecision) = Unit

    /**
     * Returns the bid's "crid" turned into a string, whatever its JSON type. It returns null when
     * there is no parsed result, no bid JSON or no crid. Assignments are ignored.
     */
    override var creativeId: String?
        get() {
        val result = bidResult
        if (result != null) {
            val bidData = result.bidJson ?: return null
            val crid = bidData.opt("crid")
            if (crid != null) {
                return crid.toString()
            }
        }
        return null
    }
        set(creativeId) = Unit

    /**
     * Clears this item's bid state and the request's price and response before the base reset, so
     * isExpired reports true afterwards.
     */
    final override fun reset() {
        expireTime = 0L
        bidId = ""
        signalData = ""
        bidResult = null
        request.bidResponse = null
        request.costPerMille = 0.0
        super.reset()
    }

    /**
     * A bid counts as expired when there is no response, no expire time has been set, or that time
     * has passed.
     */
    final override fun isExpired(): Boolean {
        return request.bidResponse == null || expireTime == 0L || expireTime < System.currentTimeMillis()
    }

    /**
     * Returns true only when a bid is held, not yet loaded and still fresh. A held bid that has
     * reached its expire time is reported to the listener, with any exception there logged instead
     * of thrown, and is then given up through notifyLoss. Because the item is not loaded at that
     * point, notifyLoss fires the loss URL and resets. With no bid, or once loaded, the result is
     * false.
     */
    final override fun checkExpired(): Boolean {
        if (request.bidResponse != null && !isLoaded()) {
            if (expireTime != 0L && expireTime <= System.currentTimeMillis()) {
                try {
                    getListener()?.onAdExpired(this)
                } catch (t: Throwable) {
                    Log.println(Log.ERROR, "CAS.AI", "${getLogTag()}: Expire: $t")
                }
                notifyLoss(102, 33, 0.0)
                return false
            }
            return true
        }
        return false
    }

    final override fun prepareLoad(mainRequest: AdRequestBase, bidId: String, floor: Double) {
        // Drops the previous ad and parsed bid before a new bid starts. An empty endpoint fails
        // right away and nothing is requested.
        ad = null
        bidResult = null
        status = 10

        if (endpoint.isEmpty()) {
            fail(request, AdError(10, "Endpoint not set"))
            return
        }

        // The floor stored here becomes the impression's bidfloor in writeImpression.
        request.costPerMille = floor
        this.bidId = bidId
        request.setParentRequest(mainRequest)
        // A cached signal is used only when the config switch cache_signals is 1, and
        // onSignalReady then runs at once. Otherwise this item registers as the signal callback,
        // and initAdapter later leads to onSignalReady or onFailed.
        if (signalData.isNotEmpty() && manager.network.getConfig().getInt(0, "cache_signals") == 1) {
            if (ServiceRegistry.logEnabled) {
                Log.println(Log.VERBOSE, "CAS.AI", "${getLogTag()}: Apply signal data from cache")
            }
            onSignalReady(signalData)
        } else {
            signalData = ""
            request.setSignalCallback(this)
            request.initAdapter()
        }
    }

    /** Keeps the signal of the network for the bid request. */
    open fun setSignalData(signalData: String) {
        this.signalData = signalData
    }

    /**
     * Stores the signal through the overridable setSignalData and unregisters the callback before
     * recording the request time. The JSON build and the HTTP call then run later from the
     * Scheduler instead of inside this callback.
     */
    override fun onSignalReady(signalData: String) {
        setSignalData(signalData)
        val item = request
        item.releaseSignalCallback(this)
        item.lastRequestTime = System.currentTimeMillis()
        Scheduler.post { buildBidRequest(endpoint) }
    }

    /**
     * Only an error with code 0 can be recovered. The empty_signals switch is read at index 1 for
     * network ids 15 and 25 and at index 0 for all others; when it is 1 the bid goes on with an
     * empty signal. For example, network 25 with index 1 set to 1 calls onSignalReady(""). Every
     * other case fails the request.
     */
    final override fun onFailed(error: AdError) {
        if (error.code == 0) {
            val settings = manager.network.getConfig()
            val networkId = settings.networkId
            val signalMode = if (networkId != 15 && networkId != 25) 0 else 1
            if (settings.getInt(signalMode, "empty_signals") == 1) {
                if (ServiceRegistry.logEnabled) {
                    Log.println(Log.VERBOSE, "CAS.AI", "${getLogTag()}: Apply empty signal data")
                }
                onSignalReady("")
                return
            }
        }
        fail(request, error)
    }

    /**
     * JSONStringer needs balanced object and array calls, and keys may only be written inside
     * objects. Each write helper therefore gets the stringer already inside its object, and the
     * caller closes it. The top level holds id, at, tmax, cur, an optional test flag, one
     * impression, then app, user, regs, device and the optional block lists.
     */
    @Throws(JSONException::class)
    fun buildBidRequest(endpoint: String) {
        val json = JSONStringer()
        json.`object`().apply {
            key("id").value(bidId)
            key("at").value(1)
            key("tmax").value(4000)
            key("cur").array().apply {
                value("USD")
            }.endArray()
            if (ServiceRegistry.settings.isTestMode()) {
                key("test").value(1)
            }
            // The imp array holds exactly one impression: object() opens it, writeImpression fills
            // it and endObject closes it.
            key("imp").array().apply {
                writeImpression(`object`())
                endObject()
            }.endArray()

            key("app").`object`().apply {
                writeApp(this)

            }.endObject()

            key("user").`object`().apply {
                writeUser(this)

            }.endObject()

            key("regs").`object`().apply {
                val consent = ServiceRegistry.consent
                // coppa is written only when the consent service knows it; a null value leaves the
                // key out.
                consent.getCoppa()?.let {
                    key("coppa").value(if (it) 1 else 0)
                }
                val gdpr = consent.isGdprApplies()
                key("gdpr").value(if (gdpr) 1 else 0)
                // The default shared preferences are cached through a weak reference in
                // BidJsonHelper and loaded again once that reference has been cleared.
                val preferences = BidJsonHelper.preferencesRef?.get()
                    ?: PreferenceManager.getDefaultSharedPreferences(
                        ServiceRegistry.contextService.getContext().applicationContext
                    ).also { BidJsonHelper.preferencesRef = WeakReference(it) }
                val gppString = preferences.getString("IABGPP_HDR_GppString", null)
                if (gppString != null) {
                    key("gpp").value(gppString)
                    val sidPreferences = BidJsonHelper.preferencesRef?.get()
                        ?: PreferenceManager.getDefaultSharedPreferences(
                            ServiceRegistry.contextService.getContext().applicationContext
                        ).also { BidJsonHelper.preferencesRef = WeakReference(it) }
                    val gppSidString = sidPreferences.getString("IABGPP_GppSID", null)
                    // The section ids are split on underscores, and parts that are not numbers are
                    // dropped. For example, "2_7" gives [2, 7] and "2_x" gives [2]. An empty or
                    // missing list writes no gpp_sid.
                    val gppSid = gppSidString?.split('_')?.mapNotNull { it.toIntOrNull() }
                    if (!gppSid.isNullOrEmpty()) {
                        key("gpp_sid").array().apply {
                            gppSid.forEach {
                                value(it)
                            }
                        }.endArray()
                    }
                }
                // us_privacy is sent only when CCPA applies and a string exists. Like gdpr, it is
                // written both at regs level and inside regs.ext.
                val usPrivacy = if (consent.isCcpaApplies()) consent.getUsPrivacy() else null
                if (usPrivacy != null) {
                    key("us_privacy").value(usPrivacy)
                }
                // writeExtensions is called while the stringer is inside regs.ext, so any keys a
                // subclass adds end up there.
                key("ext").`object`().also {
                    it.key("gdpr").value(if (gdpr) 1 else 0)
                    if (usPrivacy != null) {
                        it.key("us_privacy").value(usPrivacy)
                    }
                    writeExtensions(it)
                }.endObject()

            }.endObject()

            key("device").`object`().run {
                val geoInfo = ServiceRegistry.geo

                key("geo").`object`().run {
                    key("type").value(geoInfo.type)

                    // The user's country is preferred over the country code; if both are null the
                    // key is left out.
                    val country = geoInfo.userCountry ?: (geoInfo.countryCode)

                    country?.let { key("country").value(it) }
                    // rawOffset is in milliseconds and does not include daylight saving time. For
                    // example, UTC+5:30 is 19800000 / 60000 = 330 minutes.
                    key("utcoffset").value(TimeZone.getDefault().rawOffset / 60000)

                    endObject()
                }

                val userInfo = ServiceRegistry.device

                key("ua").value(userInfo.userAgent)
                key("dnt").value(0)
                key("lmt").value(userInfo.limitAdTracking)

                userInfo.ip?.let { key("ip").value(it) }
                userInfo.ipv6?.let { key("ipv6").value(it) }
                // The advertising id and the hashed Android id are sent only while
                // canUseAdvertisingId allows it.
                if (canUseAdvertisingId()) {
                    userInfo.advertisingId?.let { key("ifa").value(it) }
                    userInfo.androidIdMd5?.let { key("dpidmd5").value(it) }
                }
                key("devicetype").value(userInfo.deviceType)
                key("make").value(Build.MANUFACTURER)
                key("model").value(Build.MODEL)
                key("os").value("Android")
                key("osv").value(Build.VERSION.RELEASE)
                key("language").value(Locale.getDefault().language)

                userInfo.carrier?.let { key("carrier").value(it) }
                userInfo.mccmnc?.let { key("mccmnc").value(it) }

                key("connectiontype").value(ServiceRegistry.network.getConnectionType())

                userInfo.hardwareVersion?.let { key("hwv").value(it) }
                val displayMetrics = ServiceRegistry.contextService.getContext().resources.displayMetrics
                // Unlike writeScreenSize, these are physical pixels, and density is sent as
                // pxratio.
                key("w").value(displayMetrics.widthPixels)
                key("h").value(displayMetrics.heightPixels)
                key("pxratio").value(displayMetrics.density)
                key("ppi").value(displayMetrics.densityDpi)
                key("ext").`object`().apply {
                    // ifv and appsetidscope are written together and only when an app set id
                    // exists.
                    userInfo.appSetId?.let {
                        key("ifv").value(it)
                        key("appsetidscope").value(userInfo.appSetIdScope)
                    }
                }.endObject()

            }.endObject()
            // Each block list is sent as an array only when the device service returns a non-null
            // set.
            ServiceRegistry.device.blockedCategories?.let { hashSet ->
                key("bcat").array().apply {
                    hashSet.forEach { value(it) }
                }.endArray()
            }
            ServiceRegistry.device.blockedAdvertisers?.let { hashSet ->
                key("badv").array().apply {
                    hashSet.forEach { value(it) }
                }.endArray()
            }
            ServiceRegistry.device.blockedApps?.let { hashSet ->
                key("bapp").array().apply {
                    hashSet.forEach { value(it) }
                }.endArray()
            }
        }.endObject()
        // JSONStringer escapes "/" as "\/", and this replace turns every such pair in the text
        // back into a plain slash.
        val jsonText = json.toString()
            .replace("\\/", "/")
        if (ServiceRegistry.logEnabled) {
            Log.println(Log.DEBUG, "CAS.AI", "${getLogTag()}: Fetch bid")
        }
        // The request carries the headers from newRequestBuilder and is posted with no media type.
        // This item is passed to HttpCallTask as the callback, and its onResponse handles the
        // result.
        val loader = this.newRequestBuilder(endpoint)
        loader.post(RequestBody.create(null, jsonText))
        HttpCallTask(loader, this, null, false).run()
    }

    /**
     * By default the bid value is the ad markup. An empty markup becomes null, which onResponse
     * treats as no bid.
     */
    open fun extractBidValue(result: BidParseResult): String? {
        val price = result.adMarkup
        return price.ifEmpty { null }
    }

    /**
     * Empty hook that runs inside regs.ext; subclasses override it to add their own keys.
     */
    @Throws(JSONException::class)
    open fun writeExtensions(json: JSONStringer) = Unit

    @Throws(JSONException::class)
    open fun writeApp(json: JSONStringer) {
        json.key("bundle").value(ServiceRegistry.contextService.getContext().applicationContext.packageName)

        val userInfo = ServiceRegistry.device
        userInfo.storeUrl?.let { json.key("storeurl").value(it) }
        json.key("privacypolicy").value(1)
        userInfo.appName?.let { json.key("name").value(it) }
        userInfo.appVersion?.let { json.key("ver").value(it) }
    }

    @Throws(JSONException::class)
    open fun writeUser(json: JSONStringer) {
        val userInfo = ServiceRegistry.device
        // The user id falls back from advertising id to app set id to the hashed Android id, then
        // to an install id, so a value is always written. Neither id of the device is used where
        // the advertising id may not be.
        val id = (if (canUseAdvertisingId()) userInfo.advertisingId else null)
            ?: userInfo.appSetId
            ?: (if (canUseAdvertisingId()) userInfo.androidIdMd5 else null)
            ?: BidJsonHelper.getOrCreateInstallId(ServiceRegistry.getApplication())

        json.key("id").value(id)
    }


    @Throws(JSONException::class)
    open fun writeImpression(json: JSONStringer) {
        // The floor is rounded down to whole cents, with 0.01 as the lowest value. For example,
        // 1.239 × 100 = 123.9, which floors to 123 and gives 1.23. Any floor of 0.01 or below,
        // such as 0.005, is sent as 0.01.
        json.key("id").value(bidId)
        val unit = request
        json.key("tagid").value(unit.unitId)
        val floorPrice = unit.costPerMille
        val price = if (floorPrice > 0.01) {
            val precision = 100f
            floor(floorPrice * precision) / precision
        } else {
            0.01
        }
        json.key("bidfloor").value(price)
        json.key("bidfloorcur").value("USD")
        val userInfo = ServiceRegistry.device
        val secure = userInfo.secure
        json.key("secure").value(secure)
        // rwdd is 1 only for the rewarded format.
        json.key("rwdd").value(if (unit.format == AdFormat.REWARDED) 1 else 0)
        // Ad views get a banner object and native gets a native object, both with instl 0; every
        // other format gets video with instl 1. The casts need the request to be a
        // MediationRequest or a BidRequest respectively, or a ClassCastException leaves
        // buildBidRequest.
        if (unit.format.isAdView()) {
            json.key("instl").value(0)
            json.key("banner").`object`().apply {
                writeBannerSize(unit as MediationRequest, this)
            }.endObject()
        } else if (unit.format == AdFormat.NATIVE) {
            json.key("instl").value(0)
            writeNative(unit as BidRequest, json)
        } else {
            json.key("instl").value(1)
            writeVideo(json)

        }
    }

    @Throws(JSONException::class)
    open fun writeNative(unit: BidRequest, json: JSONStringer) {
        json.key("native").`object`().run {
            key("request")
                .value("{\"native\":{\"ver\":\"1.2\",\"context\":1,\"privacy\":1,\"eventtrackers\":[{\"event\":1,\"methods\":[1,2]}],\"assets\":[{\"id\":1,\"title\":{\"len\":140}},{\"id\":2,\"img\":{\"type\":1,\"hmin\":50,\"wmin\":50}},{\"id\":3,\"img\":{\"type\":3,\"hmin\":200,\"wmin\":200}},{\"id\":4,\"data\":{\"type\":1,\"len\":25}},{\"id\":5,\"data\":{\"type\":2,\"len\":140}},{\"id\":6,\"data\":{\"type\":3}},{\"id\":7,\"data\":{\"type\":4}},{\"id\":8,\"data\":{\"type\":6}},{\"id\":9,\"data\":{\"type\":11,\"len\":25}},{\"id\":10,\"data\":{\"type\":12,\"len\":25}},{\"id\":11,\"video\":{\"mimes\":[\"video\\/mp4\"],\"minduration\":5,\"maxduration\":60,\"protocols\":[2,3,5,6]}}]}}")
            key("ver").value("1.2")
        }.endObject()
    }

    @Throws(JSONException::class)
    open fun writeVideo(json: JSONStringer) {
        // The video is skippable after 5 seconds except for rewarded ads when the consent flag is
        // not 1; in that case skip and skipafter are left out.
        json.key("video").`object`().apply {
            key("mimes").array().run {
                value("video/mp4")
                value("video/3gpp")
                value("video/3gpp2")
                value("video/x-m4v")
            }.endArray()
            val isNonSkip = request.format == AdFormat.REWARDED && ServiceRegistry.consent.consentFlag != 1
            key("pos").value(7)
            key("placement").value(5)
            key("minduration").value(5)
            key("maxduration").value(90)
            key("linearity").value(1)
            if (!isNonSkip) {
                key("skip").value(1)
                key("skipafter").value(5)
            }
        }.endObject()
    }

    @Throws(JSONException::class)
    open fun writeBannerSize(unit: MediationRequest, json: JSONStringer) {
        when (unit.getSizeId()) {
            0 -> {
                json.key("w").value(320)
                json.key("h").value(50)
            }

            1 -> {
                json.key("w").value(728)
                json.key("h").value(90)
            }

            2 -> {
                json.key("w").value(300)
                json.key("h").value(250)
            }

            else -> {
                json.key("w").value(unit.getSize().width)
                json.key("h").value(unit.getSize().height)
            }
        }
    }

    /**
     * Checks run in this order: 204 means no fill; a transport error is mapped to an AdError; any
     * status other than 200 fails with the status and body in the message; an empty 200 body means
     * no fill; only then is the body parsed. Anything thrown while parsing fails the request as a
     * ContentException.
     */
    final override fun onResponse(response: HttpResponse) {
        val unit = request
        val status = response.code
        if (status == 204) {
            unit.fail(AdError.NO_FILL)
            return
        }
        val error = response.error
        if (error != null) {
            if (ServiceRegistry.isDebugMode()) {
                if (ServiceRegistry.logEnabled) {
                    Log.println(Log.DEBUG, "CAS.AI", "${getLogTag()}: (DEBUG) Network error: $error")
                }
            }
            // Connection and timeout errors become code 9 with no message. SSL and no-route errors
            // become code 0 with only the class name, and all others become code 0 with their full
            // text.
            unit.fail(
                when (error) {
                    is UnknownHostException,
                    is ConnectException,
                    is okhttp3.internal.connection.RouteException,
                    is InterruptedIOException,
                    is TimeoutException -> {
                        AdError(9, null)
                    }
                    is SSLException,
                    is NoRouteToHostException -> {
                        AdError(0, error.javaClass.simpleName)
                    }
                    else -> {
                        AdError(0, error.toString())
                    }
                }
            )
            return
        }
        val bytes = response.body
        if (status != 200) {
            val content = if (bytes == null || bytes.isEmpty()) "" else String(bytes)
            val isClientError = status in 400..499
            unit.fail(
                AdError(
                    if (isClientError) 10 else 0,
                    "Invalid Bid request $status $content"
                )
            )
            return
        }
        try {
            if (bytes == null || bytes.isEmpty()) {
                if (ServiceRegistry.logEnabled) {
                    Log.println(Log.VERBOSE, "CAS.AI", "${getLogTag()}: Bid Response with empty json body")
                }
                unit.fail(AdError.NO_FILL)
                return
            }
            val stringBody = String(bytes)
            if (ServiceRegistry.isDebugMode()) {
                // Logcat truncates long lines, so the body is logged in parts
                stringBody.chunked(3500).forEach {
                    if (ServiceRegistry.logEnabled) {
                        Log.println(Log.VERBOSE, "CAS.AI", "${getLogTag()}: (DEBUG) Response: $it")
                    }
                }
            }
            val body = JSONObject(stringBody)

            // A null result means no usable bid was found for bidId, and the failure carries the
            // no-bid reason read from the body.
            val result = BidJsonHelper.parseBidResponse(bidId, body)
            if (result == null) {
                unit.fail(AdError(0, BidJsonHelper.getNoBidReason(body)))
                return
            }
            val currency = result.currency

            // bidResult and the price are stored before validation, so the onNoBid paths below see
            // them. A price under 0.001 becomes 1.0 in test mode; otherwise it is a no bid with
            // code 9. For example, 0.0005 outside test mode ends here.
            bidResult = result
            unit.costPerMille = result.bidPrice
            if (unit.costPerMille < 0.001) {
                if (ServiceRegistry.settings.isTestMode()) {
                    unit.costPerMille = 1.0
                } else {
                    onNoBid(9)
                    return
                }
            }
            val bid = extractBidValue(result)
            // bidResponse is stored even when it is null or empty. isExpired treats null as
            // expired.
            unit.bidResponse = bid
            if (bid.isNullOrEmpty()) {
                onNoBid(7)
                return
            }
            // An empty currency is accepted; any other value that is not USD is rejected as a no
            // bid with code 10.
            if (currency.isNotEmpty() && currency != "USD") {
                onNoBid(10)
                return
            }
            // The bid stays valid for 600000 ms, which is ten minutes, as checked by isExpired and
            // checkExpired.
            expireTime = System.currentTimeMillis() + 600000
            unit.onLoaded(null, this)
        } catch (error: Throwable) {
            unit.fail(ContentException("Parse bid response failed", error))
        }
    }

    final override fun notifyLoss(code: Int, reason: Int, winningBid: Double) {
        // Nothing is sent without a parsed bid, and a loaded item ignores the notice. Otherwise
        // the winning bid fills both price slots of lurl, with code as the reason, and reset
        // follows. reason is used only to look up the winning mediation for the log.
        val bidResult = bidResult ?: return
        if (isLoaded()) {
            if (ServiceRegistry.logEnabled) {
                Log.println(Log.DEBUG, "CAS.AI", "${getLogTag()}: Operation Notice Loss not applied")
            }
        } else {
            if (ServiceRegistry.logEnabled) {
                Log.println(
                    Log.DEBUG, "CAS.AI", "${getLogTag()}: Loss notice reason $code, won ${
                        BidJsonHelper.getMediationById(reason).displayName
                    }:\$${ServiceRegistry.priceFormat.format(winningBid)}"
                )
            }

            bidResult.formatUrl("lurl", winningBid, winningBid, code.toString())?.let {
                TrackingCall(newRequestBuilder(it), this, null).run()
            }
            reset()
        }
    }

    final override fun onAdShown(request: AdLoadRequest, ad: AdCore) {
        super.onAdShown(request, ad)
        // The shown ad's result is cleared after the base class has handled the show.
        adResult = null
    }

    override fun onWon(dest: AdRequestBase, sourcePrice: Double, sourceIndex: Int) {
        // The clearing price rises to sourcePrice only when that is higher, and sourceIndex is
        // recorded with it. A price still under 0.0001 falls back to 80% of the floor; for
        // example, a floor of 2.0 gives 1.6.
        if (price < sourcePrice) {
            price = sourcePrice
            this.sourceIndex = sourceIndex
        }
        status = 10
        val unit = request
        if (price < 0.0001) {
            price = unit.costPerMille * 0.8 // 80% from floor price
        }
        if (ServiceRegistry.logEnabled) {
            Log.println(
                Log.DEBUG, "CAS.AI",
                "${getLogTag()}: Won notice \$${ServiceRegistry.priceFormat.format(unit.costPerMille)}, clearing price \$${
                    ServiceRegistry.priceFormat.format(price)
                } from ${BidJsonHelper.getMediationById(this.sourceIndex).displayName}"
            )
        }

        // nurl is fired right away. burl is not fired here but attached to dest as "cas_bid_bill",
        // together with the creative id. This must happen before the reset at the end, which
        // clears bidResult.
        bidResult?.let {
            it.formatUrl("nurl", it.bidPrice, price, "")?.let { url ->
                TrackingCall(newRequestBuilder(url), this, null).run()
            }
            val billURL = it.formatUrl("burl", it.bidPrice, price, "")
            if (billURL != null) {
                if (ServiceRegistry.logEnabled) {
                    Log.println(Log.VERBOSE, "CAS.AI", "${getLogTag()}: Create billing url: $billURL")
                }
                dest.putExtra(
                    TrackingCall(newRequestBuilder(billURL), this, null),
                    "cas_bid_bill"
                )
            }
            dest.putExtra(getCreativeId(), "cas_bid_crid")
        }
        // dest takes over this item's manager, its old timeout is cancelled and it is posted to
        // run after 50000 ms before loading starts. The bid state here is then cleared.
        dest.manager = manager
        dest.cancelTimeout()
        Scheduler.postDelayed(50000, dest)
        dest.loadAd()
        reset()
    }

    /**
     * Returns false only when the consent flag is 1. Both writeUser and the device section rely on
     * it.
     */
    open fun canUseAdvertisingId(): Boolean {
        return ServiceRegistry.consent.consentFlag != 1
    }

    /**
     * Builds every HTTP call here, both the bid and the tracking URLs. header replaces any
     * existing User-Agent, while addHeader appends. The device user agent and country headers are
     * left out when null. For example, minor version 5 sends "2.5".
     */
    fun newRequestBuilder(url: String): Request.Builder {
        val loader = Request.Builder()
        loader.url(url)
        loader.header("User-Agent", "CAS/4.0.2")
        loader.addHeader("X-OpenRTB-Version", "2.$openRtbMinorVersion")
        ServiceRegistry.device.userAgent?.let {
            loader.addHeader("X-Device-User-Agent", it)
        }
        ServiceRegistry.geo.countryCode?.let {
            loader.addHeader("X-Country-Code", it)
        }
        return loader
    }
}

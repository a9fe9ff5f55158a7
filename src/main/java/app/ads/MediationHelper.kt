/*
 * Combines an abstract kotlinx.serialization Decoder and CompositeDecoder with lifecycle and
 * ad-callback hooks for subclasses, plus a companion of static helpers that network adapters call.
 * The decoder half funnels every element read into a single-value read on one flat stream. The
 * companion turns each network's error codes or messages into errors.AdError values and copies
 * unit, network, creative and revenue data from LevelPlay and ironSource objects onto an AdCore.
 * It also starts activities or an in-app ad browser for URLs, walks XML and JSON payloads, and
 * reaches into AppLovin's internal property map and tracker. cachedMediationExt is companion state
 * shared by every caller of getMediationExt.
 */
package app.ads

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.util.Pair
import android.util.TypedValue
import android.view.View
import android.webkit.URLUtil

import com.applovin.impl.g3_2
import com.applovin.impl.l4_2
import com.applovin.impl.u2_2
import com.applovin.sdk.AppLovinSdk
import com.velvovik.adapters.exchange.rendering.views.browser.AdBrowserActivity
import com.velvovik.internal.services.ServiceRegistry
import com.ironsource.mediationsdk.impressionData.ImpressionData
import com.ironsource.mediationsdk.logger.IronSourceError
import com.kidoz.sdk.api.general.KidozError
import com.mbridge.msdk.out.BaseExtraInterfaceForHandler
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.vungle.ads.VungleError

import java.io.IOException
import java.io.PrintWriter
import java.io.StringWriter
import java.util.Locale

import kotlin.reflect.KClass
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder

import org.json.JSONException
import org.json.JSONObject
import org.json.JSONStringer
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

import sg.bigo.ads.api.AdError

/**
 * Every element read ignores its descriptor and index and calls the matching single-value decode,
 * so a subclass sees nested data as one sequence of values. Subclasses must supply decodeByte,
 * decodeInt, decodeLong and decodeShort. The float, double, boolean, char, string and enum reads
 * all throw through throwUntypedValueError unless overridden.
 */
abstract class MediationHelper() : Decoder, CompositeDecoder {

    constructor(variant: Int) : this()

    abstract override fun decodeByte(): Byte

    override fun decodeByteElement(
        descriptor: SerialDescriptor,
        index: Int,
    ): Byte = decodeByte()

    override fun decodeLongElement(
        descriptor: SerialDescriptor,
        index: Int,
    ): Long = decodeLong()

    override fun endStructure(descriptor: SerialDescriptor) {
    }

    /**
     * Returning this keeps one decoder and one read position for the whole object graph, which is
     * why endStructure has nothing to close or restore.
     */
    override fun beginStructure(descriptor: SerialDescriptor): CompositeDecoder = this

    override fun decodeIntElement(
        descriptor: SerialDescriptor,
        index: Int,
    ): Int = decodeInt()

    override fun decodeShortElement(
        descriptor: SerialDescriptor,
        index: Int,
    ): Short = decodeShort()

    /**
     * The deserializer receives this decoder and calls back into the element and value reads
     * defined here or in the subclass.
     */
    override fun <T> decodeSerializableValue(deserializer: DeserializationStrategy<T>): T = deserializer.deserialize(this)

    /**
     * The base gives no ordinal, so a subclass has to override this before any enum can be
     * decoded.
     */
    override fun decodeEnum(enumDescriptor: SerialDescriptor): Int {
        throwUntypedValueError()
    }

    /**
     * Any nullable element is read as present unless a subclass overrides this to return false.
     */
    override fun decodeNotNullMark(): Boolean = true

    override fun decodeFloatElement(
        descriptor: SerialDescriptor,
        index: Int,
    ): Float = decodeFloat()

    override fun decodeFloat(): Float {
        throwUntypedValueError()
    }

    override fun decodeDouble(): Double {
        throwUntypedValueError()
    }

    override fun decodeBoolean(): Boolean {
        throwUntypedValueError()
    }

    override fun decodeCharElement(
        descriptor: SerialDescriptor,
        index: Int,
    ): Char = decodeChar()

    override fun decodeChar(): Char {
        throwUntypedValueError()
    }

    override fun decodeDoubleElement(
        descriptor: SerialDescriptor,
        index: Int,
    ): Double = decodeDouble()

    override fun decodeBooleanElement(
        descriptor: SerialDescriptor,
        index: Int,
    ): Boolean = decodeBoolean()

    override fun <T : Any> decodeNullableSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: DeserializationStrategy<T?>,
        previousValue: T?,
    ): T? {
        // With the base decodeNotNullMark this branch is always taken. Null is returned only when
        // a subclass makes decodeNotNullMark return false and the deserializer's own type is not
        // nullable.
        if (deserializer.descriptor.isNullable || decodeNotNullMark()) {
            return decodeSerializableValue(deserializer)
        }
        return null
    }

    override fun <T> decodeSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: DeserializationStrategy<T>,
        previousValue: T?,
    ): T = decodeSerializableValue(deserializer)

    /**
     * Inline classes are read with this same decoder, so their underlying value comes from the
     * ordinary single-value reads.
     */
    override fun decodeInline(descriptor: SerialDescriptor): Decoder = this

    override fun decodeInlineElement(
        descriptor: SerialDescriptor,
        index: Int,
    ): Decoder = decodeInline(descriptor.getElementDescriptor(index))

    override fun decodeString(): String {
        throwUntypedValueError()
    }

    override fun decodeStringElement(
        descriptor: SerialDescriptor,
        index: Int,
    ): String = decodeString()

    /**
     * The hooks from onAttach to onDestroy are empty, so subclasses override only the ones they
     * need.
     */
    open fun onAttach() {
    }

    open fun onDetach() {
    }

    open fun onStart() {
    }

    open fun onRestart() {
    }

    open fun onStop() {
    }

    open fun onResume() {
    }

    open fun onPause() {
    }

    open fun onDestroy() {
    }

    /**
     * The message uses the runtime class of the concrete subclass, so the exception names which
     * decoder lacked the typed read.
     */
    open fun throwUntypedValueError(): Nothing = throw SerializationException(this::class.toString() + " can't retrieve untyped values")

    abstract override fun decodeInt(): Int

    abstract override fun decodeLong(): Long

    abstract override fun decodeShort(): Short

    abstract fun getMediationName(): String

    abstract fun onRefresh()

    abstract fun isReady(): Boolean

    abstract fun attachView(view: View)

    abstract fun onImpression(
        receivedTime: Long,
        info: ads.ImpressionInfo,
        minCPM: Float,
    )

    /**
     * The three serializer lookups return a deserializer chosen from a class with type arguments,
     * a class with an object value, or a serial name; how each is resolved is up to the subclass.
     */
    abstract fun decodeListSerializer(
        typeHere: KClass<*>,
        typeArgs: List<*>,
    ): DeserializationStrategy<out Any>

    abstract fun decodeObjectSerializer(
        typeHere: KClass<*>,
        type: Any?,
    ): DeserializationStrategy<out Any>

    abstract fun decodeNamedSerializer(
        serialName: String?,
        typeHere: KClass<*>,
    ): DeserializationStrategy<out Any>

    abstract fun onLoadFailed(e: com.velvovik.adapters.exchange.api.exceptions.ExchangeException)

    abstract fun onRelease()

    companion object {
        // Empty means not yet built. getMediationExt fills it on first use and returns it on every
        // later call, but only when the request has no mediation_ext option.
        var cachedMediationExt: String = ""

        var sharedMediator: com.velvovik.mediation.b_2? = null

        fun applyLevelPlayAdInfo(
            ad: com.velvovik.mediation.core.AdCore,
            info: LevelPlayAdInfo,
        ) {
            // Unit, network source and creative are copied before revenue is looked at, so they
            // are set even when revenue is zero.
            ad.unitId = info.instanceId
            applyNetworkSource(ad, info.adNetwork)
            ad.creativeId = info.creativeId
            val revenue = info.revenue
            // Revenue is multiplied by 1000 to express it per thousand impressions, so 0.0025
            // gives costPerMille 2.5. Zero or negative revenue resets both costPerMille and
            // revenuePrecision to 0 and ignores the reported precision.
            if (revenue > 0.0) {
                ad.revenuePrecision = parsePrecision(info.precision)
                ad.costPerMille = revenue * 1000.0
                return
            }
            ad.costPerMille = 0.0
            ad.revenuePrecision = 0
        }

        fun applyNetworkSource(
            ad: com.velvovik.mediation.core.AdCore,
            network: String?,
        ) {
            // A null network name leaves sourceId and sourceName as they were.
            if (network != null) {
                // Lowercasing with an English locale makes the match case-insensitive and
                // independent of the device locale, so IronSource and IRONSOURCE both give 14.
                val sourceId = when (network.lowercase(Locale.ENGLISH)) {
                    "hyprmx" -> 16
                    "ironsource" -> 14
                    "smaato" -> 18
                    "vungle" -> 1
                    "yandex" -> 15
                    "unityads" -> 4
                    "admob" -> 0
                    "fyber" -> 11
                    "facebook" -> 9
                    // Unknown names are resolved by the bidding sources, 32 marks a custom source
                    else -> com.velvovik.internal.bidding.source.BidJsonHelper.findMediationByName(network)?.id ?: 32
                }
                ad.sourceId = sourceId
                // sourceName is written only for id 32, whether that came from the fallback or
                // from the lookup; every other id leaves the existing name in place.
                if (ad.sourceId == 32) {
                    ad.sourceName = network
                }
            }
        }

        fun applyWatermark(
            request: com.velvovik.internal.content.AdRequestBase,
            handler: BaseExtraInterfaceForHandler,
        ) {
            try {
                // A missing watermark does nothing. A JSONException is never rethrown and is
                // logged only when ServiceRegistry.debugMode is set.
                val watermark = request.getOption("google_watermark")
                if (watermark != null) {
                    // The option is stringified and wrapped in a new JSON object under the
                    // watermark key before it goes to the handler.
                    handler.setExtraInfo(JSONObject().put("watermark", watermark.toString()))
                    return
                }
            } catch (e: JSONException) {
                if (ServiceRegistry.debugMode) {
                    Log.println(Log.DEBUG, "CAS.AI", request.logTag + ": Failed to apply watermark")
                }
            }
        }

        // Reads data.igniteVersion and whether any entry of data.features has type GET_PROPERTY,
        // compared without case. For
        // {"data":{"igniteVersion":"x","features":[{"type":"get_property"}]}} the result holds
        // true and x. Missing parts leave an empty version and false. An exception is logged, and
        // whatever was read before it is returned.
        fun parseIgniteVersion(json: JSONObject): A3.a_2 {
            var version = ""
            var supportsGetProperty = false
            try {
                if (json.has("data")) {
                    val data = json.optJSONObject("data")
                    if (data != null) {
                        version = data.optString("igniteVersion", "")
                        if (data.has("features")) {
                            val features = data.optJSONArray("features")
                            if (features != null) {
                                // Scans from the last feature to the first and stops at the first
                                // match; only presence is recorded, so the direction does not
                                // change the result.
                                for (i in features.length() - 1 downTo 0) {
                                    val feature = features.optJSONObject(i)
                                    if (feature.has("type") &&
                                        "GET_PROPERTY".equals(feature.optString("type", ""), ignoreCase = true)
                                    ) {
                                        supportsGetProperty = true
                                        break
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                F3.b_2.b("IgniteVersionParser: exception on parse: %s", e.message)
            }
            return A3.a_2(supportsGetProperty, version)
        }

        // String concatenation turns a null key or value into the text null, so key k and value v
        // give k: "v", with the trailing comma.
        fun formatJsonEntry(
            key: String?,
            value: String?,
        ): String = key + ": \"" + value + "\","

        @Throws(IOException::class, XmlPullParserException::class)
        fun parseElementText(parser: XmlPullParser): String {
            var result = ""
            // Expects the parser on a start tag. Text becomes the result and the parser moves on
            // to the next tag. Any other event, such as the end of an empty <a/>, is consumed and
            // gives an empty string. The result is trimmed.
            if (parser.next() == XmlPullParser.TEXT) {
                result = parser.text
                parser.nextTag()
            }
            return result.trim()
        }

        @Throws(com.velvovik.adapters.exchange.rendering.utils.url.ActionNotResolvedException::class)
        fun launchApplicationUrl(
            context: Context?,
            uri: Uri,
        ) {
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // Nothing is started unless some activity resolves the VIEW intent. A null context
            // also fails this check, and both cases throw ActionNotResolvedException.
            if (!isActivityCallable(context, intent)) {
                throw com.velvovik.adapters.exchange.rendering.utils.url.ActionNotResolvedException(
                    "launchApplicationUrl: Failure. No activity was found to handle action for $uri",
                )
            }
            // A non-Activity context needs a new task to start an activity; startActivitySafe
            // would add the same flag for such a context anyway.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            try {
                startActivitySafe(context, intent)
            } catch (e: ActivityNotFoundException) {
                // The platform exception is converted, so callers handle only
                // ActionNotResolvedException from this method.
                throw com.velvovik.adapters.exchange.rendering.utils.url.ActionNotResolvedException(e)
            }
        }

        fun openAdBrowser(
            context: Context?,
            url: String?,
            broadcastId: Int,
        ) {
            // The explicit AdBrowserActivity intent carries the URL, the broadcast id and fixed
            // display and event extras. An external VIEW intent is used only if nothing resolves
            // this one.
            val intent = Intent(context, AdBrowserActivity::class.java)
            intent.putExtra("EXTRA_URL", url)
            intent.putExtra("densityScalingEnabled", false)
            intent.putExtra("EXTRA_ALLOW_ORIENTATION_CHANGES", true)
            intent.putExtra("EXTRA_SHOULD_FIRE_EVENTS", true)
            intent.putExtra("EXTRA_BROADCAST_ID", broadcastId)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            if (isActivityCallable(context, intent)) {
                startActivitySafe(context, intent)
                com.velvovik.adapters.exchange.ExchangeLog.logAtLevel(
                    2,
                    "d",
                    "notifyBrowserActionSuccess(): Failed. BrowserActionResultListener is null.",
                )
                return
            }
            // Fall back to an external browser
            val message: String
            // The fallback needs both a context and a URL. A URL that URLUtil accepts as valid is
            // started without a resolve check. Otherwise the intent starts only when some activity
            // can handle it, and an error is logged when none can.
            if (context != null && url != null) {
                val viewIntent = Intent(Intent.ACTION_VIEW)
                viewIntent.data = Uri.parse(url)
                if (URLUtil.isValidUrl(url) || isActivityCallable(context, viewIntent)) {
                    startActivitySafe(context, viewIntent)
                } else {
                    message = "No activity available to handle action $viewIntent"
                    com.velvovik.adapters.exchange.ExchangeLog.logError("d", message)
                }
            } else {
                message = "startExternalBrowser: Failure. Context or URL is null"
                com.velvovik.adapters.exchange.ExchangeLog.logError("d", message)
            }
            com.velvovik.adapters.exchange.ExchangeLog.logAtLevel(
                2,
                "d",
                "notifyBrowserActionSuccess(): Failed. BrowserActionResultListener is null.",
            )
        }

        fun reportExchangeError(
            request: com.velvovik.internal.content.AdRequestBase,
            error: com.velvovik.adapters.exchange.api.exceptions.ExchangeException,
        ) {
            val lossCode = error.lossCode
            // A positive lossCode replaces every ${AUCTION_LOSS} placeholder in the cas_loss_url
            // option. With lossCode 4, a template ending in loss=${AUCTION_LOSS} becomes loss=4,
            // and that text goes to putOption with the same key.
            if (lossCode > 0) {
                val lossUrl = request.getStringOption("cas_loss_url")
                if (lossUrl != null) {
                    request.putOption(lossUrl.replace("\${AUCTION_LOSS}", lossCode.toString()), "cas_loss_url")
                }
            }
            // Substrings are checked in this order: No bids, then Timeout, then Network Error or
            // No internet. A message holding both No bids and Timeout maps to errors.AdError.c. A
            // null message gives code 0 with no text, and any other message keeps its text under
            // code 0.
            val message = error.errorMessage
            request.fail(
                if (message == null) {
                    errors.AdError(0, null)
                } else if (message.contains("No bids")) {
                    errors.AdError.c
                } else if (message.contains("Timeout")) {
                    errors.AdError.d
                } else if (!message.contains("Network Error") && !message.contains("No internet")) {
                    errors.AdError(0, message)
                } else {
                    errors.AdError.e
                },
            )
        }

        fun isActivityCallable(
            context: Context?,
            intent: Intent,
        ): Boolean {
            if (context != null) {
                // MATCH_DEFAULT_ONLY keeps only activities that declare the default category,
                // which implicit startActivity calls require. A null context logs and returns
                // false.
                return context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size > 0
            }
            com.velvovik.adapters.exchange.ExchangeLog.logAtLevel(
                2,
                "d",
                "isActivityCallable(): returning false. Intent or context is null",
            )
            return false
        }

        // Null, empty or unlisted features return false. sms and tel also return false unless the
        // context and package manager are both present and the device reports telephony.
        fun isFeatureSupported(feature: String?): Boolean {
            if (!TextUtils.isEmpty(feature)) {
                val sdk = com.velvovik.adapters.exchange.rendering.sdk.RenderingManagers.instance
                // inlineVideo, calendar and storePicture are reported true with no device check;
                // location depends only on the GPS system feature.
                when (feature) {
                    "inlineVideo", "calendar" -> return true
                    "sms", "tel" -> {
                        val deviceManager = sdk.deviceManager
                        if (deviceManager.context != null) {
                            val packageManager = deviceManager.packageManager
                            if (packageManager != null) {
                                return packageManager.hasSystemFeature("android.hardware.telephony")
                            }
                        }
                    }
                    "storePicture" -> return true
                    "location" -> return sdk.deviceManager.packageManager.hasSystemFeature("android.hardware.location.gps")
                }
            }
            return false
        }

        fun buildErrorParams(
            error: Throwable,
            errorInfo: B3.c_2?,
        ): Array<Any?> {
            // Pairs are always added in the order exception_name, description, stack_trace,
            // error_code. description is kept even when the throwable's message is null.
            val params = ArrayList<Pair<String, Any?>>(3)
            params.add(Pair("exception_name", error.javaClass.simpleName))
            params.add(Pair("description", error.message))
            val writer = StringWriter()
            error.printStackTrace(PrintWriter(writer))
            val stackTrace = writer.buffer.toString()
            // stack_trace is left out when printing the trace produced no text, and error_code is
            // left out when errorInfo is null.
            if (!TextUtils.isEmpty(stackTrace)) {
                params.add(Pair("stack_trace", stackTrace))
            }
            if (errorInfo != null) {
                params.add(Pair("error_code", errorInfo.b))
            }
            // Flattened as alternating key and value entries
            val result = arrayOfNulls<Any>(params.size * 2)
            // Pair i goes to slots 2i and 2i+1. With all four pairs the array has eight entries,
            // with keys at even indexes and values at odd ones.
            var valueIndex = 1
            var keyIndex = 0
            for (i in 0 until params.size) {
                val pair = params[i]
                result[keyIndex] = pair.first
                result[valueIndex] = pair.second
                keyIndex += 2
                valueIndex += 2
            }
            return result
        }

        // applyDimension multiplies by the display density and toInt truncates, so 10.5 dp at
        // density 1.5 gives 15.75 and then 15.
        fun dpToPx(
            dp: Float,
            context: Context,
        ): Int = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            context.resources.displayMetrics,
        ).toInt()

        @Throws(IOException::class, XmlPullParserException::class)
        fun parseSkipSubTree(parser: XmlPullParser) {
            // Must be called on a START_TAG, or it throws IllegalStateException.
            if (parser.eventType != XmlPullParser.START_TAG) {
                throw IllegalStateException()
            }
            // Depth counts open tags, and the loop stops on the matching END_TAG, leaving the
            // parser there. For <a><b/>text</a>, depth goes 1, 2, 1, then 0 at </a>. Text and
            // other events do not change depth.
            var depth = 1
            while (depth != 0) {
                when (parser.next()) {
                    XmlPullParser.END_TAG -> depth--
                    XmlPullParser.START_TAG -> depth++
                }
            }
        }

        // Alias that forwards to startActivitySafe.
        fun safelyStartActivity(context: Context?, intent: Intent) = startActivitySafe(context, intent)

        fun startActivitySafe(
            context: Context?,
            intent: Intent,
        ) {
            // A null context only logs and starts nothing. addFlags is a bitwise OR, so a caller
            // that already added FLAG_ACTIVITY_NEW_TASK gets the same flag set.
            if (context != null) {
                if (context !is Activity) {
                    Log.d("d", "Context is not Activity type. Intent flag FLAG_ACTIVITY_NEW_TASK added.")
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
                return
            }
            Log.e("d", "Can't start activity!")
        }

        fun pxToDp1(px: Float, context: Context): Int {
            val displayMetrics = context.resources.displayMetrics
            // Adding 0.5 before truncating rounds to the nearest value for non-negative input: 45
            // px at density 2.0 gives 22.5 + 0.5, which becomes 23. dpToPx truncates instead of
            // rounding.
            return ((px / displayMetrics.density) + 0.5f).toInt()
        }

        // Matching is exact and case-sensitive, so bid, an unlisted value and null all give 0.
        fun parsePrecision(
            adPrecision: String?,
        ): Int =
            when (adPrecision) {
                "BID" -> 1

                "RATE" -> 2

                "CPM" -> 3

                else -> 0
            }

        @Throws(Exception::class)
        fun getAppLovinProperty(
            key: String,
            properties: Map<String, *>,
        ): l4_2 =
            properties[key] as l4_2?
                ?: throw Exception("Internal AppLovin property with key [$key] not found.")

        @Throws(JSONException::class)
        fun getMediationExt(adRequest: com.velvovik.internal.content.AdRequestBase): String {
            // A mediation_ext option on the request is returned as its string form without
            // touching the cache.
            adRequest.getOption("mediation_ext")?.let {
                return it.toString()
            }
            if (cachedMediationExt.isEmpty()) {
                // Built only while the cache is empty, so the JSONStringer work happens once, and
                // every later call returns the same string.
                cachedMediationExt =
                    JSONStringer()
                        .apply {
                            `object`()
                                .key("mediationName").value("cas")
                                .key("mediationVersion").value("4.0.2")
                                .key("adapterVersion").value("5.3.0.0")
                                .endObject()
                        }.toString()
            }
            return cachedMediationExt
        }

        // Reads AppLovin's internal property registry through reflection
        @Suppress("UNCHECKED_CAST")
        @Throws(Exception::class)
        fun getAppLovinProperties(): Map<String, *> {
            // Class.forName loads and initializes g3_2, so its static setup has run before the
            // field is read.
            Class.forName(g3_2::class.java.name)
            // Passing null to get reads d as a static field. Accessibility is turned back off
            // after the read, and a value that is not a map throws the mismatch exception.
            val field = l4_2::class.java.getDeclaredField("d")
            field.isAccessible = true
            val value = field.get(null)
            field.isAccessible = false
            return value as? Map<String, *>
                ?: throw Exception("Internal AppLovin properties field name mismatch")
        }

        fun errorFromCode(
            code: Int,
            message: String?,
        ): errors.AdError =
            when (code) {
                -16, 20001 -> errors.AdError.c
                -11 -> errors.AdError.i
                -2 -> errors.AdError.e
                10000 -> errors.AdError.g
                601, 602 -> errors.AdError.e
                in 40000 until 40035 -> errors.AdError(10, message)
                else -> errors.AdError(0, "$message Code: $code")
            }

        fun ironSourceErrorToAdError(error: IronSourceError?): errors.AdError =
            ironSourceCodeError(error?.errorCode, error?.errorMessage)

        fun levelPlayErrorToAdError(error: LevelPlayAdError): errors.AdError =
            ironSourceCodeError(error.errorCode, error.errorMessage)

        fun vungleErrorToAdError(code: VungleError): errors.AdError {
            // Only the codes mapped to AdError(10, ...) and the fallback keep the SDK's message;
            // the other listed codes map to shared errors.AdError values.
            return when (code.code) {
                2, 201, 207, 222, 500, 30001 -> errors.AdError(10, code.errorMessage)
                6 -> errors.AdError.g
                210 -> errors.AdError.h
                212, 10001, 10002 -> errors.AdError.c
                217 -> errors.AdError.d
                304, 307 -> errors.AdError.i
                else -> errors.AdError(0, code.errorMessage)
            }
        }

        fun ironSourceCodeError(
            errorCode: Int?,
            message: String?,
        ): errors.AdError {
            if (errorCode == null) {
                return errors.AdError(0, "Null error")
            }
            // 510 gives code 3, 608 gives 8 and 1022 gives 12 with no message. 604 replaces the
            // SDK text with a fixed one. Unlisted codes give code 0 with the code appended, so
            // message x and code 9999 give "x; IS Code: 9999".
            return when (errorCode) {
                509, 606, 1024, 1035, 1058, 1158, 621, 3306 -> errors.AdError.c
                510 -> errors.AdError(3, message)
                520 -> errors.AdError.e
                526 -> errors.AdError.f
                604 -> errors.AdError(0, "Frequency capped")
                1064, 1065, 1066, 1067, 1068, 1069, 1051, 1054, 1023, 1057 -> errors.AdError(1, message)
                600, 601, 602, 603, 607, 612, 1010 -> errors.AdError(7, message)
                508 -> {
                    // 508 is split by text: a message containing "response does not contain" gives
                    // code 10, and any other message, including null, gives code 7.
                    if (message != null && message.contains("response does not contain")) {
                        errors.AdError(10, message)
                    } else {
                        errors.AdError(7, message)
                    }
                }

                1063, 501, 502, 505, 506, 615, 616, 715, 1018, 1019, 1020, 1021, 1029, 1031, 2, 527, 626, 624 ->
                    errors.AdError(10, message)

                1022, 1036 -> errors.AdError(12, null)
                608, 609, 1032, 1033, 1052, 1055 -> errors.AdError(8, message)
                else -> errors.AdError(0, "$message; IS Code: $errorCode")
            }
        }

        // Exact matches are tried first, then substring checks. A null message, or one holding any
        // listed no-ads phrase, gives errors.AdError.c.
        fun errorFromMessage(message: String?): errors.AdError {
            if (message != null) {
                // The comparison is exact and case-sensitive. EXCEPTION_RETURN_EMPTY and has no
                // bid return the same value as the no-ads substrings below.
                when (message) {
                    "EXCEPTION_UNIT_NOT_FOUND" -> return errors.AdError(10, "Can not find the unitID in dashboard")
                    "EXCEPTION_UNIT_BIDDING_TYPE_ERROR" ->
                        return errors.AdError(10, "Bidding type is error\uff0crecreate a new unitID for bid")
                    "EXCEPTION_FILTER_BY_PLACEMENTID_INCONSISTENT" -> return errors.AdError(10, "PlacementId is incorrect")
                    "init error", "EXCEPTION_IV_RECALLNET_INVALIDATE" -> return errors.AdError.g
                    "unit not found app", "EXCEPTION_UNIT_NOT_FOUND_IN_APP" ->
                        return errors.AdError(10, "Can not find the unitID of the appID")
                    "EXCEPTION_APP_NOT_FOUND" -> return errors.AdError(10, "Can not find the appId")
                    "EXCEPTION_RETURN_EMPTY", "has no bid" -> return errors.AdError.c
                    "EXCEPTION_UNIT_ADTYPE_ERROR" -> return errors.AdError(10, "The adtype of the unitID is wrong")
                    "EXCEPTION_SIGN_ERROR" -> return errors.AdError(10, "AppID and appKey do not match correctly")
                    "APP ALREADY INSTALLED" -> return errors.AdError(2, "APP ALREADY INSTALLED")
                }
                // Reached only when no exact match returned. "load no ad for slot" contains load
                // no ad and gives errors.AdError.c. "Network error on request" gives
                // errors.AdError.e.
                if (!message.contains("no ads available can show") &&
                    !message.contains("no ads available") &&
                    !message.contains("no server ads available") &&
                    !message.contains("no ads source") &&
                    !message.contains("load no ad")
                ) {
                    // The network exception comparison ignores case but has to match the whole
                    // message; every other message becomes code 0 with its text.
                    if (!message.contains("Network error") && !"network exception".equals(message, ignoreCase = true)) {
                        return errors.AdError(0, message)
                    }
                    return errors.AdError.e
                }
            }
            return errors.AdError.c
        }

        fun translateError(error: AdError): errors.AdError {
            // This handles the AdError from sg.bigo.ads.api. Codes mapped to code 10 keep the
            // network's message, and 1003, 1011 and 1025 share errors.AdError.e. Unlisted codes
            // give code 0 with only the message, without the code appended as errorFromCode does.
            return when (error.code) {
                1001, 1002, 1007, 1019, 1100, 1013, 1014, 1015, 1016 -> errors.AdError(10, error.message)
                1003, 1011, 1025 -> errors.AdError.e
                1004 -> errors.AdError.c
                1017 -> errors.AdError.f
                2000 -> errors.AdError.i
                else -> errors.AdError(0, error.message)
            }
        }

        fun setAppLovinProperty(
            sdk: AppLovinSdk,
            property: l4_2,
            value: Any?,
        ) {
            val core = sdk.a()
            val settings = core.h0()
            // The property and value are passed on unchanged, with no type check here.
            settings.a(property, value)
        }

        fun removeFromAppLovinTracker(
            sdk: AppLovinSdk,
            spec: u2_2,
        ) {
            val core = sdk.a()
            val tracker = core.T()
            tracker.a(spec)
            // The log line is written only when ServiceRegistry.isDebug() is true, and the removal happens either
            // way.
            if (ServiceRegistry.isDebug()) {
                Log.d("CAS.AI_C", "Winning ad removed from AL tracker " + spec.adUnitId)
            }
        }

        fun reportKidozError(
            ad: com.velvovik.mediation.MediationAd,
            error: KidozError?,
        ) {
            // A null error fails with reason 0 and no message.
            if (error == null) {
                ad.notifyFailed(0, null)
                return
            }
            // 101 maps to reason 9 and 10404 to reason 3, both without a message. Any other code
            // fails at once with reason 0 and the error's message, so notifyFailed runs exactly
            // once on every path.
            val reason = when (error.errorCode) {
                101 -> 9
                10404 -> 3
                else -> {
                    ad.notifyFailed(0, error.message)
                    return
                }
            }
            ad.notifyFailed(reason, null)
        }

        fun applyImpressionData(
            ad: com.velvovik.mediation.core.AdCore,
            data: ImpressionData?,
            auctionId: String?,
        ) {
            // Data is applied only when its auctionId equals the given one under ==, so two nulls
            // match. Null data or a different auction changes nothing and notifies no listener.
            if (data != null && data.auctionId == auctionId) {
                applyNetworkSource(ad, data.adNetwork)
                ad.revenuePrecision = parsePrecision(data.precision)
                ad.creativeId = data.creativeId
                ad.unitId = data.instanceId
                // Unlike applyLevelPlayAdInfo, there is no positive-revenue check: 0.001 gives 1.0
                // and zero gives 0.0. The listener is called only after every field is set.
                ad.costPerMille = data.revenue * 1000.0
                val listener = ad.listener
                if (listener != null) {
                    listener.onImpression(ad)
                }
            }
        }

        // The names the network adapters call some of these helpers by
        fun mapAdError(error: AdError): errors.AdError = translateError(error)

        // Shares the cache and the mediation_ext option rule of getMediationExt.
        fun buildMediationExt(adRequest: com.velvovik.internal.content.AdRequestBase): String = getMediationExt(adRequest)

        fun applyLevelPlayInfo(
            ad: com.velvovik.mediation.core.AdCore,
            info: LevelPlayAdInfo,
        ) = applyLevelPlayAdInfo(ad, info)

        fun mapLevelPlayError(error: LevelPlayAdError): errors.AdError = levelPlayErrorToAdError(error)

        fun applyKidozError(
            ad: com.velvovik.mediation.MediationAd,
            error: KidozError?,
        ) = reportKidozError(ad, error)

        fun mapErrorMessage(message: String?): errors.AdError = errorFromMessage(message)
    }
}

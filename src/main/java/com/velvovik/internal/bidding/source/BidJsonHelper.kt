/*
 * Gathers, in the companion of an abstract holder-binding base, the helpers the bidding and
 * mediation code shares: it parses bid responses into a BidParseResult, turns cached remote
 * settings and CPM floors into a MediationRequest, reads the cached or bundled settings, and adds
 * view, preference, logging and reflection utilities. buildWaterfall is the central path. It makes
 * items through createContentItem, moves bidding-capable units out of the waterfall into bidding
 * items, appends fallback entries and attaches each group to the request. Shared state lives in
 * MediationManager's registry and lock, in ScreenAd's active ad and pending timeout task, and in
 * one weakly held SharedPreferences kept here. buildWaterfall acts only on RemoteData whose
 * isCached flag is set; readCachedRemoteData sets that flag from a ten-hour expiry check.
 */
package com.velvovik.internal.bidding.source

import com.velvovik.mediation.core.AdLoadRequest
import adrequest.AdRequestParams
import ads.AdSize
import com.velvovik.internal.PackageUtils
import com.velvovik.internal.bidding.BiddingAdRequest
import com.velvovik.internal.bidding.BiddingGroup
import com.velvovik.internal.bidding.BiddingItem
import com.velvovik.internal.bidding.BidUnitRequest
import com.velvovik.internal.content.AdRequestBase
import com.velvovik.internal.content.screen.ScreenAd
import com.velvovik.internal.content.screen.ScreenContent
import com.velvovik.internal.content.screen.TimeoutTask
import com.velvovik.internal.mediation.AdUnit
import com.velvovik.internal.mediation.AdUnitGroup
import com.velvovik.internal.mediation.ComparatorAdapter
import com.velvovik.internal.mediation.InvalidAdapter
import com.velvovik.internal.mediation.MediationFactory
import com.velvovik.internal.mediation.MediationManager
import com.velvovik.internal.mediation.MediationRequest
import com.velvovik.internal.mediation.RemoteData
import com.velvovik.internal.mediation.ResponseGroup
import com.velvovik.internal.mediation.WaterfallEntry
import com.velvovik.internal.services.ServiceRegistry
import com.velvovik.mediation.MediationAdapter
import com.velvovik.mediation.NativeAdBase
import com.velvovik.mediation.bidding.BidParseResult
import com.velvovik.mediation.core.BiddingMediation
import com.velvovik.sdk.AdFormat
import com.velvovik.sdk.android.R
import com.velvovik.sdk.base.EventQueue
import com.velvovik.sdk.base.Scheduler
import com.velvovik.sdk.nativead.CASMediaView
import com.velvovik.sdk.nativead.NativeAdTemplateView
import holder.BaseHolder
import holder.ButtonHolder
import holder.ImageHolder
import holder.MediaHolder
import holder.TextHolder
import androidx.core.view.WindowInsetsControllerCompat
import sorting.SortComparator
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Build
import android.preference.PreferenceManager
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import java.io.File
import java.io.InputStreamReader
import java.lang.ref.WeakReference
import java.lang.reflect.InvocationTargetException
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale
import java.util.UUID
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONStringer

abstract class BidJsonHelper() {

    constructor(type: Int) : this()

    abstract fun isSupported(request: AdLoadRequest): Boolean

    /**
     * Returns Any?, so callers must cast what a subclass creates, and null is an allowed answer.
     */
    abstract fun createHolder(params: AdRequestParams): Any?

    open fun onBind(view: BaseHolder) {}

    /**
     * Each typed overload forwards to the BaseHolder overload, so a subclass can override that one
     * for shared binding and only the typed ones it needs. The cast makes the call resolve to the
     * BaseHolder overload at compile time; without it the call would pick this same overload and
     * recurse.
     */
    open fun onBind(view: ImageHolder) = onBind(view as BaseHolder)
    open fun onBind(view: TextHolder) = onBind(view as BaseHolder)
    open fun onBind(view: MediaHolder) = onBind(view as BaseHolder)
    open fun onBind(view: ButtonHolder) = onBind(view as BaseHolder)

    /**
     * Does nothing by default, so subclasses without per-view state need not override it.
     */
    open fun onViewRecycled(view: View) {}

    companion object {
        /**
         * Public and weak: getDefaultPreferences fills it on first use and fetches again once the
         * referent has been collected.
         */
        @JvmField
        var preferencesRef: WeakReference<SharedPreferences>? = null

        /**
         * Looks up each name through findMediationByName, skips names with no registered source,
         * and swaps that source's adapter for InvalidAdapter. The whole loop holds
         * MediationManager.lock, so code synchronized on that lock sees either none or all of the
         * swaps. The message only feeds the verbose log line.
         */
        fun disableAdapters(localizedMessage: String?, mediationList: List<String>) {
            synchronized(MediationManager.lock) {
                for (mediation in mediationList) {
                    val source = findMediationByName(mediation) ?: continue
                    if (ServiceRegistry.isVerbose) {
                        Log.println(
                            Log.DEBUG, "CAS.AI",
                            "Service: ${source.networkName} Adapter disabled by $localizedMessage"
                        )
                    }
                    source.adapter = InvalidAdapter
                }
            }
        }

        /**
         * Clears any click listener before setting the text. Null or empty text hides the view
         * with GONE, so it takes no layout space, and non-empty text makes it VISIBLE again, which
         * matters for reused views.
         */
        fun setTextOrHide(view: TextView, text: String?) {
            if (view.hasOnClickListeners()) {
                view.setOnClickListener(null)
            }
            view.text = text
            view.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        }

        /**
         * Rebuilds the media slot from scratch: it removes all views, checks the slot against the
         * renderer's media size, then places the ad's own media view to fill the container. The
         * view ends VISIBLE only on the full path; a slot that is too short or a null media view
         * leaves it GONE.
         */
        fun setupMediaView(view: CASMediaView, nativeAd: NativeAdBase, ad: NativeAdTemplateView) {
            view.removeAllViews()
            val imageSize = ad.renderer.mediaSize
            // With no media size from the renderer, both size checks are skipped and the media
            // view is always tried.
            if (imageSize != null) {
                val requiredHeight = nativeAd.getMediaContentHeightRequired()
                // A slot shorter than the ad's required media height can't show the content, so
                // the view is hidden and no media view is created.
                if (imageSize.height < requiredHeight) {
                    view.visibility = View.GONE
                    return
                } else if (imageSize.height > 300) {
                    val layoutParams = view.layoutParams
                    if (layoutParams != null) {
                        val center = view.imageScaleType == ImageView.ScaleType.CENTER_CROP
                        layoutParams.width = if (center) ViewGroup.LayoutParams.MATCH_PARENT
                        else ViewGroup.LayoutParams.WRAP_CONTENT
                        view.layoutParams = layoutParams
                    }
                }
            }
            // A null result hides the container. The log line needs debug mode and a listener, but
            // the early return happens either way.
            val mainView = nativeAd.createMediaContentView(view.context)
            if (mainView == null) {
                view.visibility = View.GONE
                if (ServiceRegistry.isDebug()) {
                    val listener = nativeAd.listener
                    if (listener != null) {
                        Log.println(Log.INFO, "CAS.AI", "${listener.logTag}: MediaContentView is null")
                    }
                }
                return
            }
            // Detached first because a view that still has a parent can't be added to another
            // ViewGroup; addView would throw.
            mainView.removeFromParent()

            val aspectRatio = nativeAd.getMediaContentAspectRatio()
            // An aspect ratio of exactly 0 falls back to 16:9, about 1.78; any other value is used
            // as it is.
            view.setAspectRatio(if (aspectRatio == 0f) 16f / 9f else aspectRatio)
            if (mainView is ImageView) {
                mainView.scaleType = view.imageScaleType
            }
            view.addView(mainView, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            ))
            view.visibility = View.VISIBLE
        }

        /**
         * This function and the View extension below would both compile to a static
         * removeFromParent(View) on the companion. The JvmName gives this one a distinct JVM name
         * so the two can coexist, and it only delegates.
         */
        @JvmName("removeViewFromParent")
        fun removeFromParent(view: View) = view.removeFromParent()

        /**
         * Does nothing when the parent is absent or not a ViewGroup. Any exception from removeView
         * is logged and swallowed, so callers can detach a view without guarding the call.
         */
        fun View.removeFromParent() {
            try {
                (parent as? ViewGroup)?.removeView(this)
            } catch (e: Throwable) {
                Log.println(Log.ERROR, "CAS.AI", "Service: Remove View from parent failed: $e")
            }
        }

        /**
         * Encodes a string as its length followed by its first character in lower case: "Banner"
         * gives "6b". An empty string gives an empty result instead of failing on first().
         */
        fun String.lengthAndInitial(): String {
            if (isEmpty()) return ""
            return length.toString() + first().lowercaseChar()
        }

        /**
         * Walks seatbid, then each seatbid's bid array, and returns the first bid that matches, in
         * array order rather than by price. The bid is wrapped with its seat name and the
         * response's bid id and currency. Null means no usable bid: an empty response, no seatbid
         * array, or no match. getJSONObject throws JSONException when an element is not an object,
         * hence the declared exception.
         */
        @Throws(JSONException::class)
        fun parseBidResponse(bidImpId: String, bidResponse: JSONObject): BidParseResult? {
            if (bidResponse.length() == 0) return null

            val seatbids = bidResponse.optJSONArray("seatbid") ?: return null
            for (i in 0 until seatbids.length()) {
                val seatbid = seatbids.getJSONObject(i)
                // A seatbid without a bid array is skipped, not treated as an error.
                val bids = seatbid.optJSONArray("bid") ?: continue

                for (s in 0 until bids.length()) {
                    val bid = bids.getJSONObject(s)
                    // Empty bid objects are skipped even when one is the only bid in its array.
                    if (bid.length() == 0) continue

                    // A single bid is accepted whatever its impression id
                    if (bids.length() == 1 || bid.optString("impid") == bidImpId) {
                        // Missing fields take defaults: currency "USD", price 0.0, and empty
                        // strings from optString for seat, bid id and markup.
                        return BidParseResult(
                            winnerBid = bid,
                            seatName = seatbid.optString("seat"),
                            bidId = bidResponse.optString("bidid"),
                            currency = bidResponse.optString("cur", "USD"),
                            price = bid.optDouble("price", 0.0),
                            markup = bid.optString("adm")
                        )
                    }
                }
            }
            return null
        }

        /**
         * Appends the four ints in argument order, i first. The stringer must be at a point where
         * values are accepted, such as inside an open array, or JSONStringer throws.
         */
        @Throws(JSONException::class)
        fun writeIntValues(i: Int, stringer: JSONStringer, i1: Int, i2: Int, i3: Int) {
            stringer.value(i)
            stringer.value(i1)
            stringer.value(i2)
            stringer.value(i3)
        }

        /**
         * Opens an array and returns the same stringer for chaining; the caller must close it with
         * endArray.
         */
        @Throws(JSONException::class)
        fun keyArray(stringer: JSONStringer): JSONStringer = stringer.array()

        /**
         * Writes the int on the first stringer, then starts the key on the second and returns the
         * second. When one stringer is passed twice, this finishes one object field and begins the
         * next.
         */
        @Throws(JSONException::class)
        fun writeIntAndKey(
            i: Int,
            stringer: JSONStringer,
            stringer1: JSONStringer,
            key: String
        ): JSONStringer {
            stringer.value(i)
            return stringer1.key(key)
        }

        /**
         * Begins a JSON object and returns the same stringer for chaining; endObject must close
         * it.
         */
        @Throws(JSONException::class)
        fun openObject(stringer: JSONStringer, message: String): JSONStringer = stringer.`object`()

        /**
         * Prefix and message are joined with no separator, so the prefix carries its own, as in
         * "Service: ".
         */
        fun printLog(priority: Int, prefix: String, message: String) {
            Log.println(priority, "CAS.AI", prefix + message)
        }

        /**
         * Reads a system property by reflection through the hidden
         * android.os.SystemProperties.get(String). Any failure, from a missing class or method to
         * an invocation error, is swallowed and yields null.
         */
        fun readSystemProperty(key: String): String? {
            try {
                val name = "android.os.SystemProperties"
                val spClazz = Class.forName(name)
                val method = spClazz.getDeclaredMethod("get", String::class.java)
                val result = method.invoke(null, key)
                // The value is trimmed. An empty result or a lone "." counts as unset and returns
                // null without logging.
                val prop = result?.toString()?.trim()
                if (prop?.isNotEmpty() == true && prop != ".") {
                    Log.println(Log.WARN, "CAS.AI", "Service: Apply system property: $key $prop")
                    return prop
                }
            } catch (e: Throwable) {
            }
            return null
        }

        /**
         * Hashes the UTF-8 bytes of the message with the pepper bytes appended after them, and
         * returns the 16-byte MD5 digest as 32 lowercase hex characters. A null pepper hashes the
         * message alone.
         */
        @Throws(NoSuchAlgorithmException::class)
        fun md5Hex(message: String, pepper: ByteArray?): String {
            val base = message.toByteArray()
            val data: ByteArray
            if (pepper != null) {
                // copyOf pads the message bytes with zeros to the combined length, and arraycopy
                // then fills that tail with the pepper.
                data = base.copyOf(base.size + pepper.size)
                System.arraycopy(pepper, 0, data, base.size, pepper.size)
            } else {
                data = base
            }

            var i = 0
            var md: MessageDigest
            // getInstance is tried up to four times, the first try plus three retries, before its
            // NoSuchAlgorithmException is rethrown to the caller.
            while (true) {
                try {
                    md = MessageDigest.getInstance("MD5")
                    md.update(data)
                    break
                } catch (e: NoSuchAlgorithmException) {
                    if (i < 3) {
                        i++
                        continue
                    }
                    throw e
                }
            }
            val bytes: ByteArray = md.digest()
            return try {
                val hexDigits = "0123456789abcdef".toCharArray()
                val out = StringBuilder(bytes.size * 2)
                for (b in bytes) {
                    val i = b.toInt()
                    // Each byte becomes two digits, high nibble first. Masking with 0xF after the
                    // shift drops the sign extension of negative bytes, so -1 gives "ff".
                    out.append(hexDigits[i shr 4 and 0xF])
                    out.append(hexDigits[i and 0xF])
                }
                out.toString()
            } catch (e: Throwable) {
                // Fallback formatting: BigInteger(1, ...) reads the digest as unsigned and %032X
                // pads to 32 digits, so leading zero bytes survive. The result is lowercased to
                // match the main path.
                String.format("%032X", BigInteger(1, bytes))
                    .lowercase(Locale.ROOT)
            }

        }

        /**
         * Appends the stack trace text to the caller's builder, which keeps it, and returns the
         * builder's full text, including what it held before.
         */
        fun appendStackTrace(e: Throwable, log: StringBuilder): String {
            log.append(Log.getStackTraceString(e))
            return log.toString()
        }

        /**
         * Returns the stored id, or creates one on the first call: a random UUID without dashes,
         * 32 hex characters. The id is saved with apply, so the write is asynchronous while the
         * new id is returned at once.
         */
        fun getOrCreateInstallId(preferences: SharedPreferences): String {
            var id = preferences.getString("cas_install_id", null)
            if (id == null) {
                id = UUID.randomUUID().toString()
                    .replace("-", "")
                preferences.edit().putString("cas_install_id", id).apply()
            }
            return id
        }

        /**
         * Maps the response's nbr code to a label. A missing or non-numeric nbr reads as 0 through
         * optInt and, like any code outside 1 to 10, gives "No bid".
         */
        fun getNoBidReason(json: JSONObject): String {
            return when (json.optInt("nbr")) {
                1 -> "Technical Error"      // Technical Error
                2 -> "Invalid Request"      // Invalid Request
                3 -> "Known Web Spider"     // Known Web Spider
                4 -> "Suspected Non-Human Traffic" // Suspected Non-Human Traffic
                5 -> "Cloud, Data center, or Proxy IP" // Cloud, Data center, or Proxy IP
                6 -> "Unsupported Device"   // Unsupported Device
                7 -> "Blocked Publisher or Site"// Blocked Publisher or Site
                8 -> "Unmatched User"       // Unmatched User
                9 -> "Daily Reader Cap Met" // Daily Reader Cap Met
                10 -> "Daily Domain Cap Met" // Daily Domain Cap Met
                else -> "No bid"
            }
        }

        /**
         * Copies the object's top-level entries into a map with lowercased keys; nested values
         * stay JSON objects or arrays. The root locale keeps the keys independent of the device
         * locale. Keys that differ only in case collide, and the one iterated last wins.
         */
        @Throws(JSONException::class)
        fun lowerCaseKeys(json: JSONObject): HashMap<String, Any> {
            val newTokens = HashMap<String, Any>(json.length())
            for (key in json.keys()) {
                newTokens[key.lowercase(Locale.ROOT)] = json[key]
            }
            return newTokens
        }

        /**
         * Gives a three-way answer: true or false when the package lists requested permissions,
         * and null when it lists none or the package lookup throws. Callers must treat null as
         * unknown, not as not requested.
         */
        fun isPermissionRequested(context: Context, permission: String): Boolean? {
            val log = "Find $permission"
            try {
                val permissions = PackageUtils.getPackageInfo(PackageManager.GET_PERMISSIONS, context)
                    .requestedPermissions

                if (permissions != null) {
                    return permissions.contains(permission)
                }
            } catch (e: Throwable) {
                Log.println(Log.ERROR, "CAS.AI", "Service: $log: $e")
            }
            return null
        }

        /**
         * Converts the ad size from dp to pixels with the display density, rounding by adding 0.5
         * before truncating, and caps the height at 250 dp. For 320x50 at density 2.625: 320 ×
         * 2.625 + 0.5 = 840.5 gives 840 px wide, and 50 × 2.625 + 0.5 = 131.75 gives 131 px high.
         */
        fun createLayoutParams(
            adSize: AdSize,
            application: Application
        ): ViewGroup.LayoutParams {
            val metrics = application.resources.displayMetrics
            val height = if (adSize.height < 250) adSize.height else 250
            return ViewGroup.LayoutParams(
                (adSize.width * metrics.density + 0.5f).toInt(),
                (height * metrics.density + 0.5f).toInt()
            )
        }

        fun createAdLayoutParams(adSize: AdSize, application: Application) = createLayoutParams(adSize, application)

        /**
         * Uses the same dp-to-pixel rounding as createLayoutParams but has no height cap. The size
         * code picks a fixed AdSize for 0, 1 and 2; the given adSize is used only for any other
         * code, such as -1.
         */
        fun createSizedLayoutParams(
            adSize: AdSize,
            application: Application,
            size: Int
        ): ViewGroup.LayoutParams {
            val metrics = application.resources.displayMetrics

            val sizedAd = when (size) {
                0 -> AdSize.SMALL
                1 -> AdSize.MEDIUM
                2 -> AdSize.LARGE
                else -> adSize
            }
            return ViewGroup.LayoutParams(
                (metrics.density * sizedAd.width + 0.5f).toInt(),
                (metrics.density * sizedAd.height + 0.5f).toInt()
            )
        }

        /**
         * Runs the queued tasks in list order from the head. Clearing head before the loop leaves
         * the queue empty while the detached chain runs.
         */
        fun dispatchPendingEvents(eventQueue: EventQueue<*>) {
            var iterator = eventQueue.head
            eventQueue.head = null
            while (iterator != null) {
                // next is read before the task runs, so a task that changes its own node's link
                // doesn't change which task runs next.
                val next = iterator.next
                try {
                    iterator.task.run()
                } catch (e: Throwable) {
                    Log.e("CAS", "From event", e)
                }
                iterator = next
            }
        }

        /**
         * Handles a newly current activity for the active screen ad. It decides whether the change
         * counts as leaving the ad and, if so, starts the impression timeout. Any pending timeout
         * is cancelled first, so each call either schedules a new one or leaves none.
         */
        @Throws(PackageManager.NameNotFoundException::class)
        fun onActivityChanged(activity: Activity) {
            ScreenAd.pendingTask?.cancel()
            ScreenAd.pendingTask = null
            val ad = ScreenAd.activeAd ?: return
            val impression = ad.impression
            if (impression == null) return
            val activeClass: Class<*> = activity.javaClass
            val isActive = activeClass == ad.activityClass
            val lastActive = ad.lastActivityClass
            // The first activity seen that is not the ad's own is recorded as the last activity,
            // and nothing else happens. While no activity is recorded, changes to the ad's own
            // activity are ignored.
            if (lastActive == null) {
                if (!isActive) ad.lastActivityClass = activeClass
                return
            }
            // Returning to the recorded activity never starts a timeout, and neither does a unit
            // labelled "Core".
            if (activeClass == lastActive) return
            if ((ad.content as ScreenContent).adUnit?.label == "Core") return

            var isSingleTaskLaunch = false
            // The launch-mode check runs only when the registry enables it and only for an intent
            // in the launcher category. On API 33 and up getActivityInfo needs the
            // ComponentInfoFlags overload, and older levels use the int-flags one.
            // NameNotFoundException from either reaches the caller.
            if (ServiceRegistry.isRestartCheckEnabled()) {
                val appIntent = activity.intent
                if (appIntent != null && appIntent.hasCategory(Intent.CATEGORY_LAUNCHER)) {
                    val activityInfo = if (Build.VERSION.SDK_INT >= 33) {
                        activity.packageManager.getActivityInfo(
                            activity.componentName,
                            PackageManager.ComponentInfoFlags.of(0)
                        )
                    } else {
                        activity.packageManager.getActivityInfo(activity.componentName, 0)
                    }
                    isSingleTaskLaunch =
                        activityInfo.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK
                }
            }
            val unit = impression.unit
            when {
                // There are three outcomes. A single-task launcher activity always goes on to the
                // timeout, and blocks the reward too when the unit's config has that flag. The
                // ad's own activity goes on only with its config flag. Any other activity returns.
                isSingleTaskLaunch -> {
                    Log.println(Log.WARN, "CAS.AI", "${ad.logTag}: Launch single task ${activeClass.name}")
                    if (unit.config.hasFlag("no_reward_abuse_restart")) {
                        Log.println(
                            Log.WARN, "CAS.AI",
                            "${ad.logTag}: Block user reward for Restart Single task activity abuse"
                        )
                        impression.blockReward(4)
                    }
                }

                isActive -> {
                    if (!unit.config.hasFlag("screenad_break_osaa")) return
                }

                else -> return
            }

            // The timeout is skipped when bit 0x10 of the impression options is set. Otherwise the
            // delay comes from config, 1500 ms by default, and the reason is 1 for a single-task
            // launch and 2 for the ad's own activity.
            if (impression.options and 0x10 != 0x10) {
                scheduleImpressionTimeout(
                    unit.config.getIntOrDefault(1500, "screenad_break_dfc"),
                    if (isSingleTaskLaunch) 1 else 2,
                    ad
                )
            }
        }

        /**
         * Keeps at most one pending timeout in ScreenAd.pendingTask: a new one cancels the
         * previous one before replacing it. A delay of 0 or less only logs in verbose debug mode
         * and returns, leaving any existing pending task untouched.
         */
        fun scheduleImpressionTimeout(delay: Int, reason: Int, ad: ScreenAd) {
            if (ServiceRegistry.isDebug()) {
                if (ServiceRegistry.isVerbose) {
                    Log.println(
                        Log.VERBOSE, "CAS.AI",
                        "${ad.logTag}: Impression ad timeout #$reason ${
                            if (delay <= 0) "disabled by remote config"
                            else "began $delay ms"
                        }"
                    )
                }
            }
            if (delay <= 0) return
            // The task holds the ad weakly, so a pending timeout does not keep the ad in memory.
            val ref = WeakReference(ad)
            ScreenAd.pendingTask?.cancel()
            ScreenAd.pendingTask = Scheduler.schedule(delay, TimeoutTask(reason, ref))
        }

        /**
         * Creates a request item through MediationFactory and sets its CPM. It links the item to
         * the unit and the source's adapter only when that adapter's config has no overrideId.
         * Otherwise the item comes back without adUnit and adapter, and buildWaterfall skips it in
         * both of its passes.
         */
        fun createContentItem(
            format: AdFormat,
            adUnit: AdUnit,
            costPerMille: Double,
            casId: String
        ): AdRequestBase {
            val item = MediationFactory.create(format, casId)
            item.costPerMille = costPerMille

            val mediation = adUnit.source
            val adapter = mediation.getOrCreateUnit(true)
            if (adapter.config.overrideId == null) {
                item.adUnit = adUnit
                item.adapter = adapter
            }
            return item
        }

        /**
         * Builds the load plan for a format: a waterfall of floor-priced items, some of which move
         * into bidding items, plus fallback entries, grouped into a MediationRequest. Returns null
         * when the data is not cached, or when no floor yields an item outside remote mode.
         */
        fun buildWaterfall(
            format: AdFormat,
            casId: String,
            remoteData: RemoteData,
            cpmFloors: FloatArray?
        ): MediationRequest? {
            if (remoteData.isCached) {
                val remoteUnits = remoteData.units
                val waterfall = ArrayList<AdRequestBase?>(remoteUnits.size / 2)
                // Floors line up with remoteUnits by index. Only a positive floor for an existing
                // unit not labelled "Core" makes an item, so a null floor array gives an empty
                // waterfall. For example, floors [0.0, 1.5, 2.0] over three units make items for
                // the second and third units only.
                cpmFloors?.forEachIndexed { index, float ->
                    if (float > 0f
                        && index < remoteUnits.size
                        && remoteUnits[index].label != "Core"
                    ) {
                        waterfall.add(createContentItem(format, remoteUnits[index], float.toDouble(), casId))
                    }
                }
                // A single item needs no sort. With no items the request is still built in remote
                // mode, where bidding stays empty and only fallback entries fill it.
                if (waterfall.size > 1) {
                    waterfall.sortWith(ComparatorAdapter(SortComparator(1)))
                } else if (waterfall.isEmpty() && !ServiceRegistry.isRemoteMode()) {
                    return null
                }
                val biddingItems = ArrayList<BiddingItem>()
                val formatFlags = format.biddingFlags
                val biddingFlagsWithBanner = formatFlags or 8
                // A banner size goes to the format bidding call only for size types 0 and 5; every
                // other type passes null.
                val bannerSize = when (format.adSizeType) {
                    0 -> AdSize.SMALL
                    5 -> AdSize.LARGE
                    else -> null
                }

                // This pass turns items into bidding requests. Each item that moves is set to null
                // in place and its adapter is disabled. Replacing elements rather than removing
                // them keeps the indexed iteration valid.
                waterfall.forEachIndexed { index, item ->
                    if (item == null) return@forEachIndexed
                    val adUnit = item.adUnit ?: return@forEachIndexed
                    val adapter = item.adapter ?: return@forEachIndexed
                    val mediationBidding = adapter.supportBidding()
                    // The adapter must support every bit of the format's bidding flags; if any bit
                    // is missing, the item stays in the waterfall.
                    if (mediationBidding and formatFlags != formatFlags) return@forEachIndexed

                    // Migrate to own content
                    val altMediation = adUnit.getSetting("mediation")
                    // A unit setting that names one of three known mediations, in any case, moves
                    // the unit there when that mediation is not already its source. Each of the
                    // two steps runs on its own and is only logged on failure. The item leaves the
                    // waterfall even if both steps fail.
                    if (!altMediation.isNullOrEmpty()) {
                        val newMediation = when (altMediation.lowercase()) {
                            "admob" -> MediationManager.admob
                            "max" -> MediationManager.max
                            "is" -> MediationManager.ironSource
                            else -> null
                        }
                        if (newMediation != null && newMediation != adUnit.source) {
                            if (ServiceRegistry.isVerbose) {
                                Log.println(
                                    Log.VERBOSE, "CAS.AI",
                                    "${adapter.logTag}: Migrate to '${altMediation.uppercase()}' mediation"
                                )
                            }
                            try {
                                adapter.migrateToMediation(newMediation.id)
                            } catch (e: Throwable) {
                                Log.println(Log.WARN, "CAS.AI", "${adapter.logTag}: Migrate to mediation failed: $e")
                            }
                            try {
                                newMediation.getOrCreateUnit(true).connectToOwnMediation(adUnit)
                            } catch (e: Throwable) {
                                Log.println(Log.WARN, "CAS.AI", "${adapter.logTag}: Connect to mediation failed: $e")
                            }
                            adapter.config.isEnabled = false
                            waterfall[index] = null
                            return@forEachIndexed
                        }
                    }

                    // Without bit 0x400 in its bidding support, the adapter keeps its item in the
                    // waterfall.
                    if ((mediationBidding and 0x400) == 0) return@forEachIndexed

                    try {
                        if (adapter is MediationAdapter) {
                            // Native bidding of the adapter is requested in addition to the format bidding
                            if (formatFlags == 1 &&
                                mediationBidding and 0x200 != 0
                            ) {
                                // This extra call uses the format flags with bit 8 added and no
                                // banner size, and its result is relabelled as a native request.
                                adapter.initBidding(
                                    biddingFlagsWithBanner,
                                    adUnit,
                                    null
                                )?.let {
                                    val nativeItem = BidUnitRequest(it, item)
                                    nativeItem.request.format = AdFormat.NATIVE
                                    biddingItems.add(nativeItem)
                                    adapter.config.isEnabled = false
                                    waterfall[index] = null
                                }
                            }

                            // Both calls may succeed, so one item can feed two bidding requests.
                            // The item leaves the waterfall after either success, and a null
                            // result adds nothing.
                            adapter.initBidding(
                                formatFlags,
                                adUnit,
                                bannerSize
                            )?.let {
                                biddingItems.add(BidUnitRequest(it, item))
                                adapter.config.isEnabled = false
                                waterfall[index] = null
                            }

                            return@forEachIndexed
                        } else if (adapter is BiddingMediation) {
                            if (item.hasUnitIdFor(adapter.config)) {
                                biddingItems.add(BiddingAdRequest(adUnit, item))
                                adapter.config.isEnabled = false
                                waterfall[index] = null
                            }
                            return@forEachIndexed
                        }
                        // Any other adapter gets a bidding request from the factory, or keeps its
                        // item in the waterfall when the factory returns null.
                        MediationFactory.createBidding(
                            item,
                            adUnit,
                            adapter,
                            remoteData
                        )?.let {
                            biddingItems.add(it)
                            adapter.config.isEnabled = false
                            waterfall[index] = null
                        }
                    } catch (e: Throwable) {
                        // The item keeps whatever state it had when the exception came: if an
                        // earlier success already removed it, it stays removed.
                        Log.println(Log.ERROR, "CAS.AI", "${adapter.logTag}: ${format.label}: $e")
                    }
                }

                // A non-zero mediation mode turns on the fallback entries below.
                val fallback = remoteData.mediationMode != 0
                // Stays set until a waterfall unit of source 13 is found
                var sourcePending = fallback
                val priorityWaterfall = ArrayList<WaterfallEntry>()
                waterfall.forEach {
                    if (it == null) return@forEach
                    val mediationUnit = it.adUnit ?: return@forEach
                    // Items with no adapter, or whose adapter doesn't allow waterfall loading next
                    // to bidding, are dropped here.
                    if (it.adapter?.isWaterfallAllowedWithBidding() != true) return@forEach
                    if (sourcePending && mediationUnit.source.id == 13) {
                        sourcePending = false
                    }
                    val newItem = WaterfallEntry(mediationUnit, it)
                    priorityWaterfall.add(newItem)
                }
                // Because the pending flag starts equal to fallback, Endless is added only in
                // fallback mode and only after a kept unit of source 13. Both extra entries go
                // last, with a CPM of -1.0 and a fixed unit id.
                if (fallback && !sourcePending) {
                    val speed = AdUnit(MediationManager.endless, "Endless")
                    val item = createContentItem(format, speed, -1.0, casId)
                    item.unitId = speed.label
                    val newItem = WaterfallEntry(speed, item)
                    priorityWaterfall.add(newItem)
                }
                // LastPage is appended in fallback mode or remote mode, after Endless when both
                // apply.
                if (fallback || ServiceRegistry.isRemoteMode()) {
                    val speed = AdUnit(MediationManager.lastPage)
                    val item = createContentItem(format, speed, -1.0, casId)
                    item.unitId = "LastPage"
                    val newItem = WaterfallEntry(speed, item)
                    priorityWaterfall.add(newItem)
                }

                var maxLevel = 0
                var biddingLevel = 0
                val flags = remoteData.formatFlags
                // Levels stay 0 unless the format is not rewarded, the waterfall has at least 10
                // entries and bit 1 of the size type's flags is clear. The size check also keeps
                // maxOf from throwing on an empty list. For example, bidding levels 2 and 5 with
                // waterfall levels up to 3 give biddingLevel 5 and maxLevel 5.
                if (format != AdFormat.REWARDED &&
                    priorityWaterfall.size >= 10 &&
                    flags[format.adSizeType] and 1 != 1
                ) {
                    biddingLevel = maxOf(0, biddingItems.maxOfOrNull { it.unit.level } ?: 0)
                    maxLevel = maxOf(biddingLevel, priorityWaterfall.maxOf { it.unit.level })
                }
                // Bit 2 of the same flags sets the waterfall group's fair option.
                val waterfallRequest = ResponseGroup(
                    entries = priorityWaterfall.toTypedArray(),
                    fair = (flags[format.adSizeType] and 2) == 2
                )
                // The bidding group, when there is one, comes before the waterfall group.
                val units: Array<AdUnitGroup> = if (biddingItems.isEmpty()) arrayOf(waterfallRequest)
                else arrayOf(
                    BiddingGroup(
                        items = biddingItems.toTypedArray(),
                        biddingFloodLevel = biddingLevel
                    ),
                    waterfallRequest
                )
                val request = MediationRequest(format, units, maxLevel)
                // Groups are attached only after the request exists, since the request is built
                // from this same array.
                units.forEach {
                    it.attach(request)
                    if (ServiceRegistry.isVerbose) {
                        Log.println(Log.DEBUG, "CAS.AI", "${it.logTag}: Init ${it.unitCount()} ad units")
                    }
                }
                return request
            }
            return null
        }

        /**
         * An id outside the registry's range, or a null slot, gives the unknown source instead of
         * null.
         */
        fun getMediationById(adSourceId: Int): MediationManager {
            return MediationManager.byId.getOrNull(adSourceId) ?: MediationManager.unknown
        }

        /**
         * Searches from the end, so with duplicate names the last registered source wins; null
         * slots are skipped.
         */
        fun findMediationByName(mediation: String): MediationManager? {
            for (source in MediationManager.units.asReversed()) {
                if (source?.getName() == mediation) {
                    return source
                }
            }
            return null
        }

        /**
         * Parses the suffix's cache file into RemoteData and marks it cached only when the refresh
         * time stored under the suffixed key is no more than 10 hours old. A missing file returns
         * null quietly; a read or parse failure is logged and also returns null.
         */
        fun readCachedRemoteData(context: Context, prefSuffix: String): RemoteData? {
            try {
                val file = getCacheFile(context, prefSuffix)
                if (file.exists()) {
                    val cached = file.readText(Charsets.UTF_8)
                    val data = RemoteData(JSONObject(cached))
                    val preferences = context.getSharedPreferences("com.cleversolutions.ads.file", Context.MODE_PRIVATE)
                    data.isCached = !isCacheExpired(preferences, "adsremotelasttime$prefSuffix", 10L)
                    return data
                }
            } catch (e: Throwable) {
                Log.println(Log.ERROR, "CAS.AI", "Service: Read data from cache: $e")
            }
            return null
        }

        /**
         * The file lives in the app's cache directory, which the system may clear, so a missing
         * file is an expected case.
         */
        fun getCacheFile(context: Context, prefSuffix: String): File {
            return File(context.cacheDir, "CAStata$prefSuffix")
        }

        /**
         * Loads the bundled settings resource for the suffix, looking first in the app's package,
         * then in the package that holds the library's own cas_settings resource. It clears the
         * loaded units, groups, signals, waterfall cache and load count, and removes waterfallName
         * from the raw JSON.
         */
        fun loadSettings(context: Context, prefSuffix: String): RemoteData? {
            try {
                val resName = "cas_settings$prefSuffix"
                var resId = findRawResourceId(context, resName, context.packageName)
                if (resId == 0) {
                    resId = findRawResourceId(context, resName, context.resources
                        .getResourcePackageName(R.raw.cas_settings))
                }
                // A resource found in neither package goes through the same not-found catch as a
                // failed lookup, which logs a warning with the app's package name.
                if (resId == 0) throw Resources.NotFoundException()
                val stream = context.resources.openRawResource(resId)
                val cached = InputStreamReader(stream, Charsets.UTF_8).use { it.readText() }
                val data = RemoteData(JSONObject(cached))
                data.loadedUnits = null
                data.loadedGroups = null
                data.loadedSignals = null
                data.waterfallCache = null
                data.loadCount = 0
                data.rawJson?.remove("waterfallName")
                return data
            } catch (e: Resources.NotFoundException) {
                Log.println(Log.WARN, "CAS.AI", "Service: Settings res/raw/cas_settings$prefSuffix.json not found! " +
                        "In package ${context.packageName}")
            } catch (e: Throwable) {
                Log.println(Log.WARN, "CAS.AI", "Service: Failed to read res/raw/cas_settings$prefSuffix.json: $e")
            }
            return null
        }

        /**
         * Tries the package's generated R$raw class by reflection first, then
         * Resources.getIdentifier, which returns 0 for an unknown name. The result is also 0 when
         * getIdentifier itself throws.
         */
        fun findRawResourceId(context: Context, resName: String, packageName: String): Int {
            return try {
                val raw = Class.forName("${packageName}.R\$raw")
                raw.getField(resName).getInt(null)
            } catch (th: Throwable) {
                try {
                    context.resources.getIdentifier(resName, "raw", packageName)
                } catch (e: Throwable) {
                    Log.println(Log.ERROR, "CAS.AI", "Service: Get raw resources: $e")
                    0
                }
            }
        }

        /**
         * Returns null when the key is missing or its value is not a JSONArray. Otherwise every
         * element is read with getString, and a single element that can't be read makes the whole
         * result null, not a partial array.
         */
        fun optStringArray(key: String, json: JSONObject): Array<String>? {
            val array = json.opt(key) as? JSONArray ?: return null
            val message = "Opt Array failed for name ".plus(key)
            try {
                return Array(array.length()) {
                    array.getString(it)
                }
            } catch (e: Throwable) {
                Log.println(Log.ERROR, "CAS.AI", "Service: $message: $e")
                return null
            }
        }

        /** Runs a task of the SDK on the main thread. */
        fun runOnMainThread(task: Runnable) {
            Scheduler.postOnMainThread(0, task)
        }

        /**
         * Reuses the weakly held preferences while they are still reachable. Otherwise it fetches
         * the application context's default preferences again and stores a new weak reference to
         * them.
         */
        fun getDefaultPreferences(): SharedPreferences {
            preferencesRef?.get()?.let { return it }
            return PreferenceManager.getDefaultSharedPreferences(
                ServiceRegistry.contextProvider.context.applicationContext
            ).also {
                preferencesRef = WeakReference(it)
            }
        }

        /**
         * Tests expiry on a millisecond timestamp stored as a string; a missing, empty or
         * unparsable value counts as expired. With 10 hours the window is 36,000,000 ms: a refresh
         * at time T is still fresh at T + 36,000,000 and expired one millisecond later.
         */
        fun isCacheExpired(preferences: SharedPreferences,
                           prefKey: String, expireHours: Long): Boolean {
            val lastRefresh = preferences.getString(prefKey, null)
            if (lastRefresh.isNullOrEmpty()) return true
            return try {
                val lastTime = lastRefresh.toLong()
                lastTime + expireHours * 3600000L < System.currentTimeMillis()
            } catch (e: Throwable) {
                true
            }
        }

        /**
         * Hides the bars through the compat insets controller and lets a swipe show them for a
         * while. Any failure is only logged.
         */
        fun hideSystemBars(activity: Activity) {
            try {
                val window = activity.window
                val insetsController = WindowInsetsControllerCompat(window, window.decorView)
                insetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                // Insets type mask of the bars to hide
                insetsController.hide(519)
            } catch (e: Throwable) {
                Log.println(Log.ERROR, "CAS.AI", "Service: Hide System bars failed: $e")
            }
        }

        /**
         * Catches Throwable, not just ClassNotFoundException, so linkage and initialization errors
         * also return null.
         */
        fun loadClassOrNull(name: String): Class<*>? {
            try {
                return Class.forName(name)
            } catch (e: Throwable) {
            }
            return null
        }

        /**
         * Calls the Mobile Ads AdSize factory for an anchored adaptive banner of the given width
         * by reflection, then reads its height the same way. Reflection failures go to the caller,
         * as declared.
         */
        @Throws(IllegalAccessException::class, NoSuchMethodException::class, InvocationTargetException::class)
        fun getAdaptiveBannerHeight(width: Int, context: Context): Int {
            val adSize = com.google.android.gms.ads.AdSize::class.java
                .getMethod(
                    "getCurrentOrientationAnchoredAdaptiveBannerAdSize",
                    Context::class.java,
                    Int::class.javaPrimitiveType
                )
                .invoke(null, context, width)
            return com.google.android.gms.ads.AdSize::class.java
                .getMethod("getHeight")
                .invoke(adSize) as Int
        }

        /**
         * Adds the suffix to the stored set through the editor only, so the caller must apply or
         * commit. Nothing is written when the suffix is already in the set.
         */
        fun addActiveSuffix(
            editor: SharedPreferences.Editor,
            preferences: SharedPreferences,
            suffix: String
        ) {
            var set = preferences.getStringSet("cas_suffix_active", null)
            if (set != null) {
                if (set.contains(suffix)) return
                // The set returned by getStringSet must not be modified, so a copy is changed and
                // written back.
                set = HashSet(set)
            } else {
                set = HashSet()
            }
            set.add(suffix)
            editor.putStringSet("cas_suffix_active", set)
        }

        /**
         * The suffix of an app id's settings resource, cache file and preference keys: none for the
         * app's own id (its package name), else "_" and the id in the characters a raw resource
         * name may hold, so each id keeps its own settings.
         */
        fun getCasSuffix(casId: String): String {
            if (casId == ServiceRegistry.contextProvider.app?.packageName) return ""
            // For example, the id "My.App-1" becomes "_my_app_1".
            return "_" + casId.lowercase().replace(Regex("[^a-z0-9_]"), "_")
        }

        /**
         * The remote settings of the suffix are no longer current: the suffix leaves the active
         * set that addActiveSuffix adds to, copied as there, through the editor only.
         */
        fun clearRemoteState(editor: SharedPreferences.Editor, preferences: SharedPreferences, suffix: String) {
            val set = preferences.getStringSet("cas_suffix_active", null) ?: return
            if (!set.contains(suffix)) return
            editor.putStringSet("cas_suffix_active", HashSet(set).apply { remove(suffix) })
        }

        /**
         * Values come from opt, so nested objects and arrays stay JSON values, and explicit JSON
         * nulls stay JSONObject.NULL instead of Kotlin null.
         */
        fun toMap(json: JSONObject): Map<String, Any?> = json.keys().asSequence().associateWith { json.opt(it) }

        // Other names of the lookups and timeout above, as callers use them.
        fun forSource(adSourceId: Int) = getMediationById(adSourceId)
        fun networkById(adSourceId: Int) = getMediationById(adSourceId)
        fun findSource(mediation: String) = findMediationByName(mediation)
        fun postShowTimeout(delay: Int, reason: Int, ad: ScreenAd) = scheduleImpressionTimeout(delay, reason, ad)

        /**
         * Maps a numeric consent platform id to a display name. An id not listed gives "Unknown
         * Id: " followed by the number, never null.
         */
        fun getConsentVendorName(id: Int): String {
            return when (id) {
                2 -> "SFBX"
                3 -> "Liveramp"
                5 -> "Usercentrics"
                6 -> "Sourcepoint Dialogue"
                7 -> "Didomi"
                10 -> "Quantcast Choices"
                21 -> "Traffective"
                28 -> "Onetrust / Cookiepro"
                31 -> "Consentmanager"
                35 -> "BurdaForward GmbH"
                76 -> "Sibbo"
                90 -> "Commanders Act"
                123 -> "Iubenda"
                171 -> "Viber Media"
                300 -> "Google UMP"
                303 -> "Impala"
                306 -> "mobile.de"
                309 -> "Kleinanzeigen"
                318 -> "Seven.One Entertainment"
                348 -> "Outfit7"
                397 -> "Autoscout24"
                else -> "Unknown Id: $id"
            }
        }
    }
}

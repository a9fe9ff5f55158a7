/*
 * Represents one mediation ad unit: its source manager, a label, a raw JSON settings string and a
 * level. Units built from JSON resolve their source through the shared MediationManager registry,
 * which is indexed by id, and add new sources to it. The settings string is parsed into a map on
 * demand and wrapped in a SettingsBundle under the unit's lock.
 */
package com.velvovik.internal.mediation

import android.util.Log
import ads.AdSize
import com.velvovik.internal.bidding.source.BidJsonHelper
import com.velvovik.internal.content.AdUnitBase
import com.velvovik.mediation.AgentSettings
import com.velvovik.mediation.SettingsBundle
import helpers.StringHelper
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener

class AdUnit(
    @get:JvmName("getMediation") val source: MediationManager,
    override val label: String,
    val settings: String = "",
    val level: Int = 0
) : AdUnitBase(null), AgentSettings {

    constructor(json: JSONObject) : this(
        source = sourceFrom(json),
        label = json.optString("label"),
        settings = json.optString("settings"),
        level = json.optInt("lvl", 0)
    )

    constructor(source: MediationManager) : this(source, "")

    override val networkName: String
        get() = source.name

    override val sourceLabel: String
        get() = label

    override val sourceId: Int
        get() = source.id

    /**
     * For example, source name "Net" with label "x" gives "Net_x", while an empty label gives just
     * the source name.
     */
    override val identifier: String
        get() = if (label.isEmpty()) source.name else "${source.name}_$label"

    /**
     * Maps ad type flags to an RTB key prefix, such as 2 to "inter_rtb" or 9 (flags 8 and 1) to
     * "banner_native_rtb"; a banner needs a size with score above 49, and any other type yields
     * null.
     */
    override fun getRTBPrefix(adType: Int, size: AdSize?): String? {
        val type = when (adType) {
            8 -> "native_"
            1 -> {
                if (size == null || size.score <= 49) {
                    return null
                }
                "banner_"
            }
            2 -> "inter_"
            4 -> "reward_"
            64 -> "appopen_"
            else -> {
                // Combined banner and native flags
                if ((adType and 8) == 8
                        && (adType and (8.inv())) == 1) {
                    "banner_native_"
                } else {
                    return null
                }
            }
        }
        return "$type" + "rtb"
    }

    override fun createSettings(): SettingsBundle {
        val result: SettingsBundle
        // Parsing and reading parsedSettings under the same lock keeps them consistent; a null
        // result becomes an empty map.
        synchronized(lock) {
            parseSettings()
            val values = parsedSettings ?: emptyMap<String, Any?>()
            result = SettingsBundle()
            result.values = values
        }
        return result
    }

    /**
     * An empty string sets parsedSettings to null; bad JSON, or a top-level value that is not an
     * object, is logged and leaves the earlier parsedSettings in place.
     */
    override fun parseSettings() {
        val message = "Invalid json $identifier: $settings"
        try {
            val map = if (settings.isNotEmpty()) {
                val value = JSONTokener(settings).nextValue()
                if (value !is JSONObject) {
                    throw JSONException("Unterminated object")
                }
                BidJsonHelper.toMap(value)
            } else {
                null
            }
            parsedSettings = map
        } catch (e: Throwable) {
            Log.println(Log.ERROR, "CAS.AI", "Service: " + message + StringHelper.withPrefix(": ", e))
        }
    }

    override fun toString(): String = identifier

    private companion object {

        // Finds the registered source for the json id or registers a new one
        fun sourceFrom(json: JSONObject): MediationManager {
            val id = json.optInt("id", -1)
            synchronized(MediationManager.lock) {
                // getOrNull returns null for a negative or out-of-range id, so such ids lead to a
                // lookup by name or a new source.
                var source = MediationManager.registered.getOrNull(id)
                if (source == null) {
                    val net = json.opt("net")?.toString()
                    // An unregistered negative id with a network name first tries a source found
                    // by that name.
                    if (id < 0 && net != null) {
                        val found = BidJsonHelper.findSource(net)
                        if (found != null) {
                            return found
                        }
                    }
                    source = if (net == "AdMob") {
                        MediationManager(30, id, "DSPExchange")
                    } else {
                        MediationManager(32, id, net ?: "Custom")
                    }
                    // A negative id is no index of the registry, so its source is not registered.
                    if (id < 0) return source
                    val registered = MediationManager.registered
                    // The registry is padded with nulls up to the id; with size 3 and id 5,
                    // indices 3 to 5 are added and index 5 is then set.
                    while (registered.size <= id) {
                        registered.add(null)
                    }
                    registered[id] = source
                }
                return source
            }
        }
    }

}

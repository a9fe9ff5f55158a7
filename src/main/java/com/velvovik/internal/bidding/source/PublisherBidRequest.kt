/*
 * Builds an OpenRTB bid request for a publisher-passed signal by overriding the JSON writers of
 * OpenRtbBid. Each writer appends its fields to the shared JSONStringer at the point where the
 * base class calls it. setSignalData records the request's elapsed time, and writeUser later emits
 * that time next to the signal. Consent fields come from the consent service and from default
 * SharedPreferences cached in BidJsonHelper. writeApp reports one mediation source's adapter
 * versions through writeVersionInfo.
 */
package com.velvovik.internal.bidding.source

import android.preference.PreferenceManager
import com.velvovik.internal.bidding.OpenRtbBid
import com.velvovik.internal.content.AdRequestBase
import com.velvovik.internal.mediation.AdUnit
import com.velvovik.internal.services.ServiceRegistry
import com.velvovik.mediation.core.BidRequest
import com.velvovik.mediation.core.MediationRequest
import java.lang.ref.WeakReference
import org.json.JSONStringer

class PublisherBidRequest(
    adUnit: AdUnit,
    request: AdRequestBase,
    signalData: String,
    sourceId: Int
) : OpenRtbBid(adUnit, request, signalData, sourceId) {

    /**
     * Elapsed request time in milliseconds. setSignalData truncates it to Int, and writeUser
     * writes it as a string in the user segment.
     */
    var collectionTimeMs = 0

    override fun setSignalData(signalData: String) {
        collectionTimeMs = request.elapsedTime().toInt()
        super.setSignalData(signalData)
    }

    override fun writeImpression(json: JSONStringer) {
        super.writeImpression(json)
        json.key("displaymanager").value("cas_ai_mediation")
    }

    override fun writeExtensions(json: JSONStringer) {
        // Consent to pass to partner as 1-yes 0-no
        ServiceRegistry.consent.let {
            // The consent flag is written only when GDPR applies and a stored value exists; a null
            // value leaves the key out entirely.
            if (it.isGdprApplicable()) {
                it.getBoolean(33)?.let { granted ->
                    json.key("consent").value(if (granted) 1L else 0L)
                }
            }
        }
        // Cached default preferences, recreated when the reference is cleared
        val preferences = BidJsonHelper.preferencesRef?.get()
            ?: PreferenceManager.getDefaultSharedPreferences(
                ServiceRegistry.contextService.getContext().applicationContext
            ).also {
                BidJsonHelper.preferencesRef = WeakReference(it)
            }
        // Written only when the preference holds a string under this key, whether or not GDPR
        // applies.
        preferences.getString("IABTCF_TCString", null)?.let {
            json.key("tcf_consent_string").value(it)
        }
    }

    override fun writeUser(json: JSONStringer) {
        super.writeUser(json)
        // Emits one data entry whose single segment carries the signal, a fixed is_cached flag and
        // the collection time, all written as strings.
        json.key("data").array().run {
            `object`().run {
                key("id").value("1")
                key("name").value("Publisher Passed")
                key("segment").array().`object`().run {
                    key("is_cached").value("false")
                    key("signal").value(signalData)
                    key("signal_collection_time_ms").value(collectionTimeMs.toString())
                }.endObject().endArray()
            }.endObject()
        }.endArray()
    }

    /**
     * Writes only width and height from the request size and does not call the base
     * implementation.
     */
    override fun writeBannerSize(info: MediationRequest, json: JSONStringer) {
        json.key("w").value(info.size.width)
        json.key("h").value(info.size.height)
    }

    override fun writeApp(json: JSONStringer) {
        super.writeApp(json)
        json.key("publisher").`object`().run {
            key("ext").`object`().run {
                key("installed_sdk").`object`().run {
                    key("id").value("YSO_BIDDING")
                    // A new adapter is created on each writeApp call only to read its SDK and
                    // adapter version strings.
                    val mediationSource = BidJsonHelper.getMediationSourceById(25)
                    val adapter = mediationSource.createAdapter(true)
                    key("sdk_version").run {
                        // key() has already been written, so the version object becomes that key's
                        // value.
                        writeVersionInfo(this, adapter.getSDKVersion())
                    }
                    key("adapter_version").run {
                        writeVersionInfo(this, adapter.getAdapterVersion())
                    }
                }.endObject()
            }.endObject()
        }.endObject()
    }

    companion object {
        @JvmStatic
        fun writeVersionInfo(json: JSONStringer, version: String): JSONStringer {
            return json.`object`().apply {
                version.split('.').let { arr ->
                    for ((i, name) in arrayOf("major", "minor", "micro").withIndex()) {
                        key(name)
                        // Missing or malformed parts are written as 0
                        value(
                            try {
                                arr[i].toInt()
                            } catch (e: Throwable) {
                                0
                            }
                        )
                    }
                }
            }.endObject()
        }
    }
}

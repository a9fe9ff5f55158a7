/*
 * Holds banner-style request settings: the ad size, its size class (sizeType) and refresh options.
 * setSize keeps sizeType and format in line with a new size. setParentRequest copies refresh and
 * size values from an enclosing request. Both loader callbacks forward the ad to onAdLoaded with a
 * null first argument.
 */
package com.velvovik.internal.content.banner

import ads.AdSize
import android.view.ViewGroup

import com.velvovik.internal.bidding.source.createAdLayoutParams
import com.velvovik.internal.bidding.source.createSizedAdLayoutParams
import com.velvovik.internal.content.AdRequestBase
import com.velvovik.internal.services.ServiceRegistry
import com.velvovik.mediation.NativeAdBase
import com.velvovik.mediation.core.AdLoadRequest
import com.velvovik.mediation.core.MediationRequest
import com.velvovik.mediation.core.NativeAdView
import com.velvovik.mediation.core.RefreshableRequest
import com.velvovik.mediation.core.RelatedRequest
import com.velvovik.sdk.AdFormat

open class BannerSettings(format: AdFormat, casId: String) : AdRequestBase(format, casId),
    MediationRequest, RefreshableRequest {

    @JvmField
    var refreshDelay = 1

    @JvmField
    var autoRefresh: Boolean = true

    /**
     * 0 for a banner base size, 1 for leaderboard, 2 for medium rectangle and 3 for any other.
     */
    @JvmField
    var sizeType: Int

    @JvmField
    var size: AdSize

    init {
        // MEDIUM_RECTANGLE and NATIVE start as class 2 with MEDIUM_RECTANGLE size; every other
        // format starts as class 0 with BANNER size.
        sizeType = if (format == AdFormat.MEDIUM_RECTANGLE || format == AdFormat.NATIVE) 2 else 0
        size = if (sizeType == 2) AdSize.MEDIUM_RECTANGLE else AdSize.BANNER
    }

    override fun setParentRequest(request: AdLoadRequest) {
        // A RefreshableRequest supplies delay and auto refresh; otherwise a RelatedRequest
        // supplies only auto refresh. A MediationRequest's size and class are copied directly,
        // bypassing setSize, so format is not recomputed.
        if (request is RefreshableRequest) {
            refreshDelay = request.getRefreshDelay()
            autoRefresh = request.isAutoRefresh()
        } else if (request is RelatedRequest) {
            autoRefresh = request.isAutoRefreshAllowed()
        }
        if (request is MediationRequest) {
            size = request.getAdSize()
            sizeType = request.getSizeType()
        }
    }

    override fun allowsConcurrentLoad(other: AdRequestBase): Boolean {
        // Concurrent loads are allowed only alongside a mediation request of equal size.
        return other is MediationRequest && other.getAdSize() == size
    }

    override fun setSource(value: Int) {
        refreshDelay = value
    }

    override fun getRefreshDelay(): Int {
        return refreshDelay
    }

    override fun isAutoRefresh(): Boolean {
        return autoRefresh
    }

    override fun setRequestEnabled(enable: Boolean) {
        autoRefresh = enable
    }

    override fun getSizeType(): Int {
        return sizeType
    }

    override fun getAdSize(): AdSize {
        return size
    }

    override fun setSize(value: AdSize) {
        // The same size changes nothing. For a non-native format, inline sizes give INLINE_BANNER,
        // class 2 gives MEDIUM_RECTANGLE, and everything else gives BANNER. A leaderboard base
        // size, for example, gives class 1 and BANNER.
        if (size != value) {
            size = value
            val baseSize: AdSize = value.getBaseSize()
            sizeType = when {
                baseSize == AdSize.BANNER -> 0
                baseSize == AdSize.LEADERBOARD -> 1
                baseSize == AdSize.MEDIUM_RECTANGLE -> 2
                else -> 3
            }
            if (format != AdFormat.NATIVE) {
                format = if (value.isInline()) AdFormat.INLINE_BANNER else {
                    if (sizeType == 2) AdFormat.MEDIUM_RECTANGLE else AdFormat.BANNER
                }
            }
        }
    }

    override fun loadMediationAd(ad: NativeAdView) {
        onAdLoaded(null, ad)
    }

    override fun createLayoutParams(): ViewGroup.LayoutParams {
        // Built from the current size and the context held by ServiceRegistry.
        return createAdLayoutParams(size, ServiceRegistry.contextService.getContext())
    }

    override fun createSizedLayoutParams(): ViewGroup.LayoutParams {
        return createSizedAdLayoutParams(size, ServiceRegistry.contextService.getContext(), sizeType)
    }

    override fun loadAd(ad: NativeAdBase) {
        onAdLoaded(null, ad)
    }
}

/*
 * Presents a mediation native ad as a MAX native ad built from the given builder, keeping the
 * source ad in casNative. The container is reported as not clickable and view preparation is asked
 * to run on the main thread. prepareForInteraction reports success without registering any views.
 */
package com.velvovik.adapters.applovin.wrapper

import android.view.View
import android.view.ViewGroup
import com.applovin.mediation.nativeAds.MaxNativeAd
import com.velvovik.mediation.NativeAdBase

internal class AppLovinNativeAdWrapper(
    val casNative: NativeAdBase, builder: MaxNativeAd.Builder
) : MaxNativeAd(builder) {

    override fun isContainerClickable(): Boolean = false

    override fun shouldPrepareViewForInteractionOnMainThread(): Boolean = true

    override fun prepareForInteraction(clickableViews: List<View>?, container: ViewGroup?): Boolean {
        return true
    }
}

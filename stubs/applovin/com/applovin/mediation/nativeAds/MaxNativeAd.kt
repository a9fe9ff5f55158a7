// Stand-in for the AppLovin SDK (com.applovin.*): a native ad that a custom network's adapter hands MAX, built from its assets.
package com.applovin.mediation.nativeAds

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import com.applovin.mediation.MaxAdFormat

/** MAX renders the ad from the assets its builder holds. */
open class MaxNativeAd(val builder: Builder) {
    open fun isContainerClickable() = true
    open fun shouldPrepareViewForInteractionOnMainThread() = false
    open fun prepareForInteraction(clickableViews: List<View>?, container: ViewGroup?) = false

    class MaxNativeAdImage(val drawable: Drawable)

    class Builder {
        internal var format: MaxAdFormat? = null
        internal var title: String? = null
        internal var advertiser: String? = null
        internal var body: String? = null
        internal var callToAction: String? = null
        internal var starRating: Double? = null
        internal var icon: MaxNativeAdImage? = null
        internal var mediaView: View? = null

        fun setAdFormat(value: MaxAdFormat) = apply { format = value }
        fun setTitle(value: String?) = apply { title = value }
        fun setAdvertiser(value: String?) = apply { advertiser = value }
        fun setBody(value: String?) = apply { body = value }
        fun setCallToAction(value: String?) = apply { callToAction = value }
        fun setStarRating(value: Double?) = apply { starRating = value }
        fun setIcon(value: MaxNativeAdImage?) = apply { icon = value }
        fun setMediaView(value: View?) = apply { mediaView = value }
    }
}

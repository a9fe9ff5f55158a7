package com.velvovik.sdk.nativead

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import ads.AdSize
import com.velvovik.internal.content.nativead.NativeAdView
import com.velvovik.mediation.core.AdCore

/** The views of a native ad's assets, where the ad's renderer binds them. */
interface NativeAdAssets {
    var headlineView: TextView?
    var bodyView: TextView?
    var callToActionView: TextView?
    var advertiserView: TextView?
    var storeView: TextView?
    var priceView: TextView?
    var adLabelView: TextView?
    var reviewCountView: TextView?
    var iconView: ImageView?
    var mediaView: CASMediaView?
    var adChoicesView: CASChoicesView?
    var starRatingView: View?

    /** The asset views that take the ad's clicks. */
    val clickableViews: List<View>
        get() = listOfNotNull(headlineView, bodyView, callToActionView, advertiserView, storeView, priceView,
            reviewCountView, iconView, mediaView, starRatingView)
}

/**
 * The SDK's native ad view: a template whose asset views the caller places and sets; its renderer
 * binds an ad's assets into them, and tracks the ad once the view is on screen.
 */
class NativeAdTemplateView(context: Context) : FrameLayout(context), NativeAdAssets {
    val renderer = NativeAdView(context)

    override var headlineView: TextView? = null
    override var bodyView: TextView? = null
    override var callToActionView: TextView? = null
    override var advertiserView: TextView? = null
    override var storeView: TextView? = null
    override var priceView: TextView? = null
    override var adLabelView: TextView? = null
    override var reviewCountView: TextView? = null
    override var iconView: ImageView? = null
    override var mediaView: CASMediaView? = null
    override var adChoicesView: CASChoicesView? = null
    override var starRatingView: View? = null

    fun setAdTemplateSize(size: AdSize) {
        renderer.adSize = size
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        renderer.trackRenderedView(this)
    }
}

/** The media view of a native ad: its image scale and aspect ratio. */
class CASMediaView(context: Context) : FrameLayout(context) {
    var imageScaleType: ImageView.ScaleType = ImageView.ScaleType.CENTER_CROP
    private var ratio = 16f / 9f

    fun setAspectRatio(ratio: Float) {
        this.ratio = ratio
    }
}

/** Holds the ad's AdChoices view, placed by gravity in the corner of the ad's container. */
class CASChoicesView(context: Context) : FrameLayout(context) {
    var gravity = Gravity.TOP or Gravity.RIGHT
        set(value) {
            field = value
            (layoutParams as? LayoutParams)?.let {
                it.gravity = value
                layoutParams = it
            }
        }
}

/** Shows a native ad's star rating, out of five. */
class CASRatingView(context: Context) : FrameLayout(context) {
    private val bar = RatingBar(context).apply {
        numStars = 5
        stepSize = 0.1f
        setIsIndicator(true)
    }

    init {
        addView(bar)
    }

    var rating: Double
        get() = bar.rating.toDouble()
        set(value) {
            bar.rating = value.toFloat()
        }
}

/** The caller's listener of a native ad: its impression, clicks, render and failure. */
abstract class NativeAdListenerBase {
    open fun onImpression(ad: AdCore) {}
    open fun onAdClicked() {}
    open fun onAdRender(view: NativeAdTemplateView) {}
    open fun onAdFailed(error: errors.AdError) {}
    protected open fun finalize() {}
}

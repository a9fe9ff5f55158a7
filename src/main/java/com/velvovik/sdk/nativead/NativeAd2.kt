package com.velvovik.sdk.nativead

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import ads.AdSize
import com.velvovik.mediation.NativeAdBase

/**
 * The SDK's native ad view: a template that its renderer fills with the assets of a native ad
 * (headline, body and call to action) in a container of the template size.
 */
class NativeAd2(context: Context) : FrameLayout(context) {
    val renderer = NativeRenderer(context)

    fun setAdTemplateSize(size: AdSize) {
        renderer.adSize = size
    }
}

/** Fills a native ad view with an ad's assets and keeps the ad it bound. */
class NativeRenderer(context: Context) {
    val container: ViewGroup = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    var adSize: AdSize? = null
    var mediaSize: AdSize? = null
    var boundAd: NativeAdBase? = null

    fun bindAd(view: NativeAd2, ad: NativeAdBase, mode: Int) {
        boundAd = ad
        view.removeAllViews()
        container.removeAllViews()
        listOf(ad.headline, ad.body, ad.callToAction).filterNotNull().forEach { text ->
            container.addView(TextView(view.context).apply {
                this.text = text
                setTextColor(Color.BLACK)
            })
        }
        view.addView(container)
        ad.overrideClickHandling(listOf(container))
    }
}

/** The views of a native ad's assets. */
class NativeAdAssets

/** The media view of a native ad: its image scale and aspect ratio. */
class CASMediaView(context: Context) : FrameLayout(context) {
    var imageScaleType: ImageView.ScaleType = ImageView.ScaleType.CENTER_CROP
    private var ratio = 16f / 9f

    fun setAspectRatio(ratio: Float) {
        this.ratio = ratio
    }
}

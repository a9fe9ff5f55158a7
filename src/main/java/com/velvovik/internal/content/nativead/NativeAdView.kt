/*
 * Binds the assets of a NativeAdBase into a NativeAdTemplateView and then reports the rendered
 * view to the ad. bindAd detaches any earlier ad and moves the template's children into an
 * internal FrameLayout. It then fills the text, icon, AdChoices, media and rating views and clears
 * the tracked flag. trackRenderedView then runs once per binding: it hands the template to the ad,
 * places the container and reports the ad, or fails the ad if it expired or rendering throws.
 */
package com.velvovik.internal.content.nativead

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RatingBar
import errors.AdError
import ads.AdSize
import com.velvovik.internal.NativeAdBinder
import com.velvovik.internal.bidding.source.bindMediaView
import com.velvovik.internal.bidding.source.removeFromParent
import com.velvovik.internal.bidding.source.setTextOrHide
import com.velvovik.internal.content.RenderError
import com.velvovik.internal.services.ServiceRegistry
import com.velvovik.mediation.AdLifecycle
import com.velvovik.mediation.NativeAdBase
import com.velvovik.mediation.getLogTag
import com.velvovik.sdk.android.R
import com.velvovik.sdk.base.Scheduler
import com.velvovik.sdk.nativead.CASChoicesView
import com.velvovik.sdk.nativead.CASRatingView
import com.velvovik.sdk.nativead.NativeAdTemplateView
import logging.ErrorFormat
import logging.LogUtils
import networks.NetworkNames
import java.lang.ref.WeakReference

class NativeAdView(context: Context) : AdLifecycle {

    var adSize: AdSize? = null
    var mediaSize: AdSize? = null
    val container = FrameLayout(context)
    var ad: NativeAdBase? = null
    var listener: NativeAdListener? = null
    val boundAd get() = ad

    /**
     * Starts true, so trackRenderedView does nothing until bindAd has bound an ad; it is set back
     * to true at the start of tracking, so each binding is tracked at most once.
     */
    private var tracked = true

    override val logTag get() = "Native Ad View"

    fun trackRenderedView(view: NativeAdTemplateView) {
        val v = container
        // The flag is set before the checks below, so a lost listener, an expired ad or a failed
        // render also ends tracking for this binding.
        if (tracked) return
        tracked = true
        val ad = ad ?: return
        val trackListener = ad.listener
        if (trackListener == null) {
            val source = if (ad.sourceId == 32) ad.sourceName else NetworkNames.nameOf(ad.sourceId)
            Log.println(
                Log.WARN, "CAS.AI",
                "Native Ad View > $source: Track Native Ad View skipped with mediation ad listener lost"
            )
            return
        }
        if (ad.isExpired()) {
            // An expired ad is not rendered; the listener's onAdLoaded2 handles it instead.
            trackListener.onAdLoaded2(ad)
            return
        }

        try {
            ad.onRenderedInView(view, v, view, trackListener)
            listener?.apply {
                val viewRef: WeakReference<NativeAdTemplateView?> = WeakReference(view)
                onAdRender(viewRef.get() ?: return)
            }
        } catch (e: UnsupportedOperationException) {
            trackListener.failAd(ad, AdError(0, "The ad may have already been destroyed"))
            return
        } catch (e: Throwable) {
            trackListener.failAd(
                ad,
                RenderError(e.message ?: "The Native ad render failed", e)
            )
            return
        }

        // Here container is the parent of the internal container. With no parent, the internal
        // container goes into the template's first child when that is a ViewGroup, or else into
        // the template itself. A parent other than the template gets a transparent background.
        val container = v.parent as? ViewGroup
        if (container == null) {
            (view.getChildAt(0) as? ViewGroup
                ?: view).addView(v)
        } else if (container != view) {
            container.setBackgroundColor(Color.TRANSPARENT)
        }
        trackListener.trackAd(ad)
    }

    fun createLayoutParams(params: ViewGroup.LayoutParams?): FrameLayout.LayoutParams {
        // Null params give MATCH_PARENT both ways. Otherwise each WRAP_CONTENT side takes adSize
        // in pixels, or stays WRAP_CONTENT when adSize is null, and any other side becomes
        // MATCH_PARENT; WRAP_CONTENT width with a 100 px height gives widthInPixels by
        // MATCH_PARENT.
        params ?: return FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        val adSize = adSize
        val c = container
        return FrameLayout.LayoutParams(
            if (params.width == ViewGroup.LayoutParams.WRAP_CONTENT) adSize?.widthInPixels(
                c.context
            ) ?: params.width else ViewGroup.LayoutParams.MATCH_PARENT,
            if (params.height == ViewGroup.LayoutParams.WRAP_CONTENT) adSize?.heightInPixels(
                c.context
            ) ?: params.height else ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    fun bindAd(v: NativeAdTemplateView, ad: NativeAdBase, adChoice: Int) {
        this.ad?.let {
            try {
                // The earlier ad is cleared before onDetachFromView, and an error thrown while
                // detaching is only logged, so binding the new ad goes on.
                if (this.ad === it) {
                    this.ad = null
                    it.onDetachFromView(v, this.container, v)
                }
            } catch (e: Throwable) {
                LogUtils.println(
                    Log.ERROR,
                    "Native Ad View: Detach from view error",
                    ErrorFormat.describe(": ", e),
                    "CAS.AI"
                )
            }
        }
        this.ad = ad

        // Any click listener on the template or its clickable views is removed before the new ad
        // is bound.
        if (v.hasOnClickListeners()) {
            v.setOnClickListener(null)
        }
        v.clickableViews.forEach {
            if (it.hasOnClickListeners()) {
                it.setOnClickListener(null)
            }
        }
        val c = container
        var selectedStarRating: Double? = null
        // A view can have only one parent, so the container is removed from its old parent before
        // it is added here. The view's own children, the caller's asset views, move into it.
        if (c.parent != v) {
            while (v.childCount > 0) v.getChildAt(0).let { v.removeViewInLayout(it); c.addView(it) }
            v.requestLayout()

            removeFromParent(c)
            v.addView(c)
        }

        v.headlineView?.setTextOrHide(ad.headline)
        v.bodyView?.setTextOrHide(ad.body)
        v.callToActionView?.setTextOrHide(ad.callToAction)
        v.advertiserView?.setTextOrHide(ad.advertiser)
        v.storeView?.setTextOrHide(ad.store)
        v.priceView?.setTextOrHide(ad.price)
        v.adLabelView?.setTextOrHide(ad.adLabel)
        v.reviewCountView?.setTextOrHide(ad.reviewCount)

        v.iconView?.apply {
            if (contentDescription == null) {
                contentDescription = "Ads icon"
            }
            try {
                // The pending icon image request is cancelled only on the main thread, and a
                // failure there is logged without stopping the binding.
                if (Scheduler.isOnMainThread) {
                    ServiceRegistry.imageLoader().cancelRequest(this)
                }
            } catch (e: Throwable) {
                LogUtils.log(": ", Log.ERROR, "Service: Failed to cancel load image", e)
            }
            val de = ad.icon
            setImageDrawable(de)
            // A ready drawable takes priority; otherwise a non-empty iconUri is loaded through
            // NativeAdBinder, and with neither the icon is hidden.
            if (de != null) {
                visibility = View.VISIBLE
            } else {
                val uri = ad.iconUri
                if (uri != null && uri != Uri.EMPTY) {
                    visibility = View.VISIBLE
                    NativeAdBinder.loadImage(uri, this)
                } else {
                    visibility = View.GONE
                }
            }
        }

        (v.adChoicesView ?: CASChoicesView(v.context).also {
            v.adChoicesView = it
            c.addView(it)
        }).apply {
            // Position codes: 0 top-left, 2 bottom-right, 3 bottom-left, and 1 or any other value
            // top-right.
            gravity = when (adChoice) {
                0 -> Gravity.TOP or Gravity.LEFT
                2 -> Gravity.BOTTOM or Gravity.RIGHT
                3 -> Gravity.BOTTOM or Gravity.LEFT
                else -> Gravity.TOP or Gravity.RIGHT
            }
            try {
                // Content from the previous ad is removed first, and the view is made visible only
                // when the ad supplies AdChoices content.
                removeAllViews()
                ad.createAdChoicesContentView(context)?.let { adChoicesView ->
                    removeFromParent(adChoicesView)
                    addView(adChoicesView)
                    visibility = View.VISIBLE
                }
            } catch (e: Throwable) {
                LogUtils.log(": ", Log.ERROR, "Service: Create Ad Choices Content View", e)
            }
        }


        v.mediaView?.apply {
            try {
                bindMediaView(this, ad, v)
            } catch (e: Throwable) {
                LogUtils.log(": ", Log.ERROR, "Service: Create Ad Media View", e)
            }
        }

        var adStarRating = ad.starRating
        val adSize = v.renderer.adSize
        // Uses the template renderer's adSize. At 320x100 with an advertiser and visible media,
        // the rating is hidden. It is kept at height 250 or width 450 or more, with no advertiser
        // and no store, or without visible media. With no adSize, the ad's rating is kept.
        if (adSize != null) {
            // A compact layout with visible media and advertiser or store has no room for the rating
            if (adStarRating == null || adSize.height >= 250 || adSize.width >= 450
                || ad.advertiser == null && ad.store == null
                || v.mediaView?.visibility != View.VISIBLE
            ) {
                selectedStarRating = adStarRating
            }
            // Below height 50 the body label is shown only when the ad has body text.
            if (adSize.height < 50) {
                v.findViewById<View>(R.id.cas_label_body)?.let {
                    it.visibility =
                        if (ad.body.isNullOrEmpty()) View.GONE else View.VISIBLE
                }
            }
            adStarRating = selectedStarRating
        }

        v.starRatingView?.apply {
            if (adStarRating == null) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE

                // CASRatingView takes the Double rating and RatingBar a Float; other view types
                // only get their visibility set.
                if (this is CASRatingView) {
                    this.rating = adStarRating
                } else if (this is RatingBar) {
                    this.rating = adStarRating.toFloat()
                }
            }
        }

        // Cleared only after all assets are set, so tracking works on the finished binding.
        tracked = false

        if (v.isAttachedToWindow) {
            trackRenderedView(v)
        }
    }
}

/*
 * Base for native ads: holds the assets a template renders, builds NativeAdTemplateView instances
 * bound through their renderer, and routes clicks and impressions to the listener. Media falls
 * back from a drawable to a URI that NativeAdBinder loads. loadAdToView also copies price and
 * identifiers from a MediationAgent after binding, and prepareContainer and insertContainer move
 * the renderer's container into a new parent.
 */
package com.velvovik.mediation

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.velvovik.internal.NativeAdBinder
import com.velvovik.internal.bidding.source.BidJsonHelper
import com.velvovik.internal.services.ServiceRegistry
import com.velvovik.mediation.api.AdListener
import com.velvovik.mediation.core.MediationRequest
import com.velvovik.mediation.core.NativeAdCore
import com.velvovik.mediation.core.NativeAdView
import com.velvovik.sdk.nativead.NativeAdTemplateView
import com.velvovik.sdk.nativead.NativeAdAssets
import ads.AdSize

abstract class NativeAdBase : NativeAdCore, NativeAdView, View.OnClickListener {

    var headline: String? = null
    /** The headline, as the MAX native bridge reads it. */
    val title get() = headline
    var body: String? = null
    var callToAction: String? = null

    var icon: Drawable? = null
    var iconUri: Uri? = null

    var hasMediaContent = true
    var hasVideoContent = false

    var mediaContentAspectRatio = 16 / 9f
    var mediaContentHeightRequired = 32
    var mediaImage: Drawable? = null
    var mediaImageUri: Uri? = null

    @Suppress("SpellCheckingInspection")
    var starRating: Double? = null

    var advertiser: String? = null
    var store: String? = null
    var price: String? = null
    var reviewCount: String? = null
    var adLabel: String? = "Ad"

    /**
     * hasMediaContent starts true and hasVideoContent starts false, so a new ad reports image
     * content until either flag changes.
     */
    val hasImageContent: Boolean
        get() = hasMediaContent && !hasVideoContent

    constructor()

    constructor(format: Int, unitId: String) : super(format, unitId)

    open fun createAdChoicesContentView(context: Context): View? = null

    /** The media view, as the MAX native bridge reads it. */
    fun getMediaView(context: Context) = createMediaContentView(context)

    /**
     * A drawable is used before a URI when both are set; with neither set, no media view is
     * created.
     */
    open fun createMediaContentView(context: Context): View? {
        val image = mediaImage
        if (image != null) {
            return ImageView(context).apply { setImageDrawable(image) }
        }
        val imageUri = mediaImageUri
        if (imageUri != null) {
            return ImageView(context).apply { NativeAdBinder.loadImage(imageUri, this) }
        }
        return null
    }

    open fun trackView(view: NativeAdTemplateView) {
    }

    open fun onRenderedInView(
        view: ViewGroup,
        container: ViewGroup,
        assets: NativeAdAssets,
        listener: AdListener
    ) {
        // The view must be a NativeAdTemplateView; any other ViewGroup makes this cast throw. The impression
        // is reported after tracking, once per call.
        trackView(view as NativeAdTemplateView)
        listener.onAdImpression(this)
    }

    open fun onDetachFromView(view: ViewGroup, container: ViewGroup, assets: NativeAdAssets) {
    }

    /**
     * forView's children are removed first, then the renderer's container is passed to
     * BidJsonHelper.removeFromParent and returned for use in another parent.
     */
    fun prepareContainer(forView: NativeAdTemplateView): ViewGroup {
        with(forView.renderer) {
            forView.removeAllViewsInLayout()
            val root = container
            BidJsonHelper.removeFromParent(root)
            return root
        }
    }

    /**
     * The order matters: prepareContainer clears toView, so container is added to toView only
     * afterwards and ends up as its only child.
     */
    fun insertContainer(container: ViewGroup, toView: NativeAdTemplateView) {
        container.addView(prepareContainer(toView))
        toView.addView(container)
    }

    /**
     * Sizes and lays out the template from the request, then binds this ad through the view's
     * renderer with the argument 1.
     */
    final override fun createView(request: MediationRequest, listener: AdListener): View {
        return NativeAdTemplateView(request.context).apply {
            setAdTemplateSize(request.getAdSize())
            layoutParams = request.getLayoutParams()

            renderer.bindAd(this, this@NativeAdBase, 1)
        }
    }

    /**
     * Unlike createView, this builds the view on the application context and sets its layout size
     * from the AdSize converted to pixels.
     */
    fun loadAdToView(agent: MediationAgent, size: AdSize): View {
        val services = ServiceRegistry.services
        val applicationContext = services.getContext().applicationContext
        return NativeAdTemplateView(services.getContext().applicationContext).apply {
            setAdTemplateSize(size)
            layoutParams = ViewGroup.LayoutParams(
                size.widthPixels(applicationContext),
                size.heightPixels(applicationContext)
            )

            renderer.bindAd(this, this@NativeAdBase, 1)

            // The agent is told the ad loaded before its network, price, precision, unit and
            // creative values are copied here, so these fields still hold their old values during
            // that call.
            agent.onAdLoaded()
            this@NativeAdBase.sourceId = agent.networkInfo.getSourceId()
            this@NativeAdBase.sourceName = agent.networkInfo.getNetworkName()
            this@NativeAdBase.costPerMille = agent.cpm
            this@NativeAdBase.revenuePrecision = agent.precision
            this@NativeAdBase.unitId = agent.placementId
            this@NativeAdBase.creativeId = agent.creativeId
        }
    }

    /**
     * Each view gets this ad as its click listener and loses any listener it had, so its clicks
     * reach onClick and then the ad listener, if one is set.
     */
    fun overrideClickHandling(views: List<View>) {
        views.forEach { it.setOnClickListener(this) }
    }

    override fun onClick(view: View?) {
        listener?.onAdClicked(this)
    }

    // Shows the count in thousands or millions; counts below 1000 are not shown.
    fun setReviewCount(count: Int) {
        // Integer division truncates: 1500 gives "1K", 999999 gives "999K", 2500000 gives "2M",
        // and a negative count gives null.
        reviewCount = when {
            count < 1000 -> null
            count < 1_000_000 -> "${count / 1000}K"
            else -> "${count / 1_000_000}M"
        }
    }
}

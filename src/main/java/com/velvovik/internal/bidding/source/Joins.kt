package com.velvovik.internal.bidding.source

import android.app.Application
import android.view.View
import ads.AdSize

// The layout helpers of BidJsonHelper, as top-level functions the way banner files import them.

fun View.removeFromParent() = with(BidJsonHelper) { this@removeFromParent.removeFromParent() }

@JvmName("removeViewFromParent")
fun removeFromParent(view: View) = BidJsonHelper.removeFromParent(view)

fun android.widget.TextView.setTextOrHide(text: String?) = BidJsonHelper.setTextOrHide(this, text)

fun bindMediaView(view: com.velvovik.sdk.nativead.CASMediaView, ad: com.velvovik.mediation.NativeAdBase, nativeView: com.velvovik.sdk.nativead.NativeAdTemplateView) =
    BidJsonHelper.setupMediaView(view, ad, nativeView)

fun createAdLayoutParams(size: AdSize, application: Application) = BidJsonHelper.createLayoutParams(size, application)

fun createSizedAdLayoutParams(size: AdSize, application: Application, sizeType: Int) =
    BidJsonHelper.createSizedLayoutParams(size, application, sizeType)

/** The preferences that bid requests read, kept as BidJsonHelper keeps them. */
internal var cachedPreferences: java.lang.ref.WeakReference<android.content.SharedPreferences>?
    get() = BidJsonHelper.preferencesRef
    set(value) { BidJsonHelper.preferencesRef = value }

fun BidJsonHelper.Companion.getMediationSourceById(adSourceId: Int) = getMediationById(adSourceId)

/** The install id of the app, kept in its default preferences. */
fun BidJsonHelper.Companion.getOrCreateInstallId(context: android.content.Context) =
    getOrCreateInstallId(android.preference.PreferenceManager.getDefaultSharedPreferences(context))

fun com.velvovik.mediation.core.MediationUnit.getSDKVersion() = sdkVersion
fun com.velvovik.mediation.core.MediationUnit.getAdapterVersion() = adapterVersion

/** The unit a bid of a bidding round is for. */
internal val com.velvovik.internal.bidding.BiddingItem.unit get() = data

internal fun com.velvovik.mediation.NativeAdBase.getMediaContentHeightRequired() = mediaContentHeightRequired
internal fun com.velvovik.mediation.NativeAdBase.getMediaContentAspectRatio() = mediaContentAspectRatio

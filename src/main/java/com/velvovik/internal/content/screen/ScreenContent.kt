/*
 * Request object for screen ads that holds the show callback, an optional holder and an enabled
 * flag. adEnabled is copied from a parent ScreenContent or set directly, and it reads as false
 * until set. Size and source calls are ignored, and a loaded ShowableAd is forwarded to onAdLoaded
 * with a null first argument.
 */
package com.velvovik.internal.content.screen

import ads.AdSize
import appopen.AppOpenShowState
import com.velvovik.internal.content.AdRequestBase
import com.velvovik.mediation.core.AdEventListener
import com.velvovik.mediation.core.AdLoadListener
import com.velvovik.mediation.core.AdLoadRequest
import com.velvovik.mediation.core.AdShowListener
import com.velvovik.mediation.core.ShowableAd
import com.velvovik.sdk.AdFormat
import holders.ContentHolder

class ScreenContent(format: AdFormat, casId: String) : AdRequestBase(format, casId), AdShowListener, AdLoadListener, AdEventListener {

    /**
     * ScreenAd invokes and then clears this on close and on show failure.
     */
    var showCallback: AppOpenShowState? = null
    var contentHolder: ContentHolder? = null

    var adEnabled: Boolean? = null

    override fun setParentRequest(request: AdLoadRequest) {
        // A parent of another type leaves adEnabled unchanged.
        if (request is ScreenContent) {
            adEnabled = request.adEnabled
        }
    }

    override fun setSize(size: AdSize) {
    }

    override fun setRequestEnabled(enabled: Boolean) {
        adEnabled = enabled
    }

    override fun isAdEnabled(): Boolean {
        return adEnabled ?: false
    }

    override fun setSource(source: Int) {
    }

    override fun onContentLoaded(ad: ShowableAd) {
        onAdLoaded(null, ad)
    }
}

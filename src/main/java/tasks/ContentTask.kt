package tasks

import com.velvovik.internal.content.AdLoader
import com.velvovik.internal.content.ScreenAdController
import com.velvovik.internal.content.screen.ScreenAd
import com.velvovik.internal.mediation.AdUnit
import com.velvovik.internal.services.ServiceRegistry
import com.velvovik.sdk.AdFormat
import errors.AdError

/** Tells the show callback of a full-screen ad that its ad is on screen (kind 10). */
class ContentTask(private val kind: Int, private val screenAd: ScreenAd, private val impression: ScreenAdController) : Runnable {
    override fun run() {
        screenAd.getShowCallback()?.onAdShown()
    }
}

/**
 * A unit failed to load for a format: it is dropped from the format's list, and the loader tries
 * the next unit, or fails when there is none.
 */
internal class UnitFailureTask(
    private val casId: String,
    private val format: AdFormat,
    private val unit: AdUnit,
    private val error: AdError,
    private val loader: AdLoader
) : Runnable {
    override fun run() {
        val mainAdapter = ServiceRegistry.findMainAdapter(casId)
        mainAdapter?.onConfigDisabled(format, unit)
        if (mainAdapter?.loaderLists?.get(format.index).isNullOrEmpty()) {
            loader.sendError(error)
            loader.notifyLoadFailed(error)
        } else {
            loader.loadAd(format)
        }
    }
}

package jobs

import com.velvovik.internal.content.screen.ScreenAd
import com.velvovik.mediation.core.AdCore

/** Closes the impression of a full-screen ad once it is hidden (kind 8). */
class ImpressionTask(private val kind: Int, private val screenAd: ScreenAd, private val ad: AdCore) : Runnable {
    override fun run() {
        screenAd.impression?.testAndSetFlag(16)
        screenAd.onAdClosed(ad)
    }
}

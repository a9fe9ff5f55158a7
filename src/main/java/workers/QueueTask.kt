package workers

import com.velvovik.internal.bidding.source.BidJsonHelper
import com.velvovik.internal.content.screen.ScreenAd

/** Replays the events a full-screen ad queued while it was on screen (kind 13). */
class QueueTask(private val screenAd: ScreenAd, private val kind: Int) : Runnable {
    override fun run() = BidJsonHelper.dispatchPendingEvents(screenAd.eventRegistry)
}

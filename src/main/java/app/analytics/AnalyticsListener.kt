package app.analytics

import app.video.VideoSize

/** Told of the player's analytics events, as far as the events of app.adapter tell it. */
interface AnalyticsListener {
    fun onVideoSizeChanged(videoSize: VideoSize)

    /** When an event happened. */
    class EventTime
}

package app.stats

import app.playback.MediaData

/** Told of the player's analytics events, as far as the events of app.adapter tell it. */
interface StatsListener {
    fun onMediaData(mediaData: MediaData)

    /** When an event happened. */
    class EventTime
}

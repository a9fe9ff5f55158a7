package app.playback

/**
 * A media source of the second player copy. Its classes of this package are written here as far
 * as the runners of app.adapter use them.
 */
interface PlaybackSource {
    /** The period of a source's timeline that a load is for. */
    class PeriodId

    /** Told of the loads of a source. */
    interface EventListener {
        fun onLoadCompleted(windowIndex: Int, periodId: PeriodId?, loadInfo: LoadInfo, mediaData: MediaData)
    }
}

/** What a load of a source fetched. */
class LoadInfo

/** The media a load of a source holds. */
class MediaData

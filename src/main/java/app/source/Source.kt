package app.source

/**
 * A media source of the player. The player's own classes of this package are written here as far
 * as the runners of app.adapter use them.
 */
interface Source {
    /** The period of a source's timeline that a load is for. */
    class PeriodId
}

/** What a load of a source fetched. */
class LoadInfo

/** The media a load of a source holds. */
class MediaData

/** Told of the loads of a source. */
interface SourceEventListener {
    fun onLoadStarted(windowIndex: Int, periodId: Source.PeriodId?, loadInfo: LoadInfo, mediaData: MediaData)

    fun onLoadCompleted(windowIndex: Int, periodId: Source.PeriodId?, loadInfo: LoadInfo, mediaData: MediaData)

    fun onFormatChanged(windowIndex: Int, periodId: Source.PeriodId?, mediaData: MediaData)

    /** Tells the listeners of one window and period; TaskRunner kind 1 carries one event. */
    class Dispatcher(@JvmField val windowIndex: Int, @JvmField val periodId: Source.PeriodId?)
}

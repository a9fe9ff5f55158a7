package app.tasks

/** Refreshes an ad when DispatchTask kind 0 runs. */
abstract class AdRefresher {
    abstract fun refresh()

    companion object {
        fun refresh(refresher: AdRefresher) = refresher.refresh()
    }
}

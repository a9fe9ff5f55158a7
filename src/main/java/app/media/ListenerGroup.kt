package app.media

/** The listener set of one player copy; an event is run on each listener. */
class ListenerGroup {
    fun interface Event {
        fun invoke(listener: Any?)
    }
}

package dispatch

/** The player's listener set of one player copy; an event is run on each listener. */
class EventDispatcher {
    fun interface Event {
        fun invoke(listener: Any)
    }
}

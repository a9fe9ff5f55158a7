package listeners

/** The player's listener set of the other player copy; an event is run on each listener. */
class ListenerSet {
    fun interface Event {
        fun invoke(listener: Any)
    }
}

package app.events

/**
 * The listener set of the other player copy: an event is run on each listener, and once an
 * iteration ends each listener is told the flags of the events it held.
 */
class ListenerList {
    fun interface Event {
        fun invoke(listener: Any?)
    }

    fun interface IterationFinishedEvent {
        fun dispatchEvents(listener: Any?, flags: EventFlags)
    }
}

/** The kinds of events that happened, one flag each. */
class EventFlags

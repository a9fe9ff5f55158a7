package app.state

/** The mod picked in the list; -1 until one is picked in this process. */
object ModSelection {
    var index = -1
}

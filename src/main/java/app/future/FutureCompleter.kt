package app.future

import java.util.concurrent.Future

/** Completes a future from a callback; its future ([CompleterFuture]) wraps the one it completes. */
object FutureCompleter {
    class CompleterFuture(@JvmField val delegate: Future<*>)
}

package app.adapter

import app.source.SourceEventListener

/**
 * The player's list of media sources (its library keeps the class to itself): the loads of each
 * source reach [eventListener] through a forwarding listener (the runners of this package).
 */
class SourceList(@JvmField val eventListener: SourceEventListener) {
    inner class ForwardingListener {
        val outer get() = this@SourceList
    }
}

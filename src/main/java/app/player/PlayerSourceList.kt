package app.player

import app.playback.PlaybackSource

/**
 * The second player copy's list of media sources: the loads of each source reach [eventListener]
 * through a forwarding listener (CallbackRunner kind 1).
 */
class PlayerSourceList(@JvmField val eventListener: PlaybackSource.EventListener) {
    inner class ForwardingListener {
        val outer get() = this@PlayerSourceList
    }
}

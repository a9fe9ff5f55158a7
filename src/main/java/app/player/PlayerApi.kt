package app.player

import app.events.EventFlags

/** The player, as far as the events of app.adapter tell its listeners. */
interface PlayerApi {
    interface Listener {
        fun onPlaybackParametersChanged(parameters: Any?)

        fun onEvents(player: PlayerApi, events: Events)
    }

    /** The events of one iteration. */
    class Events(@JvmField val flags: EventFlags)
}

/** Runs a player; [player] is the one its listeners hear of. */
class PlayerController(@JvmField val player: PlayerApi)

/** The player's playback state. */
class PlaybackState(@JvmField val playbackParameters: Any?)

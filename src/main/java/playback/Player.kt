package playback

/** The player, as far as the events of app.adapter tell its listeners. */
interface Player {
    interface Listener {
        fun onTracksChanged(tracks: Any?)

        fun onCues(cues: List<*>)
    }
}

/** The player's playback state; [selection] is the track selection it plays. */
class PlaybackInfo(@JvmField val selection: Selection) {
    /** The tracks a selection chose. */
    class Selection(@JvmField val tracks: Any?)
}

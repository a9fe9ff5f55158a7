package app.adapter

import android.media.AudioManager
import android.os.Handler

/**
 * A player's audio focus (the player library keeps its own class to itself): the focus state it
 * holds and the commands it gives the player as the focus changes. [playerControl] takes 1 (play),
 * 0 (wait) or -1 (stop).
 */
class AudioFocusManager(
    private val audioManager: AudioManager,
    private val handler: Handler,
    private val playerControl: (Int) -> Unit,
) {
    val focusListener = FocusListener()
    var focusState = 0
        private set

    fun setFocusState(state: Int) {
        focusState = state
    }

    fun executeCommand(command: Int) = playerControl(command)

    fun abandonFocus() {
        if (focusState == 0) return
        audioManager.abandonAudioFocus(focusListener)
        setFocusState(0)
    }

    /** Hears the platform's focus changes and applies each on the player's thread (TaskRunnable kind 0). */
    inner class FocusListener : AudioManager.OnAudioFocusChangeListener {
        val outer get() = this@AudioFocusManager

        override fun onAudioFocusChange(focusChange: Int) {
            handler.post(TaskRunnable(this, focusChange, 0))
        }
    }
}

package app.work

import androidx.work.impl.StartStopToken

/** Stops work identified by a [StartStopToken]. */
interface WorkStopper {
    /** Stops the work with the default reason code -512. */
    fun stopWork(workSpecId: StartStopToken) {
        // Implementations only supply stop; this delegates to it.
        stop(workSpecId, -512)
    }

    fun stop(workSpecId: StartStopToken, reason: Int)

}

package app.work

import androidx.work.impl.StartStopToken as WorkSpecId

/** Stops work identified by a [WorkSpecId]. */
interface WorkStopper {
    /** Stops the work with the default reason code -512. */
    fun stopWork(workSpecId: WorkSpecId) {
        // Implementations only supply stop; this delegates to it.
        stop(workSpecId, -512)
    }

    fun stop(workSpecId: WorkSpecId, reason: Int)

}

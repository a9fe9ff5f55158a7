package work

import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.CancelWorkRunnable
import java.util.UUID

/** The work actions the merged runner takes on one work id. */
object WorkActions {
    /** Cancels the work [workSpecId] (and the work that depends on it) through [workManager]. */
    fun handle(workManager: WorkManagerImpl?, workSpecId: String?) {
        CancelWorkRunnable.forId(UUID.fromString(workSpecId), workManager!!).run()
    }
}

package workutils

import androidx.work.Configuration
import androidx.work.impl.WorkContinuationImpl
import androidx.work.impl.WorkDatabase

/** Checks a continuation before its work goes into the work database. */
object EnqueueChecks {
    /**
     * Fails when the continuation would take the work with content URI triggers that is not
     * finished past the configuration's limit.
     */
    @JvmStatic
    fun validate(workDatabase: WorkDatabase, configuration: Configuration, continuation: WorkContinuationImpl) {
        var added = 0
        val pending = ArrayDeque(listOf(continuation))
        while (pending.isNotEmpty()) {
            val next = pending.removeLast()
            added += next.work.count { it.workSpec.constraints.hasContentUriTriggers() }
            next.parents?.let { pending.addAll(it) }
        }
        if (added == 0) return
        val limit = configuration.contentUriTriggerWorkersLimit
        val total = workDatabase.workSpecDao().countNonFinishedContentUriTriggerWorkers() + added
        require(total <= limit) {
            "Too many workers with contentUriTriggers are enqueued: $total of at most $limit"
        }
    }
}

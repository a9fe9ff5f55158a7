package app.work

import app.spec.WorkGenerationalId
import app.spec.WorkSpec

/**
 * Runs the app's background work, one runner for each work id (the work library's processor,
 * which is not its public API); its listeners hear when a runner has executed.
 */
class WorkProcessor {
    val lock = Any()
    private val workers = HashMap<String, WorkerRunner>()
    val listeners = ArrayList<ExecutionListener>()

    fun findWorker(workSpecId: String) = workers[workSpecId]

    fun removeWorker(workSpecId: String) = workers.remove(workSpecId)

    companion object {
        const val TAG = "Processor"
    }
}

/** Runs one piece of work. */
class WorkerRunner(@JvmField val workSpec: WorkSpec)

/** Told that a piece of work has executed, and whether it is to run again. */
interface ExecutionListener {
    fun onExecuted(id: WorkGenerationalId, needsReschedule: Boolean)
}

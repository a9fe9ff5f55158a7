package app.work

import androidx.work.WorkerParameters
import androidx.work.impl.Processor
import androidx.work.impl.StartStopToken as WorkSpecId
import androidx.work.impl.utils.taskexecutor.TaskExecutor
import lambdas.ArgsRunnable
import androidx.work.impl.utils.StopWorkRunnable as StopWorkTask

/** Implementation of [WorkStopper] that stops work through a [Processor]. */
class ProcessorWorkStopper(
    @JvmField val mProcessor: Processor,
    @JvmField val mWorkTaskExecutor: TaskExecutor
) : WorkStopper {

    override fun stop(workSpecId: WorkSpecId, reason: Int) {
        // Stopping is queued on the executor, so stop returns before the work has stopped.
        val runnable = StopWorkTask(
            mProcessor,
            workSpecId,
            false,
            reason
        )

        mWorkTaskExecutor.executeOnTaskThread(runnable)
    }

    /** Starts working on the given work. */
    fun startWork(workSpecId: WorkSpecId, startWorkRuntimeInfo: WorkerParameters.RuntimeExtras?) {
        // Kind 1 selects the start action. Starts go through the same executor as stops.
        val command =
            ArgsRunnable(this, workSpecId, startWorkRuntimeInfo, 1)

        mWorkTaskExecutor.executeOnTaskThread(command)
    }
}

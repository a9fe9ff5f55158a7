/*
 * Stops and starts work by wrapping each request in a runnable and queuing it on the task
 * executor's thread. Both paths return as soon as the runnable is queued. They run no Processor
 * call on the caller's thread.
 */
package app.work

import androidx.work.WorkerParameters
import androidx.work.impl.Processor
import androidx.work.impl.StartStopToken
import androidx.work.impl.utils.taskexecutor.TaskExecutor
import lambdas.ArgsRunnable
import androidx.work.impl.utils.StopWorkRunnable

/** Implementation of [WorkStopper] that stops work through a [Processor]. */
class ProcessorWorkStopper(
    @JvmField val mProcessor: Processor,
    @JvmField val mWorkTaskExecutor: TaskExecutor
) : WorkStopper {

    override fun stop(workSpecId: StartStopToken, reason: Int) {
        // Carries the processor, token, a false flag and the caller's reason code.
        val runnable = StopWorkRunnable(
            mProcessor,
            workSpecId,
            false,
            reason
        )

        mWorkTaskExecutor.executeOnTaskThread(runnable)
    }

    /** Starts working on the given work. */
    fun startWork(workSpecId: StartStopToken, startWorkRuntimeInfo: WorkerParameters.RuntimeExtras?) {
        // ArgsRunnable of kind 1 carries this stopper, the token and the optional runtime extras.
        val command =
            ArgsRunnable(this, workSpecId, startWorkRuntimeInfo, 1)

        mWorkTaskExecutor.executeOnTaskThread(command)
    }
}

package lambdas

import androidx.work.WorkerParameters
import androidx.work.impl.StartStopToken
import app.work.ProcessorWorkStopper

/** Runs an action over its arguments; kind 1 starts the work of a token through the launcher's processor. */
class ArgsRunnable(
    private val target: Any,
    private val arg1: Any,
    private val arg2: Any?,
    private val kind: Int
) : Runnable {
    override fun run() {
        val launcher = target as ProcessorWorkStopper
        launcher.mProcessor.startWork(arg1 as StartStopToken, arg2 as WorkerParameters.RuntimeExtras?)
    }
}

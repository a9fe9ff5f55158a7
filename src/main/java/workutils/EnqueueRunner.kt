package workutils

import androidx.work.Logger
import androidx.work.impl.WorkContinuationImpl
import androidx.work.impl.utils.EnqueueRunnable

/** Enqueues a continuation's work into the work database. */
object EnqueueRunner {
    @JvmField
    val TAG: String = Logger.tagWithPrefix("EnqueueRunnable")

    /** True when the enqueued work needs scheduling. */
    @JvmStatic
    fun enqueue(continuation: WorkContinuationImpl): Boolean = EnqueueRunnable(continuation).addToDatabase()
}

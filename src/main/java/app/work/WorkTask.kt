/*
 * Runs one deferred step chosen by kind. Kind 0 validates and enqueues a work continuation inside
 * one database transaction and then schedules it. Kind 1 cancels every pending system job and
 * schedules the stored work again. Other kinds parse a URI pattern's fragment. Both work branches
 * return Unit; the URI branch returns null or a Pair.
 */
package app.work

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.net.Uri
import android.os.Build
import androidx.work.impl.Schedulers
import androidx.work.impl.WorkContinuationImpl
import androidx.work.impl.WorkManagerImpl
import jobs.JobSchedulers
import jobs.SystemJobs
import links.UriPattern
import workutils.EnqueueChecks
import workutils.EnqueueRunner

/** Deferred work task; [kind] selects what is done with [arg]. */
class WorkTask(
    @JvmField val arg: Any,
    @JvmField val kind: Int,
) : () -> Any? {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val tag = EnqueueRunner.TAG
                val continuation = arg as WorkContinuationImpl
                // A cyclic continuation fails with IllegalStateException before the database is
                // touched.
                check(!continuation.hasCycles()) {
                    "WorkContinuation has cycles (" + continuation + ")"
                }

                val workManagerImpl = continuation.workManagerImpl
                val workDatabase = workManagerImpl.workDatabase
                val configuration = workManagerImpl.configuration

                // Validation and enqueueing share one transaction, which is marked successful only
                // when both finish without throwing. The finally block always ends it, so a
                // failure leaves nothing half-written.
                workDatabase.beginTransaction()
                val oneTimeWorkRequest = try {
                    EnqueueChecks.validate(workDatabase, configuration, continuation)
                    val enqueued = EnqueueRunner.enqueue(continuation)
                    workDatabase.setTransactionSuccessful()
                    enqueued
                } finally {
                    workDatabase.endTransaction()
                }

                // Scheduling runs after the transaction ends, and only when enqueue returned true.
                if (oneTimeWorkRequest) {
                    Schedulers.schedule(configuration, workManagerImpl.workDatabase, workManagerImpl.schedulers)
                }
                Unit
            }

            1 -> {
                val k = arg as WorkManagerImpl

                val api = Build.VERSION.SDK_INT
                val tag = SystemJobs.TAG
                val context = k.applicationContext
                // On API 34 and above, the scheduler returned by JobSchedulers.schedulerFor is
                // also cleared first.
                if (api >= 34) {
                    JobSchedulers.schedulerFor(context).cancelAll()
                }

                val jobScheduler = context.getSystemService("jobscheduler") as JobScheduler
                val infoList = SystemJobs.getPendingJobs(context, jobScheduler)
                // A null or empty pending list skips cancellation.
                if (!infoList.isNullOrEmpty()) {
                    val listSize = infoList.size
                    for (j in 0 until listSize) {
                        SystemJobs.cancelJob(jobScheduler, (infoList[j] as JobInfo).id)
                    }
                }

                val workDatabase = k.workDatabase
                // Scheduled state is reset first, so that Schedulers.schedule, which follows, sees
                // the stored work as not yet scheduled.
                workDatabase.workSpecDao().resetScheduledState()
                Schedulers.schedule(k.configuration, workDatabase, k.schedulers)
                Unit
            }

            else -> {
                val pattern = (arg as UriPattern).uriPattern
                val uri = Uri.parse(pattern)
                // A pattern without a fragment yields null. Otherwise parseFragment fills the list
                // and the builder, and both are returned as a Pair.
                if (uri.fragment == null) {
                    null
                } else {
                    val list = ArrayList<String>()
                    val fragment = Uri.parse(pattern).fragment
                    val builder = StringBuilder()
                    UriPattern.parseFragment(fragment!!, list, builder)
                    Pair(list, builder.toString())
                }
            }
        }
    }
}

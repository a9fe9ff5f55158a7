package jobs

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import androidx.work.Logger
import androidx.work.impl.background.systemjob.SystemJobService

/** The jobs that the work's job service runs, as the job scheduler holds them. */
object SystemJobs {
    @JvmField
    val TAG: String = Logger.tagWithPrefix("SystemJobScheduler")

    /** The pending jobs of the work's job service, or null when the scheduler can't list them. */
    @JvmStatic
    fun getPendingJobs(context: Context, jobScheduler: JobScheduler): List<JobInfo>? {
        val jobs = try {
            jobScheduler.allPendingJobs
        } catch (t: Throwable) {
            Logger.get().error(TAG, "getAllPendingJobs() is not reliable on this device.", t)
            null
        } ?: return null
        val service = ComponentName(context, SystemJobService::class.java)
        return jobs.filter { service == it.service }
    }

    @JvmStatic
    fun cancelJob(jobScheduler: JobScheduler, id: Int) {
        try {
            jobScheduler.cancel(id)
        } catch (t: Throwable) {
            Logger.get().error(TAG, "Exception while trying to cancel job ($id)", t)
        }
    }
}

package jobs

import android.app.job.JobScheduler
import android.content.Context

/** The job scheduler that holds the work's jobs. */
object JobSchedulers {
    @JvmStatic
    fun schedulerFor(context: Context): JobScheduler =
        context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
}

package tasks

/** Kind 16: hides the web view of an MRAID method (the same work as the SDK's runner kind 8). */
class TaskRunner(private val target: Any, private val kind: Int) : Runnable {
    override fun run() = app.tasks.DispatchRunnable(target, 8).run()
}

package app.tasks

/** A queue of tasks; its listener is told nothing that the code here calls. */
class TaskQueue {
    interface Listener
}

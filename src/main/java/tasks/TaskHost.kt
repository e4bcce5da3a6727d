/*
 * PendingTask runs its action on the calling thread, once per execute call.
 */
package tasks

/**
 * Holds the tasks queued for later; each runs when its PendingTask is executed.
 */
class TaskHost {
    class PendingTask(private val action: Runnable) {
        fun execute() {
            action.run()
        }
    }
}

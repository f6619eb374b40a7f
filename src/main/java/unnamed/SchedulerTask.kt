/*
 * Wraps a Runnable as a BaseTask that holds its submission time and task context. run makes its
 * call on taskContext in a finally block, so that call happens even when the block throws.
 */
package unnamed

import kotlinx.coroutines.scheduling.TaskContext

internal class SchedulerTask(
    @JvmField val block: Runnable,
    submissionTime: Long,
    taskContext: TaskContext
): BaseTask(submissionTime, taskContext) {
    override fun run() {
        try {
            block.run()
        } finally {
            taskContext.a()
        }
    }

    override fun toString(): String {
        return "Task[${block.classSimpleName}@${block.hexAddress}, $submissionTime, $taskContext]"
    }
}

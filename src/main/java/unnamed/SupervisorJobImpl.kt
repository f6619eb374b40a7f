/*
 * A job that ignores cancelled children, so one child's failure does not cancel it or its
 * siblings.
 */
package unnamed

import kotlinx.coroutines.Job

internal class SupervisorJobImpl(parent: Job?) : SupervisorCompletableJob(parent) {
    override fun childCancelled(cause: Throwable): Boolean = false
}

/*
 * Links a child job to its parent, the inherited job: invoking the node tells the child that the
 * parent was cancelled, and child cancellations are forwarded to that parent.
 */
package unnamed

import kotlinx.coroutines.ChildHandle
import kotlinx.coroutines.ChildJob
import kotlinx.coroutines.Job

internal class ChildHandleNode(
    @JvmField val childJob: ChildJob
) : AbstractLayerBase(), ChildHandle {
    override val parent: Job
        get() = job

    override fun invoke(cause: Throwable?) = childJob.parentCancelled(job)
    override fun childCancelled(cause: Throwable): Boolean = job.childCancelled(cause)
}

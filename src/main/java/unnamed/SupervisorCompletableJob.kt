/*
 * Completable job that attaches to its parent during construction and reports cancelsParent as
 * true. handlesException is true only when some ancestor reached through ChildHandleNode links
 * handles exceptions.
 */
package unnamed

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job

@PublishedApi
internal open class SupervisorCompletableJob(parent: Job?) : JobSupport(true), CompletableJob {
    init {
        initParentJob(parent)
    }

    override val handlesException: Boolean get() = supervisor
    override val cancelsParent: Boolean get() = true

    // true if some job up the parent chain handles exceptions
    private val supervisor = hasSupervisorAncestor()
    private fun hasSupervisorAncestor(): Boolean {
        // The walk ends with false at the first handle that is missing or is not a
        // ChildHandleNode.
        var job: JobSupport? = parentHandle?.let { it as? ChildHandleNode }?.job ?: return false
        while (true){
            if(job!!.handlesException) return true
            job = job.parentHandle?.let { it as? ChildHandleNode }?.job ?: return false
        }
    }
}

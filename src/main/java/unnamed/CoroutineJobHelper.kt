package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren

object CoroutineJobHelper {
    fun createCoroutineJob(parent: Job?): CompletableJob = Job(parent)

    fun cancelContext(context: CoroutineContext, cause: CancellationException?) = context.cancel(cause)

    fun cancelChildren(context: CoroutineContext) = context.cancelChildren()

    fun cancelJob(job: Job) = job.cancel()
}

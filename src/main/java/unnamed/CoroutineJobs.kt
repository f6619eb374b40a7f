/*
 * Top-level and extension functions that forward each job or context operation to
 * CoroutineJobHelper, passing the receiver and any argument through unchanged and adding no logic
 * of their own.
 */
package unnamed

import java.util.concurrent.CancellationException

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job

/**
 * A null parent is the default and is passed on as is.
 */
fun createCoroutineJob(parent: Job? = null): CompletableJob {
    return CoroutineJobHelper.createCoroutineJob(parent)
}

fun CoroutineContext.cancelContext(cause: CancellationException? = null) {
    CoroutineJobHelper.cancelContext(this, cause)
}

fun CoroutineContext.cancelChildren() {
    CoroutineJobHelper.cancelChildren(this)
}

fun Job.cancelJob() {
    CoroutineJobHelper.cancelJob(this)
}

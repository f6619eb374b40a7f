/*
 * Resumes a continuation when the cancel handler fires: with the failure cause if the job state is
 * HandledCause, otherwise with the unwrapped state.
 */
package unnamed

internal class ContinuationResumer<T>(private val continuation: ResumableContinuation<T>) :
    CancelHandler2() {
    override fun invoke(cause: Throwable?) {
        onCancel(cause)
    }

    override fun onCancel(cause: Throwable?) {
        when(val state = job.state) {
            is HandledCause -> continuation.resumeWith(Result.failure(state.cause))
            else -> continuation.resumeWith(Result.success(state.unwrap()))
        }
    }
}

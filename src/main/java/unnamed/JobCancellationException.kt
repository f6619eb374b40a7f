package unnamed

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CopyableThrowable
import kotlinx.coroutines.Job

public class JobCancellationException(
    message: String,
    cause: Throwable?,
    /**
     * The job that was cancelled.
     * _Transient_ reference to the job instance.
     */
    @JvmField @Transient public val job: Job
) : CancellationException(message), CopyableThrowable<JobCancellationException> {

    init {
        // Set in init because the superclass constructor takes only the message.
        cause?.let { initCause(it) }
    }

    /**
     * The copy keeps message, cause and job, so coroutines can rethrow an equivalent exception
     * elsewhere.
     */
    override fun createCopy(): JobCancellationException? {
        return JobCancellationException(message!!, cause, job)
    }

    /**
     * Two cancellations with the same message, job and cause compare equal.
     */
    override fun equals(other: Any?): Boolean =
        other === this ||
                other is JobCancellationException && other.message == message && other.job == job && other.cause == cause

    override fun hashCode(): Int =
        (((message!!.hashCode() * 31) + job.hashCode()) * 31) + (cause?.hashCode() ?: 0)

    override fun toString(): String =
        super.toString() + "; job=$job"

    // No stack trace
    final override fun fillInStackTrace(): Throwable {
        // Skipping the stack capture saves the cost of collecting it on every cancellation.
        stackTrace = emptyArray()
        return this
    }
}

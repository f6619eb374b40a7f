package unnamed

import androidx.annotation.GuardedBy
import androidx.annotation.RestrictTo
import java.util.concurrent.Executor

/**
 * Tracks whether the fully drawn report has been made and runs the registered
 * callbacks once it has.
 *
 * @param executor the executor used to schedule [reportFullyDrawn]
 * @param reportFullyDrawn the function invoked to report the screen as fully drawn
 */
internal class FullyDrawnReporter constructor(
        private val executor: Executor,
        private val reportFullyDrawn: () -> Unit
) {
    private val lock = Any()

    @GuardedBy("lock")
    private var pendingCount = 0

    @GuardedBy("lock")
    private var scheduled = false

    @GuardedBy("lock")
    private var finished = false

    @GuardedBy("lock")
    private val callbacks = mutableListOf<() -> Unit>()

    private val reportRunnable = Runnable { runReport() }

    /**
     * Reports as fully drawn if nothing is pending and reporting has not finished yet.
     */
    private fun runReport() {
        synchronized(lock) {
            scheduled = false
            // Reports at most once; any pending work makes this run a no-op.
            if (pendingCount == 0 && !finished) {
                reportFullyDrawn()
                // finish() takes the same lock again, which works because synchronized is
                // reentrant.
                finish()
            }
        }
    }

    /**
     * Marks reporting as finished, running all callbacks and then clearing them.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public fun finish() {
        synchronized(lock) {
            finished = true
            // Callbacks run while holding lock, so they must not wait on another thread that needs
            // it.
            callbacks.forEach { it() }
            // Cleared so that no callback ever runs twice.
            callbacks.clear()
        }
    }

    public val isFinished: Boolean
        get() = synchronized(lock) { finished }
}

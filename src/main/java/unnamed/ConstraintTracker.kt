package unnamed

import android.content.Context
import androidx.work.impl.utils.taskexecutor.TaskExecutor

/**
 * Tracks one device state (network, battery, storage) for work constraints, on the app context.
 */
abstract class ConstraintTracker<T>(context: Context, protected val taskExecutor: TaskExecutor) {
    private val appContext: Context = context.applicationContext ?: context

    fun getContext(): Context = appContext

    abstract fun startTracking()

    abstract fun stopTracking()
}

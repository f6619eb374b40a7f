/*
 * Rewrites a WorkSpec so that, below Android O, work needing battery-not-low or storage-not-low
 * runs under the library's ConstraintTrackingWorker. wrapIfNeeded applies the version check, and
 * wrapForConstraintTracking performs the rewrite.
 */
package unnamed

import android.os.Build
import androidx.work.Data
import androidx.work.impl.Scheduler
import androidx.work.impl.workers.ConstraintTrackingWorker

object WorkSpecWrappers {

    // Hands the work to ConstraintTrackingWorker when battery or storage constraints are set,
    // keeping the original worker class name in the input data.
    @JvmStatic
    fun wrapForConstraintTracking(workSpec: WorkSpec): WorkSpec {
        val result: WorkSpec
        val constraints = workSpec.constraints
        val original = workSpec.workerClassName
        // A spec already naming ConstraintTrackingWorker is returned as is, so wrapping twice
        // never nests.
        if (original == ConstraintTrackingWorker::class.java.name) {
            result = workSpec
        } else if (constraints.requiresBatteryNotLow ||
            constraints.requiresStorageNotLow ) {
            // The original class name is added to all existing input under the key that
            // ConstraintTrackingWorker reads; copy leaves every other field unchanged.
            val newInputData = Data.Builder().putAll(workSpec.input)
                .putString("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME", original)
                .build()
            val id = ConstraintTrackingWorker::class.java.name
            result = workSpec.copy(workerClassName = id, input = newInputData)
        } else {
            result = workSpec
        }
        return result
    }

    @JvmStatic
    fun wrapIfNeeded(
        schedulers: List<Scheduler>,
        workSpec: WorkSpec
    ): WorkSpec {
        // On O and later the spec is returned untouched.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) wrapForConstraintTracking(workSpec) else workSpec
    }
}

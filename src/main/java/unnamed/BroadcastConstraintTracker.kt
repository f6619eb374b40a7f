/*
 * Base for constraint trackers whose state comes from system broadcasts. startTracking registers
 * one receiver with the subclass's intentFilter, and every broadcast it receives is handed to
 * onBroadcastReceived.
 */
package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.annotation.RestrictTo
import androidx.work.impl.utils.taskexecutor.TaskExecutor

@RestrictTo
abstract class BroadcastConstraintTracker<T>(context: Context, taskExecutor: TaskExecutor) :
    ConstraintTracker<T>(context, taskExecutor) {
    /**
     * One receiver instance is kept, so the object registered in startTracking is the same one
     * that stopTracking unregisters.
     */
    val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            onBroadcastReceived(intent)
        }
    }

    abstract val intentFilter: IntentFilter

    abstract fun onBroadcastReceived(intent: Intent)

    override fun startTracking() {
        Logger5.get().debug(
            BroadcastTrackerTags.tag(),
            javaClass.simpleName + ": registering receiver"
        )
        ReceiverUtils.register(getContext(), receiver, intentFilter)
    }

    override fun stopTracking() {
        Logger5.get().debug(
            BroadcastTrackerTags.tag(),
            javaClass.simpleName + ": unregistering receiver"
        )
        getContext().unregisterReceiver(receiver)
    }
}

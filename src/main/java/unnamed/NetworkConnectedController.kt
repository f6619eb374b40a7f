package unnamed

import android.os.Build
import androidx.work.impl.constraints.controllers.ConstraintController

/**
 * A [ConstraintController] for checking the connected network type
 * constraint.
 */
class NetworkConnectedController(tracker: ConstraintTracker<ConnectivityState>) :
    ConstraintController<ConnectivityState>(
        tracker
    ) {
    override fun hasConstraint(workSpec: WorkSpec): Boolean {
        // Only work that requires NetworkType.CONNECTED is gated by this controller.
        return workSpec.constraints.requiredNetworkType === NetworkType.CONNECTED
    }

    /**
     * Returning true holds the work back until connectivity changes.
     */
    override fun isConstrained(value: ConnectivityState): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26 the network must also be validated
            !value.isConnected || !value.isValidated
        } else {
            !value.isConnected
        }
    }
}

/*
 * Constraint controller that applies only to work specs requiring a metered network, and reports
 * them as constrained when connectivity falls short.
 */
package unnamed

import android.os.Build

import androidx.work.impl.constraints.controllers.ConstraintController

/**
 * A constraint controller for work that requires a metered network.
 */
class NetworkMeteredController(tracker: ConstraintTracker<ConnectivityState>) :
    ConstraintController<ConnectivityState>(tracker) {
    override fun hasConstraint(workSpec: WorkSpec): Boolean {
        return workSpec.constraints.requiredNetworkType === NetworkType.METERED
    }

    override fun isConstrained(value: ConnectivityState): Boolean {
        // Below API 26 the metered flag is not checked, so only a missing connection constrains
        // the work; from API 26 on, a missing connection or an unmetered one does.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Logger.get()
                .debug(TAG, "Metered network constraint is not supported before API 26, only checking for connected state.")
            !value.isConnected
        } else !value.isConnected || !value.isMetered
    }

    companion object {
        private val TAG: String = Logger.tagWithPrefix("NetworkMeteredCtrlr")
    }
}

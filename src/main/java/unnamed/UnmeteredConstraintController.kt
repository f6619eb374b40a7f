package unnamed

import android.os.Build
import androidx.work.impl.constraints.controllers.ConstraintController

/**
 * Constraint controller for work that requires an unmetered network
 * (or, from API 30, a temporarily unmetered one).
 */
internal class UnmeteredConstraintController(
    tracker: ConstraintTracker<ConnectivityState>
) : ConstraintController<ConnectivityState>(tracker) {
    override fun hasConstraint(workSpec: WorkSpec): Boolean {
        val networkType =
            workSpec.constraints.requiredNetworkType
        // TEMPORARILY_UNMETERED matches only on API 30 (R) and above; on older levels only
        // UNMETERED does.
        return networkType == NetworkType.UNMETERED ||
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && networkType == NetworkType.TEMPORARILY_UNMETERED)
    }

    override fun isConstrained(value: ConnectivityState): Boolean {
        // True when there is no connection or it is metered, even if connected.
        return !value.isConnected() || value.isMetered()
    }
}

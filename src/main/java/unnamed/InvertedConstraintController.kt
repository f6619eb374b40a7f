/*
 * Work-constraint controller that treats a true tracker value as met: isConstrained returns the
 * negation, so a false reading holds back work whose spec has this constraint.
 */
package unnamed

import androidx.work.impl.constraints.controllers.ConstraintController
import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.impl.model.WorkSpec

class InvertedConstraintController(tracker: ConstraintTracker<Boolean>) :
    ConstraintController<Boolean>(tracker) {
    override fun hasConstraint(workSpec: WorkSpec): Boolean {
        return workSpec.j.i()
    }

    override fun isConstrained(value: Boolean): Boolean {
        return !value
    }
}

package unnamed

import androidx.work.impl.constraints.controllers.ConstraintController

/**
 * Inverts the tracked value: false reports constrained, true does not.
 */
class InvertedConstraintController(tracker: un0<Boolean>) :
    ConstraintController<Boolean>(tracker) {
    override fun b(workSpec: qu7): Boolean {
        return workSpec.j.i()
    }

    override fun c(value: Boolean): Boolean {
        return !value
    }
}

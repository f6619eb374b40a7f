/*
 * Job state carrying nothing: d() is always null, and a() reports the active flag fixed at
 * construction.
 */
package unnamed

import kotlinx.coroutines.Incomplete

internal class EmptyJobState(private val active: Boolean) :
    Incomplete {
    override fun d(): us3? {
        return null
    }

    override fun a(): Boolean {
        return active
    }

    override fun toString(): String {
        return "Empty{" + (if (a()) "Active" else "New") + '}'
    }
}

/*
 * Shared singleton implementing the internal NotCompleted marker, which the file-level suppression
 * makes reachable.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.coroutines.NotCompleted

/**
 * Singleton [NotCompleted] state marker.
 */
public object Active : NotCompleted {
    override fun toString(): String = "Active"
}

/*
 * Treats a null or empty page result as the end of a list.
 */
package unnamed

import com.tuya.security.vas.base.loadstate.ListEndDetector

class EmptyListEndDetector<T : Any?> : ListEndDetector<T> {
    override fun isListEnd(result: List<T>?): Boolean {
        return result.isNullOrEmpty()
    }
}

/*
 * Treats a page as the end of the list when it is null or smaller than pageSize; with pageSize 20,
 * 19 items end it and 20 do not.
 */
package unnamed

import com.tuya.security.vas.base.loadstate.ListEndDetector

/**
 * 默认的对比 pageSize 逻辑进行判断
 */
class PageSizeEndDetector<T>(private val pageSize: Int) : ListEndDetector<T> {
    override fun isListEnd(result: List<T>?): Boolean {
        return (result == null) || (result.size < pageSize)
    }
}

/*
 * Lets readers access references without locking, while writers serialize on the instance and grow
 * the array by copying, then swap the volatile field.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReferenceArray

class GrowableAtomicArray<T>(initialLength: Int) {
    @Volatile
    private var array = AtomicReferenceArray<T?>(initialLength)

    // 当前容量
    fun size(): Int = array.length()

    // 获取元素（超出容量时返回null）
    operator fun get(index: Int): T? {
        // Reading the field once keeps the bounds check and the read on the same array.
        val snapshot = array
        return if (index < snapshot.length()) snapshot[index] else null
    }

    // 写入元素，超出容量时扩容
    @Synchronized
    operator fun set(index: Int, value: T?) {
        val snapshot = array
        val currentLength = snapshot.length()

        if (index < currentLength) {
            // 直接更新现有槽位
            snapshot.set(index, value)
            return
        }

        // 需要扩容 - 拷贝现有引用并扩展
        val newLength = (index + 1).coerceAtLeast(currentLength * 2)
        val newArray = AtomicReferenceArray<T?>(newLength)

        // 拷贝原有引用
        for (i in 0 until currentLength) {
            newArray[i] = snapshot[i]
        }

        // 设置新元素
        newArray[index] = value
        array = newArray  // 替换数组引用
    }
}

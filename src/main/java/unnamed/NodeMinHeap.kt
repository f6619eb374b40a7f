/*
 * Keeps ThreadSafeHeapNode items in an array as a binary min-heap, where each node records its
 * heap and its array index so it can be removed from the middle in logarithmic time. insert puts a
 * node at the end and sifts it up. removeAt moves the last node into the gap and sifts it up or
 * down. swap keeps every node's stored index in step with its slot. peekLocked, remove and poll
 * take the object lock, but insert, peek and removeAt do not, so callers must hold the lock when
 * they use those.
 */
package unnamed

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.ThreadSafeHeapNode

@InternalCoroutinesApi
internal class NodeMinHeap<T> where
    T : ThreadSafeHeapNode,
    T : Comparable<T> {

    // The array is created with four slots on the first insert and doubled whenever it is full;
    // for example, the fifth insert grows it from 4 slots to 8.
    private var nodes: Array<T?>? = null

    @Volatile
    private var _size: Int = 0

    var size: Int
        get() = _size
        private set(value: Int) {
            _size = value
        }

    inline val isEmpty: Boolean get() = size == 0

    inline fun peekLocked(): T? = synchronized(this) { peek() }

    @PublishedApi
    internal fun peek(): T? = nodes?.get(0)

    @PublishedApi
    internal fun insert(node: T) {
        node.setHeap(this)
        val nodes = addNodes()

        size += 1//集合增加一个长度

        nodes[size - 1] = node
        node.setIndex(size - 1)

        siftUp(size - 1)
    }


    /**
     * 集合扩容
     */
    @Suppress("UNCHECKED_CAST")
    private fun addNodes(): Array<T?> {
        var nodes = nodes
        if (nodes == null) {
            nodes = arrayOfNulls<ThreadSafeHeapNode>(4) as Array<T?>
            this.nodes = nodes
        } else if (size >= nodes.size) {
            nodes = nodes.copyOf(size * 2)
            this.nodes = nodes
        }
        return nodes
    }

    fun remove(node: T): Boolean = synchronized(this) {
        // A node whose heap reference was cleared has already been removed, so a repeat call
        // returns false.
        if (node.getHeap() == null) { // already removed from tree
            false
        } else {
            removeAt(node.getIndex())
            true
        }
    }

    @PublishedApi
    internal fun removeAt(index: Int): T {
        val nodes = nodes!!
        size--
        if (index < size) {
            swap(index, size)
            val j = (index - 1) / 2
            if (index > 0) {
                if (nodes[index]!! < nodes[j]!!) {
                    swap(index, j)
                    siftUp(j)
                    return nodes[size]!!.also {
                        it.setHeap(null)
                        it.setIndex(-1)
                        nodes[size] = null
                    }
                }
            }
            siftDown(index)
        }
        return nodes[size]!!.also {
            it.setHeap(null)
            it.setIndex(-1)
            nodes[size] = null
        }
    }


    fun poll(): T? = synchronized(this) { if (size > 0) removeAt(0) else null }

    /**
     * 向上调节集合
     */
    internal fun siftUp(i: Int) {
        var index = i
        while (index > 0) {
            val nodes = nodes!!
            // The children of slot i are at 2i+1 and 2i+2, so the parent of index 5 is 2.
            val parent = (index - 1) / 2
            @Suppress("UNCHECKED_CAST")
            if (nodes[parent]!! <= nodes[index]!!) return
            swap(index, parent)
            index = parent
        }
    }

    /**
     * 向下调节集合
     */
    internal fun siftDown(i: Int) {
        var index = i
        while (true) {
            var left = index * 2 + 1  // ← left child
            if (left >= size) return // no children --> done
            val nodes = nodes!!
            val right = left + 1 // ← right child
            if (right < size && nodes[right]!! < nodes[left]!!) {
                left = right // ← left = min(left,right)
            }
            if (nodes[index]!! <= nodes[left]!!) return // parent <= children --> done
            swap(index, left)
            index = left
        }
    }

    /**
     * 将Index位置的元素放在当前位置，将当前位置元素放在index位置
     */
    internal fun swap(index: Int, i: Int) {
        val nodes = nodes!!
        val a = nodes[i]!!
        val b = nodes[index]!!
        nodes[index] = a
        nodes[i] = b
        a.setIndex(index)
        b.setIndex(i)
    }
}

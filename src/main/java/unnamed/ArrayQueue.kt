/*
 * Growable FIFO ring buffer: addLast writes at tail, removeFirstOrNull reads and clears at head,
 * and head == tail means empty.
 */
package unnamed

internal open class ArrayQueue<T : Any> {
    private var elements: Array<Any?> = arrayOfNulls(16)
    private var head = 0
    private var tail = 0

    fun addLast(element: T) {
        elements[tail] = element
        // Wraps by masking, which works because the size stays a power of two; tail reaching head
        // here means the array is full.
        tail = (tail + 1) and elements.size - 1
        if (tail == head) grow()
    }

    private fun grow() {
        val size = elements.size
        val newElements = arrayOfNulls<Any?>(size shl 1)
        // Unrolls the ring: with 16 slots and head 5, slots 5..15 land at 0..10 and slots 0..4 at
        // 11..15, and then tail is 16.
        elements.copyInto(newElements, 0, head, elements.size)
        elements.copyInto(newElements, elements.size - head, 0, head)
        elements = newElements
        head = 0
        tail = size
    }

    fun isEmpty(): Boolean = head == tail

    @Suppress("UNCHECKED_CAST")
    fun removeFirstOrNull(): T? {
        if (head == tail) return null
        val result = elements[head]
        elements[head] = null
        head = (head + 1) and elements.size - 1
        return result as T
    }
}

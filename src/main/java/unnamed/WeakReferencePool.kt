/*
 * Fixed-capacity LIFO stack of weak references, synchronized on the instance. push stores the item
 * in the slot above top, and pop clears the top slot and returns its referent.
 */
package unnamed

import java.lang.ref.WeakReference

internal class WeakReferencePool<T>(private var capacity : Int) {

    private var top = -1

    private var references :  Array<WeakReference<T?>?>? = null

    init {
        val references : Array<WeakReference<T?>?> = arrayOfNulls(capacity)
        for (i in 0 until capacity) {
            references[i] = null
        }
        this.references = references
    }

    @Synchronized
    fun pop(): T? {
        if (top == -1 || top > references!!.size) {
            return null
        }
        // May be null even for a filled slot, once the referent has been garbage collected.
        val t = references!![top]?.get()
        references!![top] = null
        top--
        return t
    }

    @Synchronized
    fun push(item: T): Boolean {
        if (top != -1 && top >= references!!.size - 1) {
            return false
        }
        top++
        references!![top] = WeakReference(item)
        return true
    }
}

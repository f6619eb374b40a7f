/*
 * Keeps EventHandlers in a singly linked list ordered by descending priority and passes a Bundle
 * down it. The head node's addHandler and removeHandler return the head to keep, so callers must
 * store the returned node. The top-level functions do the recursive insert and unlink on the nodes
 * after the head.
 */
package unnamed

import android.os.Bundle
import com.tuya.smart.homepage.api.EventHandler

class EventHandlerChain(val eventHandler: EventHandler, var next: EventHandlerChain?) {
    fun addHandler(handler: EventHandler): EventHandlerChain {
        checkNotAdded(handler, eventHandler)
        // A strictly higher priority becomes the new head, while an equal priority goes further
        // down, after existing handlers of that priority. Example: with chain 10 → 5, adding 7
        // gives 10 → 7 → 5, and adding another 5 gives 10 → 5 → 5.
        return if (handler.getPriority() > eventHandler.getPriority()) {
            EventHandlerChain(handler, this)
        } else {
            //放到链表合适的位置上
            unnamed.addHandler(handler, this)
            this
        }
    }

    fun dispatch(bundle: Bundle?) {
        var chain: EventHandlerChain? = this
        //1、拿到链表位置
        //2、根据链表位置，依次遍历
        //3、handleEvent返回结果为true就一直遍历
        do {
            // A handler returning false stops the walk, so lower-priority handlers never see the
            // bundle.
            val handle: Boolean = chain!!.eventHandler.handleEvent(bundle)
            chain = chain.next
        } while (handle && chain != null)
    }

    fun dumpChain(type: String) {
        val builder = StringBuilder()
        var chain: EventHandlerChain? = this
        builder.append("handler chain for type $type:\n")
        do {
            builder.append("\t")
            builder.append(chain!!.eventHandler.javaClass.simpleName)
            builder.append(" => " + chain.eventHandler.getPriority())
            builder.append("\n")
            chain = chain.next
        } while (chain != null)
    }

    fun removeHandler(handler: EventHandler): EventHandlerChain? {
        if (handler == eventHandler) {
            // Removing the head detaches it and returns the rest of the chain, which is null when
            // it was the only handler.
            val newHead = next
            next = null
            // 捕获到后面的链表进行外部赋值
            return newHead
        }
        unnamed.removeHandler(handler, this)
        return this
    }
}

fun addHandler(handler: EventHandler, chain: EventHandlerChain) = insertHandler(handler, chain)

fun checkNotAdded(handler: EventHandler, other: EventHandler) = ensureDistinct(handler, other)

fun removeHandler(handler: EventHandler, chain: EventHandlerChain) = removeFromChain(handler, chain)

// Keeps the chain ordered by descending priority
fun insertHandler(handler: EventHandler, chain: EventHandlerChain) {
    val next = chain.next
    if (next == null) {
        chain.next = EventHandlerChain(handler, null)
        return
    }
    // Each node passed over is compared for equality, and a match throws IllegalStateException.
    ensureDistinct(handler, next.eventHandler)
    if (handler.getPriority() > next.eventHandler.getPriority()) {
        chain.next = EventHandlerChain(handler, next)
        return
    }
    insertHandler(handler, next)
}

fun ensureDistinct(handler: EventHandler, other: EventHandler) {
    if (handler == other) {
        throw IllegalStateException("handler " + handler.javaClass.name + " already added")
    }
}

fun removeFromChain(node: EventHandler, chain: EventHandlerChain) {
    val next = chain.next
    if (next != null) {
        if (next.eventHandler == node) {
            chain.next = next.next
            next.next = null
        } else {
            removeFromChain(node, next)
        }
    }
}

package unnamed

import com.tuya.smart.homepage.api.EventHandler

fun addHandler(handler: EventHandler, chain: EventHandlerChain) = insertHandler(handler, chain)

fun checkNotAdded(handler: EventHandler, other: EventHandler) = ensureDistinct(handler, other)

fun removeHandler(handler: EventHandler, chain: EventHandlerChain) = removeFromChain(handler, chain)

// Keeps the chain ordered by descending priority
fun insertHandler(handler: EventHandler, chain: EventHandlerChain) {
    val next = chain.next
    // The head node is a sentinel. Its own handler is never compared, moved or removed.
    if (next == null) {
        chain.next = EventHandlerChain(handler, null)
        return
    }
    ensureDistinct(handler, next.eventHandler)
    // A strict > places a new handler after existing ones of equal priority, so equal priorities
    // keep insertion order.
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
            // The removed node is unlinked from the rest of the chain.
            next.next = null
        } else {
            removeFromChain(node, next)
        }
    }
}

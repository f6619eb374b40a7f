package unnamed

private val conditionFalse: Any = Symbol("CONDITION_FALSE")

/**
 * Read-only access to the sentinel; every read returns the same single instance.
 */
internal val getConditionFalse: Any get() = conditionFalse

private val listEmpty: Any = Symbol("LIST_EMPTY")

// A removed marker resolves to the node it wraps; anything else must already be a node.
@PublishedApi
internal fun Any.unwrapNode(): kotlinx.coroutines.internal.LockFreeLinkedListNode =
    (this as? RemovedNodeRef)?.ref ?: this as kotlinx.coroutines.internal.LockFreeLinkedListNode

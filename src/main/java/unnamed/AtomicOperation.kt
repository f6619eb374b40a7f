/*
 * Declares an abstract linked-list node whose subclasses supply prepare, decide and perform steps
 * and may override a completion hook.
 */
package unnamed

abstract class AtomicOperation : kotlinx.coroutines.internal.LockFreeLinkedListNode() {
    abstract fun prepareOp(): Any?

    abstract fun decideOp(otherOp: kotlinx.coroutines.internal.LockFreeLinkedListNode.PrepareOp?): Symbol?

    abstract fun performOp()

    open fun onCompleted() {}
}

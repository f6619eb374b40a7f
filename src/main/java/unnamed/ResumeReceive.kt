/*
 * Atomic operation that resumes a suspended receiver while handing over its poll result. decideOp
 * tries to resume the continuation, and performOp completes that resume.
 */
package unnamed

import kotlinx.coroutines.CancellableContinuation

open class ResumeReceive<E>(
    @JvmField val pollResult: E,
    @JvmField val cont: CancellableContinuation<Unit>
) : AtomicOperation() {
    override fun toString(): String = buildString {
        append(this@ResumeReceive.classSimpleName)
        append("@")
        append(this@ResumeReceive.hexAddress)
        append("(")
        append(prepareOp().toString())
        append(")")
    }

    override fun performOp() = cont.completeResume(token)
    override fun prepareOp(): E = pollResult
    /**
     * Returns null when tryResume gives no resume token, otherwise token.
     */
    override fun decideOp(otherOp: kotlinx.coroutines.internal.LockFreeLinkedListNode.PrepareOp?): Symbol? =
        if (cont.tryResume(Unit, null) == null) null else token
}

package unnamed

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CopyableThreadContextElement

/** Folds elements into a context, replacing each [CopyableThreadContextElement] with its copy for the child. */
object ElementCopyMerger : (CoroutineContext, CoroutineContext.Element) -> CoroutineContext {
    /**
     * Other elements are added unchanged; folding from an empty context rebuilds the whole context
     * with child copies.
     */
    override fun invoke(folded: CoroutineContext, e: CoroutineContext.Element): CoroutineContext = when {
        e is CopyableThreadContextElement<*> -> folded + e.copyForChild()
        else -> folded + e
    }
}

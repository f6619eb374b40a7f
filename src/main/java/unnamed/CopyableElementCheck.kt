package unnamed

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CopyableThreadContextElement

/** Folds to true once a [CopyableThreadContextElement] is met. */
object CopyableElementCheck : (Boolean, CoroutineContext.Element) -> Boolean {
    /**
     * Once true it stays true for the rest of the fold; an empty context yields false.
     */
    override fun invoke(hasCopyable: Boolean, element: CoroutineContext.Element): Boolean =
        hasCopyable || element is CopyableThreadContextElement<*>
}

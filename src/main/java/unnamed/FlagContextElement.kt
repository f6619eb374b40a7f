/*
 * A coroutine context element whose companion object is its key, so
 * coroutineContext[FlagContextElement] retrieves it.
 */
package unnamed

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.JvmField

/**
 * 携带可变标记的协程上下文元素
 */
@PublishedApi
internal class FlagContextElement: AbstractCoroutineContextElement(Key) {
    companion object Key : CoroutineContext.Key<FlagContextElement>

    /**
     * Exposed to Java as a plain field.
     */
    @JvmField
    var flag = false

}

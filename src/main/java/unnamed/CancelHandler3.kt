/*
 * An abstract lock-free linked-list node that can also be invoked with a nullable Throwable, and
 * leaves its cancellation callback to subclasses.
 */
package unnamed

abstract class CancelHandler3 : kotlinx.coroutines.internal.LockFreeLinkedListNode(), (Throwable?) -> Unit {

    /**
     * 回调取消操作。
     *
     * @param cause 异常摘要
     */
    abstract fun onCancelled(cause: Throwable?)
}

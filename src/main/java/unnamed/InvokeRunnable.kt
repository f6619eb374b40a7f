/*
 * Adapts a Kotlin lambda to Runnable; run just calls the stored action.
 */
package unnamed

/**
 * 使用指定Lambda表达式的简单的Runnable。
 */
class InvokeRunnable(@JvmField val action: () -> Unit) : Runnable {
    override fun run() { action() }
}

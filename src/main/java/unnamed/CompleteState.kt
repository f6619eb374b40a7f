/*
 * A single shared state object that reports itself as "Complete" when printed.
 */
package unnamed

internal object CompleteState : DefaultBase() {
    override fun toString(): String {
        return "Complete"
    }
}

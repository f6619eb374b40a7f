/*
 * A loading state that records whether the load is a refresh, true unless stated otherwise.
 */
package unnamed

class LoadingState(val refresh: Boolean = true) : DefaultBase() {

    override fun toString(): String {
        return "Loading(${refresh})"
    }
}

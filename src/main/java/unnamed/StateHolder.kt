/*
 * Holds a loading, error or complete state that subclasses can copy to another holder and query
 * for refresh status.
 */
package unnamed

import androidx.annotation.CallSuper

abstract class StateHolder(initialState: DefaultBase) {
    var state: DefaultBase = initialState

    fun propagateTo(target: StateHolder) {
        copyStateTo(target)
    }

    abstract fun canLoadMore(): Boolean

    val isRefreshing: Boolean
        get() {
            // True only while in a LoadingState created with refresh = true.
            if (state is LoadingState) {
                return (state as LoadingState).refresh
            }
            return false
        }

    @CallSuper
    open fun copyStateTo(target: StateHolder) {
        target.state = state
    }

    fun reset() {
        state = CompleteState
    }

    fun setError(exception: Exception?) {
        state = ErrorState(exception)
    }

    fun setRefreshing(refresh: Boolean) {
        state = LoadingState(refresh)
    }
}

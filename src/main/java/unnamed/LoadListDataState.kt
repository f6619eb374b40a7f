/*
 * Keeps a paged list's items and endReached flag in immutable-style snapshots: each with* method
 * builds a fresh subclass instance through newInstance, propagates the current state into it and
 * then applies one change. Whether snapshots share the same items list or copy it is decided by
 * reuseList in copyStateTo.
 */
package unnamed

abstract class LoadListDataState<T : Any, I : LoadListDataState<T, I>>(initialState: DefaultBase,
                                                                        val reuseList: Boolean) : PagedListState<T>(initialState) {

    abstract fun newInstance(): I

    override fun copyStateTo(target: StateHolder) {
        super.copyStateTo(target)
        @Suppress("UNCHECKED_CAST")
        val state = target as? LoadListDataState<T, I>
        if (state != null) {
            // With reuseList the target holds the same list object, so in-place edits made later
            // by withAppended or withClear also show through the earlier state.
            if (reuseList){
                state.items = this.items
            }else{
                state.items = this.items?.toMutableList()
            }
            state.endReached = this.endReached
        }

    }


    fun withUpdate(handler: I.() -> Unit): I {
        return newInstance().also {
            propagateTo(it)
            it.handler()
        }
    }

    fun withResult(result: List<T>?): I {
        return withUpdate {
            reset()
            items = result?.toMutableList()
        }
    }

    fun withError(exception: Exception?): I {
        return withUpdate {
            setError(exception)
        }
    }

    fun withAppended(result: List<T>?): I {
        return withUpdate {
            reset()
            if (result != null) {
                (items as? MutableList<T> ?: mutableListOf<T>().also { items = it }).addAll(result)
            }
        }
    }

    override fun toString(): String {
        return "LoadListDataState(state: $state, dataList: ${items?.size}, endReached: $endReached)"
    }

    fun withReset(): I {
        return withUpdate { setRefreshing(false) }
    }

    fun withClear(clear: Boolean): I {
        return withUpdate {
            setRefreshing(true)
            if (clear) {
                (items as? MutableList<T>)?.clear()
                endReached = false
            }
        }
    }
}

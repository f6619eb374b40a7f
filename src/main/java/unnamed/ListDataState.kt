package unnamed

/**
 * A paged list's state for a list screen: the loaded data (T) and the rows built from it (I), the
 * load state, and whether the last page was reached.
 */
class ListDataState<T : Any, I : Any>(initialState: DefaultBase) :
    LoadListDataState<I, ListDataState<T, I>>(initialState, false) {
    var data: List<T> = emptyList()

    override fun newInstance() = ListDataState<T, I>(state)

    override fun copyStateTo(target: StateHolder) {
        super.copyStateTo(target)
        @Suppress("UNCHECKED_CAST")
        (target as? ListDataState<T, I>)?.data = data
    }

    fun getLoadState(): DefaultBase = state

    fun isLastPage(): Boolean = endReached
}

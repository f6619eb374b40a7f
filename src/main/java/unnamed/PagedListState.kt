/*
 * Holds a paged list's items and end-of-list flag on top of a StateHolder; each field has two
 * getters that return the same value.
 */
package unnamed

abstract class PagedListState<T> : StateHolder {

    constructor(initialState: DefaultBase) : super(initialState)

    @JvmField
    var items: kotlin.collections.List<T>? = null
    @JvmField
    var endReached: Boolean = false
    fun getItems(): kotlin.collections.List<T>? {
        return items
    }

    fun getEndFlag(): Boolean {
        return endReached
    }

    fun getItemsView(): List<T>? {
        return items
    }

    fun isEndReached(): Boolean {
        return endReached
    }

    override fun canLoadMore(): Boolean {
        // More can be loaded only while nothing is held: null or 0 items gives true, 3 items gives
        // false, and endReached is not consulted.
        val count = items?.size ?: 0
        return count == 0
    }

    fun setItems(items: List<T>?) {
        this.items = items
    }

    fun setEndReached(endReached: Boolean) {
        this.endReached = endReached
    }

}

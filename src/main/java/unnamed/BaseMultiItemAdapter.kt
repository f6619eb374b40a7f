package unnamed

import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.ViewGroup
import com.tuya.security.base.adapter.BaseViewHolder
import com.tuya.security.base.adapter.entity.IExpandable
import com.tuya.security.base.adapter.entity.MultiItemEntity
import com.tuya.security.base.adapter.BaseQuickAdapter

/**
 * A list with one layout per row type (addItemType). setItems shows each row followed by its
 * child rows when it has any; mode, hasMore and the last bind time are kept for subclasses.
 */
abstract class BaseMultiItemAdapter<T : MultiItemEntity, K : BaseViewHolder>(data: List<T>) :
    BaseQuickAdapter<T, K>(ArrayList(data)) {
    private val layouts = SparseIntArray()
    var mode = 0
        private set
    var hasMore = false
        private set
    var refreshedAt = 0L
        private set

    protected fun addItemType(type: Int, layoutResId: Int) = layouts.put(type, layoutResId)

    @Suppress("UNCHECKED_CAST")
    fun setItems(items: List<T>) {
        val rows = ArrayList<T>()
        for (item in items) {
            rows.add(item)
            if (item is IExpandable<*>) item.subItems?.forEach { rows.add(it as T) }
        }
        setNewData(rows)
    }

    fun setMode(mode: Int) {
        this.mode = mode
    }

    fun setHasMore(hasMore: Boolean) {
        this.hasMore = hasMore
    }

    protected fun refreshTime() {
        refreshedAt = System.currentTimeMillis()
    }

    override fun getDefaultItemViewType(position: Int) = data[position].itemType

    @Suppress("UNCHECKED_CAST")
    override fun onCreateDefaultViewHolder(parent: ViewGroup, viewType: Int): K =
        BaseViewHolder(LayoutInflater.from(parent.context).inflate(layouts.get(viewType), parent, false)) as K
}

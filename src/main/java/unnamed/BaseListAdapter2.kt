package unnamed

import androidx.recyclerview.widget.RecyclerView

/** A list adapter whose holders bind the bean at their position; the list may be replaced. */
abstract class BaseListAdapter2<T>(private var mList: List<T>?) : RecyclerView.Adapter<BeanViewHolder<T>>() {

    fun getList(): List<T>? = mList

    fun getData(): List<T>? = mList

    fun setData(list: List<T>?) {
        mList = list
    }

    fun setItems(list: List<T>?) {
        mList = list
    }

    fun getItemOrNull(position: Int): T? = mList?.getOrNull(position)

    override fun getItemCount(): Int = mList?.size ?: 0

    override fun onBindViewHolder(holder: BeanViewHolder<T>, position: Int) {
        getItemOrNull(position)?.let { holder.bind(position, it) }
    }
}

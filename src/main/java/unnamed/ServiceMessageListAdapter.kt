package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tuya.security.vas.message.ui.ServiceMessageListItem
import com.tuya.security.vas.ui.R
import java.text.DateFormat
import java.util.Date

/**
 * The service-message rows: date rows and message rows, then a footer that asks for the next page
 * when it comes into view, shows a failed load (a tap retries) or the end of the list.
 */
class ServiceMessageListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var items: List<ServiceMessageListItem> = emptyList()
    private var loadMoreView: SimpleLoadMoreView? = null
    private var onLoadMore: (() -> Unit)? = null
    private var onItemEvent: ((ServiceMessageItem) -> Unit)? = null
    private var footerState = LOADING
    private var loading = false

    fun setNewData(data: List<ServiceMessageListItem>?) {
        items = data ?: emptyList()
        notifyDataSetChanged()
    }

    fun setLoadMoreView(view: SimpleLoadMoreView) {
        loadMoreView = view
    }

    fun setOnLoadMoreListener(listener: () -> Unit, recyclerView: RecyclerView) {
        onLoadMore = listener
    }

    fun setOnItemEventListener(listener: (ServiceMessageItem) -> Unit) {
        onItemEvent = listener
    }

    fun loadMoreComplete() = setFooter(LOADING)

    fun loadMoreEnd() = setFooter(END)

    fun loadMoreFail() = setFooter(FAIL)

    private fun setFooter(state: Int) {
        loading = false
        footerState = state
        if (hasFooter()) notifyItemChanged(items.size)
    }

    private fun hasFooter() = loadMoreView != null && onLoadMore != null && items.isNotEmpty()

    override fun getItemCount() = items.size + if (hasFooter()) 1 else 0

    override fun getItemViewType(position: Int) = when {
        position == items.size -> TYPE_FOOTER
        items[position] is ServiceMessageDateItem -> TYPE_DATE
        else -> TYPE_MESSAGE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = when (viewType) {
            TYPE_FOOTER -> loadMoreView!!.layoutId
            TYPE_DATE -> R.layout.vas_service_message_item_date
            else -> R.layout.vas_service_message_item_message
        }
        return object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        when (val item = items.getOrNull(position)) {
            is ServiceMessageDateItem -> view.findViewById<TextView>(R.id.tv_date).text =
                DateFormat.getDateInstance().format(Date(item.date))
            is ServiceMessageItem -> {
                view.findViewById<TextView>(R.id.tv_title).text = item.message.title
                view.findViewById<TextView>(R.id.tv_content).text = item.message.content
                view.setOnClickListener { onItemEvent?.invoke(item) }
            }
            else -> bindFooter(view)
        }
    }

    private fun bindFooter(view: View) {
        val footer = loadMoreView!!
        view.findViewById<View>(footer.loadingViewId).visibility = if (footerState == LOADING) View.VISIBLE else View.GONE
        view.findViewById<View>(footer.failViewId).visibility = if (footerState == FAIL) View.VISIBLE else View.GONE
        view.findViewById<View>(footer.endViewId).visibility = if (footerState == END) View.VISIBLE else View.GONE
        view.setOnClickListener {
            if (footerState == FAIL) {
                footerState = LOADING
                notifyItemChanged(items.size)
            }
        }
        if (footerState == LOADING && !loading) {
            loading = true
            view.post { onLoadMore?.invoke() }
        }
    }

    companion object {
        private const val TYPE_DATE = 1
        private const val TYPE_MESSAGE = 2
        private const val TYPE_FOOTER = 3
        private const val LOADING = 0
        private const val FAIL = 1
        private const val END = 2
    }
}

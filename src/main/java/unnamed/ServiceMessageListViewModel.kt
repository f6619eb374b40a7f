package unnamed

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tuya.security.vas.message.data.ServiceMessageDateSource
import com.tuya.security.vas.message.data.bean.ServiceMessageBean
import com.tuya.security.vas.message.ui.ServiceMessageListItem
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The current home's service messages, a page at a time, as rows with a date row before each
 * day's messages. A tapped message becomes a route to its detail page.
 */
class ServiceMessageListViewModel : ViewModel() {
    private val dataSource: ServiceMessageDateSource = ServiceMessageDataSourceImpl()
    private val endDetector = PageSizeEndDetector<ServiceMessageBean>(PAGE_SIZE)
    private val listDataState =
        MutableLiveData(ListDataState<ServiceMessageBean, ServiceMessageListItem>(LoadingState(false)))
    private val routeEvent = MutableLiveData<RouteDataPresenter>()

    fun getListDataState(): LiveData<ListDataState<ServiceMessageBean, ServiceMessageListItem>> = listDataState

    fun getRouteEvent(): LiveData<RouteDataPresenter> = routeEvent

    fun refresh() = load(true)

    fun loadMore() = load(false)

    private fun load(refresh: Boolean) {
        val current = listDataState.value!!
        listDataState.value = current.withUpdate { setRefreshing(refresh) }
        val loaded = if (refresh) emptyList() else current.data
        viewModelScope.launch {
            val result = dataSource.loadMessages(HomeInfoHelper.getHomeId(), loaded.size, PAGE_SIZE)
            val state = listDataState.value!!
            listDataState.value = when (result) {
                is Result2.Success -> {
                    val data = loaded + result.value
                    state.withResult(rows(data)).also {
                        it.data = data
                        it.endReached = endDetector.isListEnd(result.value)
                    }
                }
                is Result2.Failure -> state.withError(Exception(result.error))
            }
        }
    }

    private fun rows(messages: List<ServiceMessageBean>): List<ServiceMessageListItem> {
        val day = SimpleDateFormat("yyyyMMdd", Locale.US)
        val rows = ArrayList<ServiceMessageListItem>()
        var lastDay: String? = null
        for (message in messages) {
            val d = day.format(Date(message.gmtCreate))
            if (d != lastDay) rows.add(ServiceMessageDateItem(message.gmtCreate))
            lastDay = d
            rows.add(ServiceMessageItem(message))
        }
        return rows
    }

    fun onItemEvent(item: ServiceMessageItem) {
        val params = Bundle().apply { putSerializable("messageDetail", item.message) }
        routeEvent.value = RouteDataPresenter(RouteData("serviceMessageDetail", params))
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}

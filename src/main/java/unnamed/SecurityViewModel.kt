package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

/**
 * Shared by the security hub and its pages: whether the hub is refreshing; a refresh that starts
 * is passed on to the pages as a refresh event.
 */
class SecurityViewModel : ViewModel() {
    private val refreshing = StateLiveData<Boolean>()
    private val refreshEvent = StateLiveData<Boolean>()
    private val reloadEvent = StateLiveData<Boolean>()

    fun refreshing(): LiveData<Boolean> = refreshing

    fun getRefreshEvent(): LiveData<Boolean> = refreshEvent

    fun getReloadEvent(): LiveData<Boolean> = reloadEvent

    fun setRefreshing(isRefreshing: Boolean) {
        refreshing.value = isRefreshing
        if (isRefreshing) {
            refreshEvent.value = true
        }
    }
}

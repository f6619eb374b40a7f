package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * The timer list of a BLE device: besides listing the timers, it writes them to a device that is
 * reached over BLE only (syncing while it does), and tells when that is done or has failed.
 */
class BleTimerViewModel : TimerViewModel() {
    val successLiveData: LiveData<Boolean> = MutableLiveData()
    val resultLiveData: LiveData<Boolean> = MutableLiveData()
    val syncingLiveData: LiveData<Boolean> = MutableLiveData()

    fun loadData() {
        loadTimers()
        useCase?.queryDeviceTimers(devId)
    }

    override fun onLoading() {
        syncingLiveData.asMutable().value = true
    }

    override fun onGroupsSynced(result: List<String>) {
        syncingLiveData.asMutable().value = false
        successLiveData.asMutable().value = true
    }

    override fun onCodeError(code: Int, msg: String?) {
        syncingLiveData.asMutable().value = false
        resultLiveData.asMutable().value = true
    }
}

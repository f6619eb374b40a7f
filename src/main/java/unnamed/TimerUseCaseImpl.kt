package unnamed

import androidx.lifecycle.MutableLiveData
import com.tuya.android.eventbus.TuyaLiveData
import com.tuya.smart.android.device.bean.AlarmTimerBean
import com.tuya.smart.home.sdk.constant.TimerUpdateEnum
import com.tuya.smart.timing.api.callback.ITuyaSmartResultCallback
import com.tuya.smart.timing.api.usecase.ITimerUseCase

open class TimerUseCaseImpl<D : AlarmTimerBean>(
    private val repository: ITimerUseCase.IRepository<D>?,
    private val callback: ITimerUseCase.ICallback?
) : ITimerUseCase {

    /**
     * Ids from each successful delete are posted here as well as sent to the callback.
     */
    private val deleteResult: MutableLiveData<List<String>> = TuyaLiveData("DeleteSucceed")

    private val updateStatusResult: MutableLiveData<List<String>> = TuyaLiveData("UpdateStatusSucceed")

    var timers: List<D>? = null

    override fun onDestroy() {
    }

    override fun queryTimers(devId: String) {
        // With a null repository, nothing is loaded and no callback fires.
        repository?.queryTimersByGateway(devId, object : ITuyaSmartResultCallback<List<D>> {
            override fun onSuccess(result: List<D>?) {
                // Caches the last loaded list. A null result reaches the callback as an empty
                // list.
                timers = result
                callback?.onTimersLoaded(result ?: emptyList())
            }

            override fun onFailure(code: String?, msg: String?) {
                callback?.error(code, msg ?: "load fail")
            }
        })
    }

    override fun queryDeviceTimers(devId: String?) {
        TODO("Not yet implemented")
    }

    override fun deleteDeviceTimer(devId: String?, id: String) {
        // A null or empty devId is reported as an error and never reaches the repository.
        if (devId.isNullOrEmpty()) {
            callback?.error(null, "devId not be null")
            return
        }

        // A single id is sent as a one-element list.
        deleteTimers(devId, listOf(id))
    }

    override fun updateTimerStatus(devId: String?, id: String, status: TimerUpdateEnum) {
        if (rejectEmptyDevId(devId)) return

        // This is reached only when devId is non-empty, so the !! cannot throw.
        updateTimerStatus(devId!!, listOf(id), status)
    }

    private fun rejectEmptyDevId(devId: String?): Boolean {
        if (devId.isNullOrEmpty()) {
            callback?.error(null, "devId not be null")
            return true
        }
        return false
    }

    private fun deleteTimers(devId: String, ids: List<String>) {
        repository?.deleteTimers(devId, ids, object : ITuyaSmartResultCallback<Boolean> {
            override fun onSuccess(result: Boolean?) {
                // postValue may be called from any thread. The LiveData is updated before the
                // callback is told.
                getDeleteResult().postValue(ids)
                callback?.onGroupsCleared(ids)
            }

            override fun onFailure(code: String?, msg: String?) {
                callback?.error(code, msg ?: "delete fail")
            }
        })
    }

    fun getDeleteResult(): MutableLiveData<List<String>> = deleteResult

    fun getUpdateStatusResult(): MutableLiveData<List<String>> = updateStatusResult

    private fun updateTimerStatus(devId: String, ids: List<String>, status: TimerUpdateEnum) {
        repository?.updateTimersStatus(devId, ids, status, object : ITuyaSmartResultCallback<Boolean> {
            override fun onSuccess(result: Boolean?) {
                getUpdateStatusResult().postValue(ids)
                callback?.onGroupsChanged(ids)
            }

            override fun onFailure(code: String?, msg: String?) {
                callback?.error(code, msg ?: "update status fail")
            }
        })
    }
}

package unnamed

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
    private val deleteResult: ho3<List<String>> = TuyaLiveData("DeleteSucceed")

    private val updateStatusResult: ho3<List<String>> = TuyaLiveData("UpdateStatusSucceed")

    var timers: List<D>? = null

    override fun onDestroy() {
    }

    override fun a(devId: String) {
        // With a null repository, nothing is loaded and no callback fires.
        repository?.e(devId, object : ITuyaSmartResultCallback<List<D>> {
            override fun onSuccess(result: List<D>?) {
                // Caches the last loaded list. A null result reaches the callback as an empty
                // list.
                timers = result
                callback?.w(result ?: emptyList())
            }

            override fun onFailure(code: String?, msg: String?) {
                callback?.error(code, msg ?: "load fail")
            }
        })
    }

    override fun b(devId: String?) {
        TODO("Not yet implemented")
    }

    override fun c(devId: String?, id: String) {
        // A null or empty devId is reported as an error and never reaches the repository.
        if (devId.isNullOrEmpty()) {
            callback?.error(null, "devId not be null")
            return
        }

        // A single id is sent as a one-element list.
        deleteTimers(devId, listOf(id))
    }

    override fun d(devId: String?, id: String, status: TimerUpdateEnum) {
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
        repository?.g(devId, ids, object : ITuyaSmartResultCallback<Boolean> {
            override fun onSuccess(result: Boolean?) {
                // postValue may be called from any thread. The LiveData is updated before the
                // callback is told.
                getDeleteResult().postValue(ids)
                callback?.o(ids)
            }

            override fun onFailure(code: String?, msg: String?) {
                callback?.error(code, msg ?: "delete fail")
            }
        })
    }

    fun getDeleteResult(): ho3<List<String>> = deleteResult

    fun getUpdateStatusResult(): ho3<List<String>> = updateStatusResult

    private fun updateTimerStatus(devId: String, ids: List<String>, status: TimerUpdateEnum) {
        repository?.f(devId, ids, status, object : ITuyaSmartResultCallback<Boolean> {
            override fun onSuccess(result: Boolean?) {
                getUpdateStatusResult().postValue(ids)
                callback?.t(ids)
            }

            override fun onFailure(code: String?, msg: String?) {
                callback?.error(code, msg ?: "update status fail")
            }
        })
    }
}

/*
 * Carries out timer requests for a device by passing each one to an optional repository and
 * reporting the result to an optional callback. With no repository, nothing happens and nothing is
 * reported. Listing, deleting and status changes are single repository calls. queryDeviceTimers
 * instead reads BLE timers and writes each one back to the device as a raw command frame.
 * Successful deletes and status changes are also posted as id lists to two LiveData fields. A null
 * or empty device id is refused with an error before any repository call, except in queryTimers.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import com.tuya.android.eventbus.TuyaLiveData
import com.tuya.smart.android.ble.api.OnBleSendChannelListener
import com.tuya.smart.android.device.bean.AlarmTimerBean
import com.tuya.smart.home.sdk.constant.TimerUpdateEnum
import com.tuya.smart.timing.api.bean.BleTimerUTCBean
import com.tuya.smart.timing.api.callback.ITuyaSmartResultCallback
import com.tuya.smart.timing.api.usecase.ITimerUseCase

open class TimerUseCaseImpl<D : AlarmTimerBean>(
    private val repository: ITimerUseCase.IRepository<D>?,
    private val callback: ITimerUseCase.ICallback?
) : ITimerUseCase {

    private val deleteResult: MutableLiveData<List<String>> = TuyaLiveData("DeleteSucceed")

    private val updateStatusResult: MutableLiveData<List<String>> = TuyaLiveData("UpdateStatusSucceed")

    /**
     * Last list from queryTimers; null before one loads or when the repository returned null.
     */
    var timers: List<D>? = null

    override fun onDestroy() {
    }

    override fun queryTimers(devId: String) {
        repository?.queryTimersByGateway(devId, object : ITuyaSmartResultCallback<List<D>> {
            override fun onSuccess(result: List<D>?) {
                timers = result
                // A null result is reported to the callback as an empty list.
                callback?.onTimersLoaded(result ?: emptyList())
            }

            override fun onFailure(code: String?, msg: String?) {
                callback?.error(code, msg ?: "load fail")
            }
        })
    }

    /**
     * Writes the device's timers to it when it is reached over BLE only; onGroupsSynced tells the ids
     * once the device has taken them all (none for a device that the cloud reaches).
     */
    override fun queryDeviceTimers(devId: String?) {
        if (rejectEmptyDevId(devId)) return
        val repo = repository ?: return
        // rejectEmptyDevId has already returned early for null, so the !! holds here.
        val device = repo.getDeviceBean(devId!!)
        if (!BleProtocolUtil.isBleOnly(device)) {
            callback?.onGroupsSynced(emptyList())
            return
        }
        callback?.onLoading()
        repo.queryBleTimers(devId, null, object : ITuyaSmartResultCallback<BleTimerUTCBean> {
            override fun onSuccess(result: BleTimerUTCBean?) {
                // Timers whose command bytes come back null are dropped, so the reported ids are
                // only those actually sent.
                val frames = result?.timers.orEmpty().mapNotNull { t ->
                    BleProtocolUtil.getSetCommandBytes(t, device)?.let { t.timerId to it }
                }
                if (frames.isEmpty()) {
                    callback?.onGroupsSynced(emptyList())
                    return
                }
                // Counts outstanding sends. For example, with 3 frames where the second fails,
                // onCodeError fires once and onGroupsSynced never fires, even when the other two
                // succeed.
                var left = frames.size
                var failed = false
                frames.forEach { (_, bytes) ->
                    repo.getBleManager().publishTransparentData(devId, bytes, object : OnBleSendChannelListener {
                        override fun onSuccess() {
                            if (--left == 0 && !failed) callback?.onGroupsSynced(frames.map { it.first })
                        }

                        override fun onFailure(code: Int, error: String?) {
                            if (!failed) callback?.onCodeError(code, error)
                            failed = true
                        }
                    })
                }
            }

            override fun onFailure(code: String?, msg: String?) {
                callback?.error(code, msg ?: "sync fail")
            }
        })
    }

    /**
     * Same check as rejectEmptyDevId, written inline.
     */
    override fun deleteDeviceTimer(devId: String?, id: String) {
        if (devId.isNullOrEmpty()) {
            callback?.error(null, "devId not be null")
            return
        }

        deleteTimers(devId, listOf(id))
    }

    override fun updateTimerStatus(devId: String?, id: String, status: TimerUpdateEnum) {
        if (rejectEmptyDevId(devId)) return

        updateTimerStatus(devId!!, listOf(id), status)
    }

    private fun rejectEmptyDevId(devId: String?): Boolean {
        if (devId.isNullOrEmpty()) {
            callback?.error(null, "devId not be null")
            return true
        }
        return false
    }

    /**
     * Both private helpers send the whole id list in one repository call; the public methods wrap
     * a single id into that list.
     */
    private fun deleteTimers(devId: String, ids: List<String>) {
        repository?.deleteTimers(devId, ids, object : ITuyaSmartResultCallback<Boolean> {
            override fun onSuccess(result: Boolean?) {
                // postValue lets this callback run on any thread while observers still receive the
                // list on the main thread.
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

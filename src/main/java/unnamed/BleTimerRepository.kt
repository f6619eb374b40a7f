package unnamed

import com.tuya.smart.android.ble.api.OnBleSendChannelListener
import com.tuya.smart.home.sdk.constant.TimerUpdateEnum
import com.tuya.smart.timer.sdk.AbsTimerService
import com.tuya.smart.timing.api.bean.BleTimerUTCBean
import com.tuya.smart.timing.api.callback.ITuyaSmartResultCallback

/**
 * The timers of a BLE device: kept in the cloud like a device's timers, and written to the device
 * itself when it is reached over BLE only. A timer switched on or off is written again, a deleted
 * one is deleted on the device.
 */
class BleTimerRepository(
    service: AbsTimerService,
    taskName: String?,
    devId: String,
    groupId: Long
) : DpTimerRepository(service, taskName, devId, groupId) {

    private fun publish(devId: String, data: ByteArray?) {
        data ?: return
        getBleManager().publishTransparentData(devId, data, object : OnBleSendChannelListener {
            override fun onSuccess() {}

            override fun onFailure(code: Int, error: String?) {
                com.tuya.smart.android.common.utils.L.e(TimerLogTag.TAG, "ble timer write failed: $code $error")
            }
        })
    }

    override fun updateTimersStatus(devId: String, ids: List<String>, status: TimerUpdateEnum, callback: ITuyaSmartResultCallback<Boolean>) {
        super.updateTimersStatus(devId, ids, status, object : ITuyaSmartResultCallback<Boolean> {
            override fun onSuccess(result: Boolean?) {
                val device = getDeviceBean(devId)
                val updated = result
                if (BleProtocolUtil.isBleOnly(device)) {
                    if (status == TimerUpdateEnum.DELETE) {
                        ids.forEach { publish(devId, BleProtocolUtil.getDeleteCommandBytes(it)) }
                    } else {
                        queryBleTimers(devId, ids, object : ITuyaSmartResultCallback<BleTimerUTCBean> {
                            override fun onSuccess(result: BleTimerUTCBean?) {
                                result?.timers?.forEach { publish(devId, BleProtocolUtil.getSetCommandBytes(it, device)) }
                                callback.onSuccess(updated)
                            }

                            override fun onFailure(code: String?, detail: String?) {
                                callback.onFailure(code, detail)
                            }
                        })
                        return
                    }
                }
                callback.onSuccess(result)
            }

            override fun onFailure(code: String?, detail: String?) {
                callback.onFailure(code, detail)
            }
        })
    }
}

package unnamed

import androidx.lifecycle.Observer

import com.tuya.smart.android.ble.api.DeviceDataBean
import com.tuya.smart.android.ble.api.OnBleSendChannelListener
import com.tuya.smart.android.ble.api.OnBleToDeviceListener
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.android.device.bean.AlarmTimerBean
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.timing.api.bean.BleTimerUTCBean
import com.tuya.smart.timing.api.callback.ITuyaSmartResultCallback
import com.tuya.smart.timing.api.usecase.ITimerSettingUseCase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class BleTimerPresenter(
    mRepository: ITimerSettingUseCase.IRepository?,
    mCallback: ITimerSettingUseCase.ICallback?,
    private val devId: String?,
) : TimerTaskManager(mRepository, mCallback) {
    /**
     * Pending BLE operation; responses are ignored while it is ACTION_NULL, and it is cleared
     * after each handled response or send failure.
     */
    private var action: SyncAction = SyncAction.ACTION_NULL

    private val repository =
        mRepository

    private val callback =
        mCallback

    private var currentTimer: AlarmTimerBean? = null

    /**
     * Returns null, and reports through the callback, for an empty id or an unknown device.
     */
    fun getValidDeviceBean(devId: String?): DeviceBean? {
        if (devId.isNullOrEmpty()) {
            callback?.error("0", "devId not be null")
            return null
        }
        return getDeviceBean(devId).also {
            if (it == null) {
                callback?.error("0", "deviceBean is null")
            }
        }
    }

    private val sendChannelListener =
        object : OnBleSendChannelListener {
            override fun onSuccess() {
                L.e(TimerLogTag.TAG, "publish success")
            }

            override fun onFailure(
                code: Int,
                error: String?,
            ) {
                L.e(TAG, "publish error")
                // The failure is reported with the pending action and timer, then the action is
                // cleared so a later response is not attributed to it.
                callback?.onTimerActionResult(code, error, action, devId, currentTimer)
                action = SyncAction.ACTION_NULL
            }
        }

    fun publishData(
        devId: String?,
        data: ByteArray?,
    ) {
        repository?.getBleManager()?.publishTransparentData(devId, data, sendChannelListener)
    }

    fun loadTimers(
        deviceId: String?,
        timerId: String,
    ) {
        val ids = arrayListOf(timerId)
        repository?.run {
            // deviceId must be non-null here; the cast throws otherwise.
            val checkedDevId = deviceId as String
            queryBleTimers(
                checkedDevId,
                ids,
                object :
                    ITuyaSmartResultCallback<BleTimerUTCBean> {
                    override fun onSuccess(bleTimerUTCBean: BleTimerUTCBean?) {
                        // Only one id was requested, so only the first returned timer is turned
                        // into a command.
                        val timer = bleTimerUTCBean?.timers?.get(0)
                        val bytes =
                            BleProtocolUtil.getSetCommandBytes(timer, this@run.getDeviceBean(checkedDevId))
                        // With no command bytes nothing is sent over BLE and the error goes to the
                        // callback.
                        if (bytes == null) {
                            callback?.error("", "null result")
                        } else {
                            publishData(checkedDevId, bytes)
                        }
                    }

                    override fun onFailure(
                        code: String?,
                        detail: String?,
                    ) {
                        callback?.error(code, detail ?: "load fail")
                    }
                },
            )
        }
    }

    companion object {
        val TAG: String? = BleTimerPresenter::class.simpleName
    }

    private var addObserver: Observer<AlarmTimerBean>? = null
    private var editObserver: Observer<AlarmTimerBean>? = null

    /**
     * Shared listener for all BLE responses; it acts only on this presenter's device.
     */
    private val bleRespListener =
        object : OnBleToDeviceListener {
            override fun onReceive(
                s: String?,
                deviceDataBean: DeviceDataBean?,
            ) {
                devId?.let {
                    if (s == it) {
                        if (action != SyncAction.ACTION_NULL) {
                            val result =
                                BleProtocolUtil.parserReceiveData(deviceDataBean!!.getData())
                            // A first byte of 0 in the parsed response means success; any other
                            // value is passed on as both the error code and its message text.
                            if (result[0].toInt() == 0) {
                                when (action) {
                                    SyncAction.ACTION_ADD ->
                                        currentTimer?.let { t ->
                                            callback?.onTimerSaved(
                                                t,
                                            )
                                        }

                                    SyncAction.ACTION_EDIT ->
                                        currentTimer?.let { t ->
                                            callback?.onTimerUpdated(
                                                t,
                                            )
                                        }

                                    else ->
                                        {}
                                }
                            } else {
                                callback?.onTimerActionResult(
                                    result[0].toInt(),
                                    result[0].toString(),
                                    action,
                                    it,
                                    currentTimer,
                                )
                            }
                            action = SyncAction.ACTION_NULL
                        }
                    }
                }
            }
        }

    /**
     * Registered at construction and unregistered in onDestroy.
     */
    init {
        mRepository?.getBleManager()?.apply {
            registerBleRespListener(bleRespListener)
        }
    }

    override fun onDestroy() {
        repository?.getBleManager()?.apply {
            unRegisterBleRespListener(bleRespListener)
        }
        addObserver?.let {
            getAddTimerLiveData().removeObserver(it)
        }
        editObserver?.let {
            getUpdateTimerLiveData().removeObserver(it)
        }
    }

    override fun <D : AlarmTimerBean> addTimer(
        taskName: String?,
        deviceId: String?,
        groupId: Long,
        timer: D,
    ) {
        getValidDeviceBean(deviceId)?.apply {
            // For an offline device only callback.onStart() is called and the timer is not saved.
            if (!isOnline) {
                callback?.onStart()
            } else {
                super.addTimer(taskName, deviceId, groupId, timer)
                val previousObserver = addObserver
                addObserver =
                    Observer {
                        // isCloudOnline is read from the DeviceBean fetched when addTimer was
                        // called.
                        if (isCloudOnline) {
                            // reachable through the cloud
                            callback?.onTimerSaved(it)
                        } else {
                            // not reachable through the cloud, sync the timer over BLE
                            this@BleTimerPresenter.currentTimer = it
                            action = SyncAction.ACTION_ADD
                            loadTimers(deviceId, it.groupId)
                            // On the BLE path the observer removes itself after one value; on the
                            // cloud path it stays until the next addTimer call or onDestroy.
                            getAddTimerLiveData().removeObserver(addObserver!!)
                        }
                    }
                // observeForever has to be called on the main thread, hence the launch on
                // Dispatchers.Main.
                GlobalScope.launch(Dispatchers.Main) {
                    previousObserver?.let { getAddTimerLiveData().removeObserver(it) }
                    getAddTimerLiveData().observeForever(addObserver!!)
                }
            }
        }
    }

    override fun <D : AlarmTimerBean> updateTimer(
        deviceId: String?,
        groupId: Long,
        timer: D,
    ) {
        // Same flow as addTimer, with ACTION_EDIT, callback.q and the update LiveData.
        getValidDeviceBean(deviceId)?.apply {
            if (!isOnline) {
                callback?.onStart()
            } else {
                super.updateTimer(deviceId, groupId, timer)
                val previousObserver = editObserver
                editObserver =
                    Observer {
                        if (isCloudOnline) {
                            // reachable through the cloud
                            callback?.onTimerUpdated(it)
                        } else {
                            // not reachable through the cloud, sync the timer over BLE
                            this@BleTimerPresenter.currentTimer = it
                            action = SyncAction.ACTION_EDIT
                            loadTimers(deviceId, it.groupId)
                            getUpdateTimerLiveData().removeObserver(editObserver!!)
                        }
                    }
                GlobalScope.launch(Dispatchers.Main) {
                    previousObserver?.let { getUpdateTimerLiveData().removeObserver(it) }
                    getUpdateTimerLiveData().observeForever(editObserver!!)
                }
            }
        }
    }
}

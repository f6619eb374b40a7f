package com.tuya.security.ui

import com.tuya.sdk.security.bean.armed.state.HomeBaseStateBean
import com.tuya.sdk.security.enums.ModeType
import com.tuya.sdk.security.enums.SDKErrorCode
import com.tuya.sdk.security.listener.TuyaSecurityModeListener
import com.tuya.security.armed.listener.ArmedListener
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import unnamed.ArmedModeRepository
import unnamed.ResourceStatus

/**
 * Runs the arming screen: loads the home's state and abnormal devices through ArmedModeRepository,
 * arms or disarms the mode the user picks, and relays the arming push to the screen's listener.
 */
class SecurityArmedManager : ArmedListener, TuyaSecurityModeListener {
    private val repository = ArmedModeRepository()
    private val scope = MainScope()
    private var listener: IArmedListener? = null

    /** Sets the screen's listener and starts hearing the home's arming push. */
    fun O(listener: IArmedListener) {
        this.listener = listener
        repository.registerModeListener(this)
    }

    /** Reloads the home's state and its abnormal devices. */
    fun H() {
        scope.launch {
            listener?.setLoadingVisible(true)
            val state = repository.getHomeState()
            if (state.status == ResourceStatus.SUCCESS) {
                state.data?.let { listener?.onHomeStateChanged(it) }
            } else {
                listener?.operationError(SDKErrorCode.NO_HOME, state.message ?: "")
            }
            listener?.onAbnormalDevicesLoaded(repository.listAbnormalDevices())
            listener?.setLoadingVisible(false)
            listener?.onLoadCompleted()
        }
    }

    /** A device reported data points: its abnormal state may have changed. */
    fun L(devId: String, dps: String) {
        scope.launch { listener?.onAbnormalDevicesLoaded(repository.listAbnormalDevices()) }
    }

    override fun onModeChange(mode: ModeType) {
        listener?.onLocalClickChanged(true)
        repository.updateArmedMode(mode)
    }

    /** The arming view is built: load what it shows. */
    override fun onViewReady() {
        H()
    }

    /** Past the bypass prompt the mode is armed anyway; a cancel leaves the home as it is. */
    override fun onBypass(isContinue: Boolean, mode: ModeType) {
        if (isContinue) onModeChange(mode)
    }

    override fun homeWillAlarm(countdown: Long) = Unit

    override fun homeDidAlarm() {
        listener?.homeDidAlarm()
    }

    override fun homeDidCancelAlarm() {
        listener?.homeDidCancelAlarm()
    }

    override fun homeDidEnterMode(modeType: ModeType, countdown: Long) {
        listener?.homeDidEnterMode(modeType, countdown)
    }

    override fun alarmVoiceDidChanged(open: Boolean) = Unit

    override fun operationError(errorCode: SDKErrorCode, errorMsg: String?) {
        listener?.operationError(errorCode, errorMsg ?: "")
    }

    override fun hasArmAbility(deviceIds: MutableList<String>?) = Unit

    override fun hasSecurityGatewayOnlineState(state: Int) {
        listener?.hasSecurityGatewayOnlineState(state)
    }

    override fun homeStateBean(homeStateBean: HomeBaseStateBean) {
        listener?.onHomeStateChanged(homeStateBean)
    }

    override fun homeOnlineStateDidChange(online: Boolean) {
        listener?.homeOnlineStateDidChange(online)
    }

    override fun onArmedDeviceResult(modeType: ModeType?, devId: String?, isTimeOut: Boolean, isFail: Boolean) = Unit

    override fun shouldUpdateAlarmDetailInfo() = Unit

    override fun shouldUpdateIrregularDevices() = Unit

    override fun shouldUpdateAbnormalDevices() {
        L("", "")
    }
}

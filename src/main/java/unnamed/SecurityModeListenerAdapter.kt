package unnamed

import com.tuya.sdk.security.bean.armed.state.HomeBaseStateBean
import com.tuya.sdk.security.enums.ModeType
import com.tuya.sdk.security.enums.SDKErrorCode
import com.tuya.sdk.security.listener.TuyaSecurityModeListener

/** A security mode listener that ignores every event; subclasses override the ones they need. */
open class SecurityModeListenerAdapter : TuyaSecurityModeListener {
    override fun homeWillAlarm(countdown: Long) {}
    override fun homeDidAlarm() {}
    override fun homeDidCancelAlarm() {}
    override fun homeDidEnterMode(modeType: ModeType?, countdown: Long) {}
    override fun alarmVoiceDidChanged(open: Boolean) {}
    override fun operationError(errorCode: SDKErrorCode?, errorMsg: String?) {}
    override fun hasArmAbility(deviceIds: MutableList<String>?) {}
    override fun hasSecurityGatewayOnlineState(state: Int) {}
    override fun homeStateBean(homeStateBean: HomeBaseStateBean?) {}
    override fun homeOnlineStateDidChange(online: Boolean) {}
    override fun onArmedDeviceResult(modeType: ModeType?, devId: String?, isTimeOut: Boolean, isFail: Boolean) {}
    override fun shouldUpdateAlarmDetailInfo() {}
    override fun shouldUpdateIrregularDevices() {}
    override fun shouldUpdateAbnormalDevices() {}
}

/*
 * Callback contract through which armed-state logic reports to a UI implementer: loading state,
 * abnormal devices, gateway states, home mode and alarm changes, online status and SDK errors. No
 * method has a default body, so each implementer must supply all of them.
 */
package com.tuya.security.ui

import com.tuya.sdk.security.bean.DeviceStateBean
import com.tuya.sdk.security.bean.armed.state.HomeBaseStateBean
import com.tuya.sdk.security.enums.ModeType
import com.tuya.sdk.security.enums.SDKErrorCode
import com.tuya.security.armed.bean.AbnormalDeviceBeanDp
import com.tuya.security.ui.bean.AbnormalDeviceUIBean

interface IArmedListener {
    fun setLoadingVisible(show: Boolean)
    fun onAbnormalDevicesLoaded(list: List<AbnormalDeviceUIBean?>)
    fun onGatewayStatesLoaded(mode: ModeType, gatewayStateList: List<DeviceStateBean>)
    fun onLoadCompleted()
    fun onLocalClickChanged(isLocalClick: Boolean)
    fun onAbnormalInfoChanged(info: List<AbnormalDeviceBeanDp?>)
    fun onHomeStateChanged(state: HomeBaseStateBean)
    /**
     * Takes the gateway state as an Int argument and returns nothing, so it reports a value rather
     * than answering a yes/no query.
     */
    fun hasSecurityGatewayOnlineState(gatewayState: Int)
    fun homeDidAlarm()
    fun homeDidCancelAlarm()
    fun homeDidEnterMode(mode: ModeType, delayTime: Long)
    fun homeOnlineStateDidChange(online: Boolean)
    fun operationError(errorType: SDKErrorCode, errorMessage: String)
}

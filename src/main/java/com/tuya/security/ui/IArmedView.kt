package com.tuya.security.ui

import com.tuya.sdk.security.enums.ModeType
import com.tuya.security.armed.listener.ArmedListener

/** The arming panel as its driver (the armed view model's observer) sees it. */
interface IArmedView {
    fun setListener(listenr: ArmedListener?)
    fun onCancelAction()
    fun onNavigateAction()
    fun showIgnoreDialog(homeId: Long, device: List<String>)
    fun onHideGatewayDesc()
    fun onArmedReset()
    fun updateAbnormalCount(num: Int)
    fun onModeCountdown(mode: ModeType, count: Int, maxTime: Int)
    fun onModeCountdownEnd(mode: ModeType, count: Int, maxTime: Int)
    fun onStayLeaveCountChanged(stayingNum: Int, leavingNum: Int)
}

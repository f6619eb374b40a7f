package com.tuya.smart.ipc.camera.multipanel.view

import com.tuya.smart.ipc.camera.multipanel.bean.MutilCamera

/** What the multi-camera presenter tells its screen. */
interface ICameraMutliView {
    fun showToast(resId: Int)

    /** The list of slots was (re)loaded. */
    fun refreshCameraList()

    fun updateTitle(mutilCamera: MutilCamera?)

    fun onCameraFocusChanged(lastpostion: Int, position: Int)

    /** The newly focused camera's controls go back to their idle look. */
    fun resetViewState(devId: String?)

    fun updateTabByPid(devId: String?)

    /** Controls follow whether the focused camera's picture plays. */
    fun setAllControllerEnabled(isMute: Boolean)

    fun setPlayControllerEnabled(enabled: Boolean)

    fun muteView(muteValue: Int)

    fun hideMuteLoading()

    /** Talking stopped. */
    fun hideRippleView()

    fun showSnapshot(picturePath: String?, message: String?)

    fun startRecordRefresh()

    fun stopRecordRefresh()

    fun otherControllerBtnEableByRecordState(state: Boolean)

    /** The slot at this position went to sleep. */
    fun updateSleepStatus(status: Int)

    fun screenViewConfigurationChanged(isPortrait: Boolean)

    fun updateMotionDetect(isOpen: Boolean)

    fun updatePrivateMode(isOpen: Boolean)

    /** The shown page is opened again. */
    fun reloadCurrentPage()

    /** Whether the pan-tilt pad may turn the camera now. */
    fun isPtzEnabled(): Boolean
}

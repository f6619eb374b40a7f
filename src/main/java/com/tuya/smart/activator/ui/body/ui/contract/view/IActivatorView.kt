package com.tuya.smart.activator.ui.body.ui.contract.view

import com.tuya.smart.sdk.bean.DeviceBean
import unnamed.ActivatorErrorCode

/**
 * A pairing progress page as its presenter drives it: the countdown, the steps (found, bound,
 * done), the activated device and the ways a pairing fails.
 */
interface IActivatorView {
    fun updatePercent(percent: Long)

    /** The device was found. */
    fun showStepTwo()

    /** The device was bound. */
    fun showStepThree()

    fun onDeviceActivated(deviceBean: DeviceBean)

    fun onActivatingDone()

    fun showAndroidFailure()

    fun onBluetoothError(errorCode: String?)

    fun onQrCodeSelected()

    fun onConfigFailed(type: Int)

    fun openHubConfigFailurePage()

    fun onBleError(errorCode: ActivatorErrorCode)

    fun showErrorDialog(errorMsg: String)
}

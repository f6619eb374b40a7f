package com.tuya.smart.homepage.device.management.view

import com.tuya.smart.homepage.view.bean.HomeItemUIBean

/** The device management page as DeviceManagementPresenter drives it. */
interface IDeviceManagementFragment {
    fun showError(errorCode: String?, error: String?)

    /** A sort or move of the cards has been saved. */
    fun onEditFinished()

    fun updateDeviceList(devices: List<HomeItemUIBean?>?)

    /** The card with this UI id has left the home. */
    fun removeItem(uiId: String)

    /** A batch removal is over and the selection is cleared. */
    fun onRemoveCompleted()

    fun setActionEnabled(enabled: Boolean)

    fun updateTitle(title: String)
}

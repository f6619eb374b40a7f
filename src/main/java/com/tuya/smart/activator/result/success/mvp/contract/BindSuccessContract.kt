/*
 * Declares the two sides of the bind-success screen's contract. View receives progress, success
 * and room or device lists to display. Present takes activation results, room changes and rename
 * requests. Only signatures are given here, so any call order or shared state is set by the
 * implementers.
 */
package com.tuya.smart.activator.result.success.mvp.contract

import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.result.success.bean.DevConfigFacadeBean
import com.tuya.smart.activator.result.success.bean.DeviceBaseBean
import com.tuya.smart.activator.result.success.bean.RoomBaseBean
import com.tuya.smart.activator.result.success.interfaces.ISuccessCallback
import com.tuya.smart.sdk.bean.DeviceBean

interface BindSuccessContract {
    interface View {
        fun setProgressVisible(isShow: Boolean)
        fun showBindSuccess()
        fun showRooms(roomList: List<RoomBaseBean>)
        /**
         * Unlike showRooms, this also takes a mutable ArrayList of configuration entries along
         * with the rooms.
         */
        fun showRoomsAndDevices(roomList: List<RoomBaseBean>, devConfigList: ArrayList<DevConfigFacadeBean>)
    }

    interface Present {
        fun showActivationResult(devices: List<DeviceBean>, failedDevices: List<TyDeviceActiveLimitBean>)
        fun onDeviceRoomChanged(bean: DeviceBaseBean)
        fun addDevicesToRooms()
        fun renameDevice2(devId: String, titleName: String, callback: ISuccessCallback)
        fun getDeviceIds(): ArrayList<String>
        fun isDeviceRoomMapEmpty(): Boolean
    }
}

package com.tuya.smart.activator.result.success.mvp.contract

import com.tuya.smart.activator.result.success.bean.DevConfigFacadeBean
import com.tuya.smart.activator.result.success.bean.RoomBaseBean

/**
 * View callbacks for the bind-success screen. showRoomsAndDevices takes the room list together
 * with the per-device config list.
 */
interface BindSuccessContract {
    interface View {
        fun setProgressVisible(isShow: Boolean)
        fun showBindSuccess()
        fun showRooms(roomList: List<RoomBaseBean>)
        fun showRoomsAndDevices(roomList: List<RoomBaseBean>, devConfigList: ArrayList<DevConfigFacadeBean>)
    }

    interface Present
}

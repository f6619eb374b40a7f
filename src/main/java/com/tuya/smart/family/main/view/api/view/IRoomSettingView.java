package com.tuya.smart.family.main.view.api.view;

import com.tuya.smart.family.bean.DeviceInRoomBean;

import java.util.List;

/** The room settings screen as RoomSettingPresenter drives it. */
public interface IRoomSettingView {
    /** The devices in the room and those outside it. */
    void g(List<DeviceInRoomBean> inRoom, List<DeviceInRoomBean> outRoom);

    /** The room's devices were saved. */
    void l0();

    /** A request failed with the cloud's code and text. */
    void O3(String errorCode, String errorMsg);

    /** The room's new name. */
    void e9(String name);
}

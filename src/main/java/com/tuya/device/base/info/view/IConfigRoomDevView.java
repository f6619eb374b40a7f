/*
 * Contract through which a list of rooms is handed to a screen.
 */
package com.tuya.device.base.info.view;

import com.tuya.smart.home.sdk.bean.RoomBean;

import java.util.List;

public interface IConfigRoomDevView {
    void showRoomList(List<RoomBean> roomBeanList);
}

package com.tuya.smart.scene.action.view;

import com.tuya.smart.scene.base.bean.SceneDeviceBean;

import java.util.List;

/** The scene's device picker: shows the room tabs and the devices and groups to choose from. */
public interface IDeviceChooseView {
    void updateRoomsAndDevices(List rooms, List<SceneDeviceBean> devices);
}

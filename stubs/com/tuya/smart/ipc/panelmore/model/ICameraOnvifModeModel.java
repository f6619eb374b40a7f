// Stand-in for the camera settings library's ONVIF mode model contract (outside library).
package com.tuya.smart.ipc.panelmore.model;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

public interface ICameraOnvifModeModel {
    List<IDisplayableItem> getSettingList();

    void operate(String id, ICameraFunc.OPERATE_TYPE type, boolean value);
}

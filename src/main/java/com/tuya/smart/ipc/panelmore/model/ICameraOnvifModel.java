package com.tuya.smart.ipc.panelmore.model;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

/** The ONVIF page's model: its rows, the operations on them, and the action after the password page. */
public interface ICameraOnvifModel {
    List<IDisplayableItem> getSettingItems();

    String getDevId();

    void operate(String id, ICameraFunc.OPERATE_TYPE type, boolean value);

    void triggerAction();
}

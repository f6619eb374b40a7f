package com.tuya.smart.ipc.panelmore.model;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

/** The model of the record-mode settings list: its rows, and an operation on a row. */
public interface ICameraRecordModeModel {
    List<IDisplayableItem> getDisplayableItems();

    void dispatchOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean isClose);
}

package com.tuya.smart.ipc.panelmore.model;

import android.os.Handler;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

import unnamed.CameraMode;

/** The model of the night-vision page: its rows, an operation on a row, and setting the mode. */
public interface ICameraNightVisionModeModel {
    List<IDisplayableItem> getSettingList();

    void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean checked);

    /** Sets the mode; the handler hears 1101 when the camera took it, 1102 when not. */
    void setNightVisionMode(CameraMode mode, Handler handler);
}

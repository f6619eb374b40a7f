package com.tuya.smart.ipc.panelmore.model;

import android.os.Handler;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

/** The model of the siren-sound page: its rows, an operation on a row, and setting the chosen sound. */
public interface ICameraSelectSirenSoundModel {
    List<IDisplayableItem> getDisplayItems();

    void onOperate(String funcId, ICameraFunc.OPERATE_TYPE type, boolean checked);

    /** Sets the siren sound; the handler hears 1101 when the camera took it, 1102 when not. */
    void setSirenSound(String value, Handler handler);
}

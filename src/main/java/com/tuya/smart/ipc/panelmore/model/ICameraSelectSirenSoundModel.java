package com.tuya.smart.ipc.panelmore.model;

import android.os.Handler;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

/** The model of the siren-sound page: its rows, an operation on a row, and setting the chosen sound. */
public interface ICameraSelectSirenSoundModel {
    List<IDisplayableItem> a();

    void b(String funcId, ICameraFunc.OPERATE_TYPE type, boolean b);

    /** Sets the siren sound; the handler hears 1101 when the camera took it, 1102 when not. */
    void b2(String value, Handler handler);
}

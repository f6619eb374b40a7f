// Stand-in for the camera UI library's settings-function contract (outside library): one function
// of a camera settings page, which rows it shows and what a tap, switch or check does.
package com.tuya.smart.camera.base.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

public interface ICameraFunc {
    enum OPERATE_TYPE {
        CLICK, SWITCH, CHECK
    }

    String getId();

    int getNameResId();

    boolean isSupport();

    List<IDisplayableItem> getDisplayableItemClassType(Context context);

    void onOperate(String id, OPERATE_TYPE type, boolean value, Handler handler);

    /** Asked before a tap acts; a function with nothing to check goes on at once. */
    default void beforeOperate(com.tuya.smart.ipc.panel.api.ITuyaCameraSettingInterceptCallback callback) {
        callback.onContinue();
    }
}

package com.tuya.smart.ipc.panelmore.model;

import com.tuya.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

/** The model of a camera settings list with a picked interval: its rows, a picked position of a row, a tapped row. */
public interface ICameraRecordingTimeModel {
    List<IDisplayableItem> getDisplayItems();

    /** Publishes the value at position progress of the row's data point range; the callback hears the publish. */
    void setPirAlarmInterval(String id, int progress, IPublishDpsCallback callback);

    void triggerFuncClick(String id);
}

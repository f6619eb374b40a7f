package com.tuya.smart.ipc.panelmore.model;

import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

/** The model of the camera time-zone choice: its rows, and choosing a row by its id. */
public interface ICameraTimeZoneSelectModel {
    List<IDisplayableItem> getDisplayItems();

    void selectTimeZone(String itemId);
}

// Stand-in for the camera panel-more module's settings-list model contract (outside module): what
// the settings hub's presenter asks of its model, under the short names it calls.
package com.tuya.smart.ipc.panelmore.model;

import com.tuya.smart.android.mvp.model.IModel;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

public interface ICameraSettingModel extends IModel {
    String getDevId();

    String getProductId();

    String getUUID();

    /** The rows of the page as they stand. */
    List<IDisplayableItem> a();

    /** A row was tapped. */
    void y(String id);

    /** A row's switch was turned. */
    void c9(String id, boolean on);

    /** The page is shown again: the room name is taken again. */
    void M1();

    /** The device was renamed. */
    void H0();

    /** Restart the camera. */
    void T();

    /** Restart the NVR base station. */
    void g1();

    /** Remove the camera through the device SDK. */
    void D0();

    /** Remove the camera through the cloud. */
    void U0();

    /** Turn the offline notification on or off. */
    void u1(boolean enabled);

    /** The page is opened. */
    void M0();
}

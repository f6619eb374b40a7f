// Stand-in for the device-list library's router contract: the screens the home list opens.
package com.tuya.smart.homepage.device.list.api;

import android.app.Activity;

public interface IDeviceRouter {
    void openRoomManage(Activity activity);

    /** Device management of the home; devId "" for all, roomId the page shown, style 1 list / 0 grid. */
    void openDeviceEdit(Activity activity, long homeId, String devId, Long roomId, int style);

    void openFamilyManage(Activity activity, long homeId);

    void openAddDevice(Activity activity, long homeId);
}

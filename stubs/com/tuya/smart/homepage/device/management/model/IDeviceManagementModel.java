// Stand-in for the home page library's model contract of the device management page: the message
// codes and bundle keys it answers with, and sorting or moving the chosen devices.
package com.tuya.smart.homepage.device.management.model;

import com.tuya.smart.homepage.view.bean.HomeItemUIBean;

import java.util.List;

public interface IDeviceManagementModel {
    int homeLoadCode();

    int errorCode();

    int removeUiCode();

    int deleteCompleteCode();

    int deleteBundleCode();

    int homeRefreshCode();

    String getDeleteFailKey();

    String getRemoveFailKey();

    /** Sorts the devices in the home (roomId null, -1 or -2) or moves them into the room. */
    void sortOrMoveDevices(List<HomeItemUIBean> devList, Long roomId);
}

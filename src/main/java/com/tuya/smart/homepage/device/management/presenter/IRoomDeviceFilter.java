package com.tuya.smart.homepage.device.management.presenter;

import com.tuya.smart.homepage.view.bean.HomeItemUIBean;

import java.util.List;

/**
 * Picks and orders the cards that one room page shows. The room pages call it filter, the device
 * management page filterDevices, which hands over to filter unless an implementation gives its own.
 */
public interface IRoomDeviceFilter {
    List<HomeItemUIBean> filter(List<HomeItemUIBean> deviceUiList);

    default List<HomeItemUIBean> filterDevices(List<HomeItemUIBean> devices) {
        return filter(devices);
    }
}

package com.tuya.smart.homepage.device.management.presenter;

import com.tuya.smart.homepage.view.bean.HomeItemUIBean;

import java.util.List;

/**
 * Picks and orders the cards that one room page shows. The room pages call it filter, the device
 * management page filterDevices; an implementation gives one of the two and the other hands over.
 */
public interface IRoomDeviceFilter {
    default List<HomeItemUIBean> filter(List<HomeItemUIBean> deviceUiList) {
        return filterDevices(deviceUiList);
    }

    default List<HomeItemUIBean> filterDevices(List<HomeItemUIBean> devices) {
        return filter(devices);
    }
}

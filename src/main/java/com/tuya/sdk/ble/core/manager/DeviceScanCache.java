package com.tuya.sdk.ble.core.manager;

import com.tuya.sdk.ble.core.bean.BLEScanDevBean;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The BLE devices heard by the scans of this run: those bound to the user (to connect to) and the
 * unbound ones, one record a device.
 */
public enum DeviceScanCache {
    INSTANCE;

    public final List<BLEScanDevBean> mBindDeviceList = new CopyOnWriteArrayList<>();
    public final List<BLEScanDevBean> mUnbindDeviceList = new CopyOnWriteArrayList<>();

    public void addNewScanDevBean(BLEScanDevBean bean, List<BLEScanDevBean> list) {
        list.add(bean);
    }
}

package com.tuya.smart.rnplugin.tyrctpublicblebeaconmanager.check;

import com.tuya.smart.sdk.bean.DeviceBean;

/** One test a device must pass to be handled by the BLE beacon manager. */
public interface ICheck {
    boolean check(DeviceBean deviceBean);
}

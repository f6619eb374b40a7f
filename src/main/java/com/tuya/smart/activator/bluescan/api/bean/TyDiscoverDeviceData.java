package com.tuya.smart.activator.bluescan.api.bean;

import com.tuya.smart.android.ble.api.ScanDeviceBean;
import com.tuya.smart.android.hardware.bean.HgwBean;
import com.tuya.smart.home.sdk.bean.LightningSearchBean;

import unnamed.DeviceConnectionType;

/** A found device by the kind of scan that found it: one of the three is set. */
public class TyDiscoverDeviceData {
    public HgwBean hgwBean;
    public ScanDeviceBean scanDeviceBean;
    public LightningSearchBean lightningSearchBean;

    public HgwBean getHgwBean() { return hgwBean; }
    public ScanDeviceBean getScanDeviceBean() { return scanDeviceBean; }
    public LightningSearchBean getLightningSearchBean() { return lightningSearchBean; }

    /** The connection kind of a device found over BLE, from the type code of its advertisement; null when unknown. */
    public DeviceConnectionType getDeviceType() {
        if (scanDeviceBean != null) {
            for (DeviceConnectionType type : DeviceConnectionType.values()) {
                if (type.getType() == scanDeviceBean.getDeviceType()) {
                    return type;
                }
            }
        }
        return null;
    }
}

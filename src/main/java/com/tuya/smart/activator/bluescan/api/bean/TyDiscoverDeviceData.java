package com.tuya.smart.activator.bluescan.api.bean;

import com.tuya.smart.android.ble.api.ScanDeviceBean;
import com.tuya.smart.android.hardware.bean.HgwBean;
import com.tuya.smart.home.sdk.bean.LightningSearchBean;

/** A found device by the kind of scan that found it: one of the three is set. */
public class TyDiscoverDeviceData {
    public HgwBean hgwBean;
    public ScanDeviceBean scanDeviceBean;
    public LightningSearchBean lightningSearchBean;

    public HgwBean getHgwBean() { return hgwBean; }
    public ScanDeviceBean getScanDeviceBean() { return scanDeviceBean; }
    public LightningSearchBean getLightningSearchBean() { return lightningSearchBean; }
}

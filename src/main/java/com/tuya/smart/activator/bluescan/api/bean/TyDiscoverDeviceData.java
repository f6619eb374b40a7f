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

    /** What the BLE scan tells of the device beside its advertisement: provider, pairing kind, mesh data, icon, plug-and-play. */
    public String providerName;
    public String configType;
    public String data;
    public String deviceIcon;
    public boolean supportPlugPlay;

    public String getProviderName() { return providerName; }
    public String getConfigType() { return configType; }
    public String getData() { return data; }
    public String getDeviceIcon() { return deviceIcon; }
    public boolean supportPlugPlay() { return supportPlugPlay; }
    public String getId() { return getUuid(); }
    public String getUuid() { return scanDeviceBean == null ? null : scanDeviceBean.getUuid(); }
    public String getAddress() { return scanDeviceBean == null ? null : scanDeviceBean.getAddress(); }
    public String getProductId() { return scanDeviceBean == null ? null : scanDeviceBean.getProductId(); }
    public String getDeviceName() { return scanDeviceBean == null ? null : scanDeviceBean.getName(); }
    public int getFlag() { return scanDeviceBean == null ? 0 : scanDeviceBean.getFlag(); }
    public int getRealDeviceType() { return scanDeviceBean == null ? 0 : scanDeviceBean.getDeviceType(); }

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

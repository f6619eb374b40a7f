package com.tuya.smart.activator.core.api.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A device found by a scan (LAN gateway, BLE, lightning), as the pairing pages list it. originData
 * is what the scanner found (an HgwBean, a ScanDeviceBean or a LightningSearchBean).
 */
public class TyActivatorScanDeviceBean {
    private String uniqueId;
    private String name;
    private String icon;
    private String productId;
    private String uuid;
    private String mac;
    private Object originData;
    /** The ways the device can be paired (BLE, lightning, ...). */
    private final List<TyDeviceActiveModeEnum> supprotActivatorTypeList = new ArrayList<>();
    /** The kinds of search that found the device (BLE, LAN gateway, lightning). */
    private final List<TyActivatorScanType> scanDeviceTypeList = new ArrayList<>();

    public String getUniqueId() { return uniqueId; }
    public void setUniqueId(String uniqueId) { this.uniqueId = uniqueId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public String getUuid() { return uuid; }
    public void setUuid(String uuid) { this.uuid = uuid; }
    public String getMac() { return mac; }
    public void setMac(String mac) { this.mac = mac; }
    public Object getOriginData() { return originData; }
    public void setOriginData(Object originData) { this.originData = originData; }
    public List<TyDeviceActiveModeEnum> getSupprotActivatorTypeList() { return supprotActivatorTypeList; }
    public List<TyActivatorScanType> getScanDeviceTypeList() { return scanDeviceTypeList; }
}

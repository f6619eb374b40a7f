// Stand-in for the vendor BLE SDK's bean of an advertising device found by a BLE scan.
package com.tuya.smart.android.ble.api;

public class ScanDeviceBean {
    private String uuid;
    private String address;
    private String mac;
    private String name;
    private String productId;
    private int deviceType;
    private int rssi;
    private int flag;
    /** The mesh data of the advertisement, as JSON. */
    private String data;

    public String getUuid() { return uuid; }
    public void setUuid(String uuid) { this.uuid = uuid; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getMac() { return mac; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public int getDeviceType() { return deviceType; }
    public void setDeviceType(int deviceType) { this.deviceType = deviceType; }
    public int getRssi() { return rssi; }
    public void setRssi(int rssi) { this.rssi = rssi; }
    public int getFlag() { return flag; }
    public String getData() { return data; }
    public void setData(String data) { this.data = data; }
    public void setFlag(int flag) { this.flag = flag; }
}

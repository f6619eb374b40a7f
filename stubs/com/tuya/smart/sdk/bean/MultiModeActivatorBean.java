// Stand-in for the vendor SDK's parameters of a multi-mode (BLE + Wi-Fi / Zigbee) device's activation:
// the device's address, the router's name and password handed to it, the token, the timeouts.
// devId is the gateway a Zigbee sub-device joins through.
package com.tuya.smart.sdk.bean;

public class MultiModeActivatorBean {
    public String uuid;
    public String address;
    public int deviceType;
    public long timeout;
    public long homeId;
    public String token;
    public String productId;
    public int flag;
    public String mac;
    public String ssid;
    public String pwd;
    public long phase1Timeout;
    public String devId;

    public String getUuid() { return uuid; }
    public void setUuid(String uuid) { this.uuid = uuid; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public int getDeviceType() { return deviceType; }
    public void setDeviceType(int deviceType) { this.deviceType = deviceType; }
    public long getTimeout() { return timeout; }
    public void setTimeout(long timeout) { this.timeout = timeout; }
    public long getHomeId() { return homeId; }
    public void setHomeId(long homeId) { this.homeId = homeId; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public int getFlag() { return flag; }
    public void setFlag(int flag) { this.flag = flag; }
}

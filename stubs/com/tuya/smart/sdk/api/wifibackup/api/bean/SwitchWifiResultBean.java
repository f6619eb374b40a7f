// Stand-in for the vendor SDK's answer to a Wi-Fi switch: the network the device moved to.
package com.tuya.smart.sdk.api.wifibackup.api.bean;

public class SwitchWifiResultBean {
    public String ssid;
}

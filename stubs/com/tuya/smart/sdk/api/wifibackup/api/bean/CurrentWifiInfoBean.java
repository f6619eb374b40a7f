// Stand-in for the vendor SDK's report of the network a device is on and its signal strength.
package com.tuya.smart.sdk.api.wifibackup.api.bean;

public class CurrentWifiInfoBean {
    public String ssid;
    public int signal;
}

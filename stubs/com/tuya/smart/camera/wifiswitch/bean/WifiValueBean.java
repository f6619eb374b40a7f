// Stand-in for the camera Wi-Fi switch module's bean (outside code): one network that a camera
// reports, its name and signal strength (0-100).
package com.tuya.smart.camera.wifiswitch.bean;

public class WifiValueBean {
    public String ssid;
    public int signal;
}

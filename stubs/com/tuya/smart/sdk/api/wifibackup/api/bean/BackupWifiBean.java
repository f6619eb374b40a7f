// Stand-in for the vendor SDK's backup network of a device: its name and the hash the device keeps
// of it (Base64 SHA-256 of the device's local key, the name and the password).
package com.tuya.smart.sdk.api.wifibackup.api.bean;

public class BackupWifiBean {
    public String ssid;
    public String hash;
}

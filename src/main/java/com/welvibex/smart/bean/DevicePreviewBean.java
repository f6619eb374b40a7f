/*
 * Serializable record of one device: its id, name, activation time, MAC, Bluetooth MAC, IP,
 * status, firmware version and a list of data-point entries. Every scalar is kept as a String,
 * including the time and status, and nothing is parsed or validated. @Keep protects the class from
 * shrinking, and every field stays null until its setter runs.
 */
package com.welvibex.smart.bean;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class DevicePreviewBean implements Serializable {

    private String devId;

    private String name;

    private String activeTime;

    private String mac;

    private String bluetoothMac;

    private String ip;

    private String status;

    private String firmwareVersion;

    /**
     * setDps stores the caller's list reference and getDps returns that same reference, so changes
     * through either one affect the other.
     */
    private List<DeviceDPSBean> dps;

    public String getActiveTime() {
        return activeTime;
    }

    public String getBluetoothMac() {
        return bluetoothMac;
    }

    public String getDevId() {
        return devId;
    }

    public List<DeviceDPSBean> getDps() {
        return dps;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public String getIp() {
        return ip;
    }

    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public void setActiveTime(String activeTime) {
        this.activeTime = activeTime;
    }

    public void setBluetoothMac(String bluetoothMac) {
        this.bluetoothMac = bluetoothMac;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setDps(List<DeviceDPSBean> dps) {
        this.dps = dps;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

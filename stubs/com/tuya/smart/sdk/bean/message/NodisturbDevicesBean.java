// Stand-in for the vendor SDK's devices of one home (location) that a do-not-disturb period can
// cover.
package com.tuya.smart.sdk.bean.message;

import java.util.ArrayList;

public class NodisturbDevicesBean {
    private String locationName;
    private ArrayList<DeviceBean> devices = new ArrayList<>();

    public String getLocationName() { return locationName; }
    public void setLocationName(String locationName) { this.locationName = locationName; }
    public ArrayList<DeviceBean> getDevices() { return devices; }
    public void setDevices(ArrayList<DeviceBean> devices) { this.devices = devices; }

    public static class DeviceBean {
        private String devId;
        private String deviceName;
        private String deviceIcon;

        public String getDevId() { return devId; }
        public void setDevId(String devId) { this.devId = devId; }
        public String getDeviceName() { return deviceName; }
        public void setDeviceName(String deviceName) { this.deviceName = deviceName; }
        public String getDeviceIcon() { return deviceIcon; }
        public void setDeviceIcon(String deviceIcon) { this.deviceIcon = deviceIcon; }
    }
}

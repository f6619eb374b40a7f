package com.tuya.smart.home.sdk.bean.scene;

import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.List;
import java.util.Map;

/** Stands in for the cloud SDK's scene bean: the devices and groups a scene action can set, with per-device extras. */
public class SceneTaskGroupDevice {
    private List<DeviceBean> devices;
    private List<GroupBean> goups;
    private Map<String, Map> exts;

    public List<DeviceBean> getDevices() {
        return devices;
    }

    public void setDevices(List<DeviceBean> devices) {
        this.devices = devices;
    }

    public List<GroupBean> getGoups() {
        return goups;
    }

    public void setGoups(List<GroupBean> goups) {
        this.goups = goups;
    }

    public Map<String, Map> getExts() {
        return exts;
    }
}

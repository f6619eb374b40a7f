// Stand-in for the camera SDK's card capacity bean (outside library): the total space of a
// camera's memory card, as the camera reports it (data point sd_storge, "total|used|free").
package com.tuya.smart.camera.devicecontrol.bean;

public class CameraSDInfoBean {
    private final String totalSpace;

    public CameraSDInfoBean(String totalSpace) {
        this.totalSpace = totalSpace;
    }

    public String getTotalSpace() {
        return totalSpace;
    }
}

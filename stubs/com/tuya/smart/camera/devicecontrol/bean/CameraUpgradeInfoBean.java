// Stand-in for the camera SDK's firmware upgrade information of a camera (outside library): the
// versions, description and times of one module, built from the device SDK's UpgradeInfoBean.
package com.tuya.smart.camera.devicecontrol.bean;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;

public class CameraUpgradeInfoBean {
    private long lastUpgradeTime;
    private String currentVersion;
    private String version;
    private String desc;
    private long firmwareDeployTime;
    private UpgradeInfoBean infoBean;

    public long getLastUpgradeTime() { return lastUpgradeTime; }
    public String getCurrentVersion() { return currentVersion; }
    public String getVersion() { return version; }
    public String getDesc() { return desc; }
    public long getFirmwareDeployTime() { return firmwareDeployTime; }
    public UpgradeInfoBean getInfoBean() { return infoBean; }
    public void setInfoBean(UpgradeInfoBean infoBean) { this.infoBean = infoBean; }

    public static class Builder {
        private final CameraUpgradeInfoBean bean = new CameraUpgradeInfoBean();

        public Builder lastUpgradeTime(long time) { bean.lastUpgradeTime = time; return this; }
        public Builder currentVersion(String version) { bean.currentVersion = version; return this; }
        public Builder version(String version) { bean.version = version; return this; }
        public Builder desc(String desc) { bean.desc = desc; return this; }
        public Builder firmwareDeployTime(long time) { bean.firmwareDeployTime = time; return this; }
        public CameraUpgradeInfoBean build() { return bean; }
    }
}

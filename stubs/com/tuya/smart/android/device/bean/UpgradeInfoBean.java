// Stand-in for the vendor SDK's firmware upgrade information of one module of a device.
package com.tuya.smart.android.device.bean;

import com.tuya.sdk.device.enums.UpgradeModeEnum;

public class UpgradeInfoBean {
    private int type;
    private String typeDesc;
    private int upgradeStatus;
    private String version;
    private String currentVersion;
    private String desc;
    private Boolean canUpgrade;
    private String remind;
    private int controlType;
    private int devType;
    private int timeout;
    private long fileSize;
    private String upgradingDesc;
    private String waitingDesc;
    /** When the module was last upgraded and when its newest firmware was released (ms). */
    private long lastUpgradeTime;
    private long firmwareDeployTime;
    private final UpgradeModeEnum upgradeMode = UpgradeModeEnum.OTA;

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getTypeDesc() { return typeDesc; }
    public void setTypeDesc(String typeDesc) { this.typeDesc = typeDesc; }
    public int getUpgradeStatus() { return upgradeStatus; }
    public void setUpgradeStatus(int upgradeStatus) { this.upgradeStatus = upgradeStatus; }
    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }
    public String getCurrentVersion() { return currentVersion; }
    public void setCurrentVersion(String currentVersion) { this.currentVersion = currentVersion; }
    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }
    public Boolean getCanUpgrade() { return canUpgrade; }
    public void setCanUpgrade(Boolean canUpgrade) { this.canUpgrade = canUpgrade; }
    public String getRemind() { return remind; }
    public void setRemind(String remind) { this.remind = remind; }
    public int getControlType() { return controlType; }
    public void setControlType(int controlType) { this.controlType = controlType; }
    public int getDevType() { return devType; }
    public void setDevType(int devType) { this.devType = devType; }
    public int getTimeout() { return timeout; }
    public void setTimeout(int timeout) { this.timeout = timeout; }
    public long getFileSize() { return fileSize; }
    public void setFileSize(long fileSize) { this.fileSize = fileSize; }
    public String getUpgradingDesc() { return upgradingDesc; }
    public void setUpgradingDesc(String upgradingDesc) { this.upgradingDesc = upgradingDesc; }
    public String getWaitingDesc() { return waitingDesc; }
    public void setWaitingDesc(String waitingDesc) { this.waitingDesc = waitingDesc; }
    public long getLastUpgradeTime() { return lastUpgradeTime; }
    public void setLastUpgradeTime(long lastUpgradeTime) { this.lastUpgradeTime = lastUpgradeTime; }
    public long getFirmwareDeployTime() { return firmwareDeployTime; }
    public void setFirmwareDeployTime(long firmwareDeployTime) { this.firmwareDeployTime = firmwareDeployTime; }
    public UpgradeModeEnum getUpgradeMode() { return upgradeMode; }
}

// Stand-in for the vendor SDK's firmware upgrade report of one device: state, firmware type,
// progress, the firmware's upgrade mode and the error of a failed upgrade.
package com.tuya.smart.device.bean;

import com.tuya.sdk.device.enums.DevUpgradeStatusEnum;
import com.tuya.sdk.device.enums.UpgradeModeEnum;

public class TuyaDevUpgradeStatusBean {
    private String devId;
    private DevUpgradeStatusEnum status;
    private int firmwareType;
    private int progress;
    private String errorCode;
    private String errorMsg;
    private UpgradeModeEnum upgradeModelEnum;

    public String getDevId() { return devId; }
    public void setDevId(String devId) { this.devId = devId; }
    public DevUpgradeStatusEnum getStatus() { return status; }
    public void setStatus(DevUpgradeStatusEnum status) { this.status = status; }
    public int getFirmwareType() { return firmwareType; }
    public void setFirmwareType(int firmwareType) { this.firmwareType = firmwareType; }
    public int getProgress() { return progress; }
    public void setProgress(int progress) { this.progress = progress; }
    public String getErrorCode() { return errorCode; }
    public void setErrorCode(String errorCode) { this.errorCode = errorCode; }
    public String getErrorMsg() { return errorMsg; }
    public void setErrorMsg(String errorMsg) { this.errorMsg = errorMsg; }
    public UpgradeModeEnum getUpgradeModelEnum() { return upgradeModelEnum; }
    public void setUpgradeModelEnum(UpgradeModeEnum upgradeModelEnum) { this.upgradeModelEnum = upgradeModelEnum; }
}

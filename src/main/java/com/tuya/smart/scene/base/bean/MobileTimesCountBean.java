package com.tuya.smart.scene.base.bean;

/** Remaining SMS or voice-call pushes of the user's package. */
public class MobileTimesCountBean {
    private String packageDesc;
    private int packageStatus;

    public String getPackageDesc() {
        return packageDesc;
    }

    public void setPackageDesc(String packageDesc) {
        this.packageDesc = packageDesc;
    }

    public int getPackageStatus() {
        return packageStatus;
    }

    public void setPackageStatus(int packageStatus) {
        this.packageStatus = packageStatus;
    }
}

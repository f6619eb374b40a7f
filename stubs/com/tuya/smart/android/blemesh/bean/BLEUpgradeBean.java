// Stand-in for the BLE mesh SDK's firmware upgrade information of one module of a mesh or BLE
// device: the device SDK's upgrade information, with where its firmware is downloaded from and
// whether the upgrade is forced (upgradeType 2).
package com.tuya.smart.android.blemesh.bean;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;

public class BLEUpgradeBean extends UpgradeInfoBean {
    private String url;
    private int upgradeType;

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public int getUpgradeType() { return upgradeType; }
    public void setUpgradeType(int upgradeType) { this.upgradeType = upgradeType; }
}

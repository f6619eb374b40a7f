package com.tuya.smart.panel.ota.api;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;

import java.util.List;

import unnamed.UpgradeState;

/** The answer of a device's firmware check: its firmware entries and where the upgrade stands. */
public interface IOTACheckResult {
    void onResult(List<UpgradeInfoBean> infos, UpgradeState upgradeState);

    void onError(String code, String error);
}

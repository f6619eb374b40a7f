// Stand-in for the OTA module's listener of a device's upgrade state changes.
package com.tuya.smart.panel.ota.listener;

import com.tuya.smart.device.bean.TuyaDevUpgradeStatusBean;

public interface IOtaStatusListener {
    void onStatusChanged(int status, int firmwareType, String devId, TuyaDevUpgradeStatusBean bean);
}

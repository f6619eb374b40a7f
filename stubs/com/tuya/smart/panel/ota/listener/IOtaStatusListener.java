// Stand-in for the OTA module's listener of a device's upgrade state changes.
package com.tuya.smart.panel.ota.listener;

public interface IOtaStatusListener {
    // The last argument is the TuyaDevUpgradeStatusBean of the change, typed as the implementers take it.
    void onStatusChanged(int status, int firmwareType, String devId, Object bean);
}

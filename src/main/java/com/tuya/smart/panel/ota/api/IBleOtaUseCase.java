package com.tuya.smart.panel.ota.api;

import com.tuya.smart.android.ble.api.OnBleUpgradeListener;
import com.tuya.smart.panel.ota.listener.OnlineCheckCallback;

/**
 * BLE firmware upgrade of one device: starts the upgrade of the given type on the device with that
 * uuid from the firmware download's result (the version and the downloaded file), telling the
 * listener how it goes; waits for the device to come online; reconnects it.
 */
public interface IBleOtaUseCase {
    void c(String uuid, int type, String version, String filePath, OnBleUpgradeListener listener);

    void b(OnlineCheckCallback callback);

    void reconnect();
}

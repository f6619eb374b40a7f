// Stand-in for the BLE OTA module's service (a device-level module that is not rebuilt), registered in
// the app's modules: a device's upgrade asks the BLE SDK to connect the device, then opens the firmware
// page (OTAUpdateActivity) on which the app's own unnamed.BleFirmwareUpgradePresenter checks the
// device's firmware and sends it over BLE.
package com.tuya.smart.ota;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.ble.builder.BleConnectBuilder;
import com.tuya.smart.interior.api.ITuyaBlePlugin;
import com.tuya.smart.ota.api.BleOtaService;
import com.tuya.smart.panel.newota.activity.OTAUpdateActivity;
import com.tuya.smart.panel.ota.api.IFirmwareUpgrade;

import java.util.Collections;

public class BleOtaServiceImpl extends BleOtaService {
    @Override
    public IFirmwareUpgrade getFirmwareUpgrade(Context context, String devId) {
        return () -> {
            ITuyaBlePlugin ble = PluginManager.service(ITuyaBlePlugin.class);
            if (ble != null) {
                ble.getTuyaBleManager().connectBleDevice(Collections.singletonList(
                        new BleConnectBuilder().setDevId(devId).setLevel(BleConnectBuilder.Level.FORCE)));
            }
            Intent intent = new Intent(context, OTAUpdateActivity.class).putExtra("devId", devId).putExtra("ble", true);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        };
    }
}

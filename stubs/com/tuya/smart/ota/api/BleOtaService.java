// Stand-in for the BLE OTA module's service (firmware upgrades over BLE, a device-level module that
// is not rebuilt); the app registers no implementation.
package com.tuya.smart.ota.api;

import android.content.Context;

import com.tuya.smart.api.service.MallServiceApi;
import com.tuya.smart.panel.ota.api.IFirmwareUpgrade;

public abstract class BleOtaService extends MallServiceApi {
    public abstract IFirmwareUpgrade getFirmwareUpgrade(Context context, String devId);
}

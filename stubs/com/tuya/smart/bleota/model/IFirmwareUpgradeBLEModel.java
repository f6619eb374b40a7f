// Stand-in for the BLE OTA module's firmware model contract (outside code): what
// unnamed.BleFirmwareUpgradePresenter asks of its model, unnamed.BleFirmwareUpgradeModel.
package com.tuya.smart.bleota.model;

import com.tuya.smart.android.blemesh.bean.BLEUpgradeBean;
import com.tuya.smart.panel.ota.api.IBleOtaUseCase;

public interface IFirmwareUpgradeBLEModel {
    /** Asks for the device's firmware upgrade list. */
    void b5(String devId);

    /** Downloads the firmware of one module. */
    void J9(BLEUpgradeBean bean);

    /** The BLE OTA use case of the device. */
    IBleOtaUseCase v7();
}

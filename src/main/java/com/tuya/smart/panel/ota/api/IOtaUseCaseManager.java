/*
 * Factory contract that returns the general OTA use case plus Wi-Fi, BLE and mesh variants by id.
 */
package com.tuya.smart.panel.ota.api;

public interface IOtaUseCaseManager {

    IOtaUseCase getOtaUseCase();

    IWifiOtaUseCase getWifiUseCase(String devId);

    IBleOtaUseCase getBleUseCase(String meshId);

    IMeshOtaUseCase getMeshUseCase(String meshId);
}

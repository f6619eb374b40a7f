/*
 * Callback surface that assemblers and actions use to report confirmed dp values and to queue more
 * actions. Through it they also reach device operations such as firmware read, rename, disconnect
 * and unpair.
 */
package com.tuya.sdk.ble.core.sae.executor;

import com.tuya.sdk.ble.core.sae.action.base.WiserAction;

public interface IDpUpdate {
    void updateDps(String dpId, Object value);

    /**
     * Overload that reports a dp with two values at once.
     */
    void updateDps(String dpId, Object value, Object value2);

    void updateBatchDps(String dpIds, String values);

    void addRequest(WiserAction action);

    void readCharacterFirmwareVersion();

    void nameUpdate(String name);
    void firmwareUpdate(String firmwareAuth);

    void disconnect();
    void unPairDevice();
}

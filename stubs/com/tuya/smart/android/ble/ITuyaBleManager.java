// Stand-in for the vendor BLE SDK's manager: a timed scan for advertising devices of the given kinds,
// the Bluetooth classic state of a bound device, the signal strength last heard from a device,
// and connections to bound devices (kept or dropped by device id).
// Implemented by standin.device.BleDevices.
package com.tuya.smart.android.ble;

import com.tuya.smart.android.ble.api.BluetoothBondStateBean;
import com.tuya.smart.android.ble.api.LeScanResponse;
import com.tuya.smart.android.ble.api.ScanType;
import com.tuya.smart.android.ble.builder.BleConnectBuilder;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

import java.util.List;

public interface ITuyaBleManager {
    void startLeScan(long timeoutMillis, List<ScanType> types, LeScanResponse response);

    void stopLeScan();

    void connectBleDevice(List<BleConnectBuilder> builders);

    void disconnectLinkedIds(List<String> devIds);

    void getBluetoothState(String devId, ITuyaResultCallback<BluetoothBondStateBean> callback);

    /** The RSSI of the advertising device with this uuid, 0 when none is heard. */
    int readRssiByCache(String uuid);

    /** Whether the bound device is connected over BLE right now. */
    boolean isBleLocalOnline(String devId);
}

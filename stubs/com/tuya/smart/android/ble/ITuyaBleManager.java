// Stand-in for the vendor BLE SDK's manager: a timed scan for advertising devices of the given kinds,
// the Bluetooth classic state of a bound device, the signal strength last heard from a device,
// connections to bound devices (kept or dropped by device id), and the transparent data channel
// (raw frames to a device, and its answers to the registered listeners), and firmware upgrades.
// Implemented by standin.device.BleDevices.
package com.tuya.smart.android.ble;

import com.tuya.smart.android.ble.api.BluetoothBondStateBean;
import com.tuya.smart.android.ble.api.LeScanResponse;
import com.tuya.smart.android.ble.api.OnBleSendChannelListener;
import com.tuya.smart.android.ble.api.OnBleToDeviceListener;
import com.tuya.smart.android.ble.api.OnBleUpgradeListener;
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

    /** Sends raw bytes to the device; the listener hears whether they were sent. */
    void publishTransparentData(String devId, byte[] data, OnBleSendChannelListener listener);

    /** The listener hears what devices send back over the transparent data channel. */
    void registerBleRespListener(OnBleToDeviceListener listener);

    void unRegisterBleRespListener(OnBleToDeviceListener listener);

    /** Sends the firmware file of the given module type (and version) to the connected device with this uuid. */
    void startBleOta(String uuid, int type, String version, String binPackagePath, OnBleUpgradeListener listener);
}

// Stand-in for the BLE SDK's third-party connect flow interface (outside code): the members that the
// project's flows (WiserBaseBleFlow, WiserBleFlow, WiserSocketFlow) implement.
package com.tuya.smart.android.ble.api;

import com.tuya.smart.android.ble.bean.ThirdConnectInfoBean;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.List;

public interface ITuyaBluetoothFlow {
    void setControllerBean(ThirdConnectInfoBean bean);

    void registerBleActivatorListener(OnThirdConnectListener listener);

    void connect();

    void activator();

    void stopActivator();

    void disconnectDevice();

    boolean isInActivating();

    boolean isConnectAndPaired();

    String getDeviceId();

    int getDeviceType();

    String getDeviceUuid();

    void queryDps(List<String> dpIds, IResultCallback callback);

    void sendDps(String devId, String dps, IResultCallback callback);

    void resetFactory(IResultCallback callback);

    void unbindDevice(IResultCallback callback);

    int requestRssi(BleRssiListener listener);

    void deviceFirmwareUpgrade(String binPackagePath, String extraInfo, int type, String version, OnBleUpgradeListener listener);
}

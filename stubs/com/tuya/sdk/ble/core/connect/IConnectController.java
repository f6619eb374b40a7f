// Stand-in for the BLE SDK's contract of one device controller (what the SDK's connect manager
// drives; the app's SAE and socket controllers implement it through com.tuya.sdk.bluetooth.BleController,
// and com.tuya.sdk.bluetooth.ControllerFactory makes one by device type).
package com.tuya.sdk.ble.core.connect;

import com.tuya.sdk.ble.core.bean.BLEDpResponseBean;
import com.tuya.sdk.ble.core.response.OnBleConfigListener;
import com.tuya.sdk.ble.core.response.OnBleNotifyListener;
import com.tuya.smart.android.ble.api.BleRssiListener;
import com.tuya.smart.android.ble.api.DataChannelListener;
import com.tuya.smart.android.ble.api.OnBleDataTransferListener;
import com.tuya.smart.android.ble.api.OnBleUpgradeListener;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.Map;

public interface IConnectController {

    void setInfo(boolean directly, boolean isForce, String address, int deviceType, String loginKey, String devId,
                 String uuid, String productId, String devName, boolean useSynData, boolean isLocalPair,
                 Map<String, Object> param);

    void connectOrRegisterDevice();

    void disconnectDevice();

    void stopConfig();

    boolean isPaired();

    boolean isInConfig();

    String getDeviceId();

    int getDeviceType();

    String getTag();

    long activeValue();

    void registerBleConfigListener(OnBleConfigListener listener);

    void registerOnBLENotifyListener(OnBleNotifyListener listener);

    void unregisterOnBLENotifyListener(OnBleNotifyListener listener);

    void sendDps(String devId, String dps, IResultCallback callback);

    BLEDpResponseBean getAllDpBLEDpResponseBean();

    void uploadCache();

    int requestRssi(BleRssiListener listener);

    void deviceFirmwareUpgrade(String url, int type, String md5, OnBleUpgradeListener listener);

    void unbindDevice(IResultCallback callback);

    void resetFactory(IResultCallback callback);

    void startDataChannel(DataChannelListener listener);

    void stopDataChannel();

    void publishTransferData(byte[] data, IResultCallback callback);

    void registerTransferListener(OnBleDataTransferListener listener);

    void unregisterTransferListener(OnBleDataTransferListener listener);
}

// Stand-in for the vendor SDK's API of one device (TuyaHomeSdk.newDeviceInstance(devId)).
package com.tuya.smart.sdk.api;

import com.tuya.smart.sdk.enums.TYDevicePublishModeEnum;

import java.util.List;

public interface ITuyaDevice {
    void registerDevListener(IDevListener listener);

    void unRegisterDevListener();

    void publishDps(String dps, IResultCallback callback);

    void publishDps(String dps, TYDevicePublishModeEnum mode, IResultCallback callback);

    void publishDps(String dps, String mode, IResultCallback callback);

    void getDp(String dpId, IResultCallback callback);

    void getInitiativeQueryDpsInfoWithDpsArray(List<Integer> dpIds, IResultCallback callback);

    void renameDevice(String name, IResultCallback callback);

    void removeDevice(IResultCallback callback);

    /** Restores the device's factory settings: it leaves the account, as on removal. */
    void resetFactory(IResultCallback callback);

    boolean isMqttConnect();

    void onDestroy();
}

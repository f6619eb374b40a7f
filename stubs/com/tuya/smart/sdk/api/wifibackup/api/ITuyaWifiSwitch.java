// Stand-in for the vendor SDK's Wi-Fi switch of a device: moves the device to a new router (name and
// password) or to one of its stored backup networks (by its hash). Implemented by standin.device.DeviceWifi.
package com.tuya.smart.sdk.api.wifibackup.api;

import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.wifibackup.api.bean.SwitchWifiResultBean;

public interface ITuyaWifiSwitch {
    void switchToNewWifi(String ssid, String password, ITuyaDataCallback<SwitchWifiResultBean> callback);

    void switchToBackupWifi(String hash, ITuyaDataCallback<SwitchWifiResultBean> callback);

    void onDestroy();
}

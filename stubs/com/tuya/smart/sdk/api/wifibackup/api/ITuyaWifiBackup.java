// Stand-in for the vendor SDK's Wi-Fi backup of a device: the network the device is on (and its
// signal) and the backup networks it stores. Implemented by standin.device.DeviceWifi.
package com.tuya.smart.sdk.api.wifibackup.api;

import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.wifibackup.api.bean.BackupWifiListInfo;
import com.tuya.smart.sdk.api.wifibackup.api.bean.CurrentWifiInfoBean;

public interface ITuyaWifiBackup {
    void getCurrentWifiInfo(ITuyaDataCallback<CurrentWifiInfoBean> callback);

    void getBackupWifiList(ITuyaDataCallback<BackupWifiListInfo> callback);

    void onDestroy();
}

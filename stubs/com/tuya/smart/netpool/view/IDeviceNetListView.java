// Stand-in for the network-pool module's device Wi-Fi list page (not in the tree), as its presenter
// (unnamed.DeviceNetListPresenter) reports to it: the device's network and signal (h2), its backup
// networks (T9), that the device is offline (o) and the phone's own network (df).
package com.tuya.smart.netpool.view;

import com.tuya.smart.sdk.api.wifibackup.api.bean.BackupWifiBean;

import java.util.List;

public interface IDeviceNetListView {
    void h2(String ssid, int signal);

    void T9(List<BackupWifiBean> backupList);

    void o();

    void df(String phoneSsid);
}

// Stand-in for the vendor SDK's list of a device's backup networks.
package com.tuya.smart.sdk.api.wifibackup.api.bean;

import java.util.ArrayList;
import java.util.List;

public class BackupWifiListInfo {
    public List<BackupWifiBean> backupList = new ArrayList<>();
}

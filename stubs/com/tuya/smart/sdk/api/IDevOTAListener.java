// Stand-in for the vendor SDK's listener of firmware upgrade reports.
package com.tuya.smart.sdk.api;

import com.tuya.smart.device.bean.TuyaDevUpgradeStatusBean;

public interface IDevOTAListener {
    void onStatusChanged(TuyaDevUpgradeStatusBean bean);
}

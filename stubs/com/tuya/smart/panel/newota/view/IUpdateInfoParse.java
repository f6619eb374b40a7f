// Stand-in for the panel module's answer to a firmware query: the modules of a device with their
// upgrade information, or the cloud's error.
package com.tuya.smart.panel.newota.view;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;

import java.util.List;

public interface IUpdateInfoParse {
    void onReceivedInfo(List<UpgradeInfoBean> upgradeInfoBeans);

    void onError(String errorCode, String errorMessage);
}

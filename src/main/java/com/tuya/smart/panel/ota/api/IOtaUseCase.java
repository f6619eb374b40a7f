/*
 * Top-level OTA contract: it queries one device's upgrade info, hands out an IOtaLogicPlugin for a
 * device id, and lists upgradable devices for a family id.
 */
package com.tuya.smart.panel.ota.api;

import com.tuya.smart.panel.ota.bean.UpgradeDevListBean;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import unnamed.OtaDeviceInfoBean;

public interface IOtaUseCase {

    void queryDeviceUpgradeInfo(String devId, ITuyaDataCallback<OtaDeviceInfoBean> listener);

    IOtaLogicPlugin getLogicPlugin(String devId);

    void queryUpgradeDevices(String familyId, ITuyaDataCallback<UpgradeDevListBean> listener);

    void onDestroy();
}

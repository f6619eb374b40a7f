// Stand-in for the vendor SDK's firmware service of one device (queries and upgrades firmware on
// the device itself): the members the app calls.
package com.tuya.smart.sdk.api;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;

import java.util.List;

public interface ITuyaOTAService {
    void registerDevOTAListener(IDevOTAListener listener);

    void getAutoUpgradeSwitchState(ITuyaDataCallback<Integer> callback);

    void changeAutoUpgradeSwitchState(int state, IResultCallback callback);

    void getFirmwareUpgradeInfo(IGetOtaInfoCallback callback);

    void startFirmwareUpgrade(List<UpgradeInfoBean> firmwares);

    void cancelFirmwareUpgrade(int type, IResultCallback callback);

    void getUpgradeProgress(IOtaProgressCallback callback);

    void confirmWarningUpgradeTask(String devId, boolean isContinue);

    void onDestroy();
}

/*
 * Contract for Wi-Fi firmware updates. It queries the firmware version and, given a version
 * number, the upgrade progress, and checks the upgrade state. It starts or cancels an upgrade by
 * firmware id and reports status to a registered listener, with a separate refreshStatus call.
 */
package com.tuya.smart.panel.ota.api;

import com.tuya.smart.panel.ota.bean.OTAProgressBean;
import com.tuya.smart.panel.ota.listener.IOtaStatusListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

public interface IWifiOtaUseCase {

    void queryFirmwareVersion(ITuyaDataCallback<Integer> listener);

    void queryUpgradeProgress(int versionNo, ITuyaDataCallback<OTAProgressBean> listener);

    void checkUpgradeState(ITuyaDataCallback<Boolean> listener);

    void setStatusListener(IOtaStatusListener statusListener);

    void refreshStatus();

    void startWifiUpgrade(int firmwareId, IResultCallback result);

    void cancelUpgrade(int firmwareId, IResultCallback result);

    void onDestroy();
}

/*
 * Contract for per-device OTA logic. Callers can seed or query the list of available upgrades,
 * query upgrade status and whether an update applies, and start an upgrade of a given type. They
 * can also toggle automatic upgrading, register a status listener, set a silent mode and destroy
 * it. Results come back through SDK callbacks rather than return values.
 */
package com.tuya.smart.panel.ota.api;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.device.bean.TuyaDevUpgradeStatusBean;
import com.tuya.smart.panel.ota.listener.IOtaStatusListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.util.List;

public interface IOtaLogicPlugin {

    void setUpgradeList(List<UpgradeInfoBean> upgradeList);

    void queryUpgradeList(ITuyaDataCallback<List<UpgradeInfoBean>> listener);

    void queryUpgradeStatus(ITuyaDataCallback<TuyaDevUpgradeStatusBean> listener);

    void queryUpdateState(ITuyaDataCallback<Boolean> listener);

    void startUpgrade(int upgradeType, IResultCallback listener);

    void setAutoUpgrade(boolean isAuto, IResultCallback listener);

    void setStatusListener(IOtaStatusListener otaStatusListener);

    void setSilentMode(boolean silentMode);

    void onDestroy();
}

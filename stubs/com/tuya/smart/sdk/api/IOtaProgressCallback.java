// Stand-in for the vendor SDK's callback of a device's upgrade progress.
package com.tuya.smart.sdk.api;

import com.tuya.smart.device.bean.TuyaDevUpgradeStatusBean;

public interface IOtaProgressCallback {
    void onSuccess(TuyaDevUpgradeStatusBean progressBean);

    void onFailure(String code, String error);
}

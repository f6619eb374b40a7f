// Stand-in for the OTA module's service contract that checks a home for new firmware; the app
// registers OtaCheckService.
package com.tuya.smart.panel.ota.service;

import android.content.Context;

import com.tuya.smart.api.service.MallServiceApi;
import com.tuya.smart.panel.ota.api.IOTACheckResult;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import unnamed.OtaDeviceInfoBean;

public abstract class AbsOTACheckService extends MallServiceApi {
    public abstract void x1(String homeId, ITuyaDataCallback<OtaDeviceInfoBean> callback);

    /** Checks one device for new firmware. */
    public abstract void checkUpgrade(Context context, String devId, IOTACheckResult result);
}

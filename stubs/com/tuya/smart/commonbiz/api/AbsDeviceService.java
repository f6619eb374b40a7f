// Stand-in for the business library's device service: sends dp values to a device through the
// home SDK (the cloud stand-in).
package com.tuya.smart.commonbiz.api;

import com.tuya.smart.api.service.MallServiceApi;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;

public abstract class AbsDeviceService extends MallServiceApi {

    /** Sends the dps to the device; the callback may be null when the caller needs no answer. */
    public void publishDps(String devId, String dps, IResultCallback callback) {
        TuyaHomeSdk.newDeviceInstance(devId).publishDps(dps, callback != null ? callback : new IResultCallback() {
            @Override
            public void onError(String code, String error) {
            }

            @Override
            public void onSuccess() {
            }
        });
    }
}

// Stand-in for the OTA module's firmware check service (outside code): whether a home's devices have
// new firmware comes from the cloud (the app's OtaBusiness), and one device's firmware from the SDK's
// OTA plug-in, whose entries tell where its upgrade stands (the app's DeviceUpgradeUtils).
package com.tuya.smart.panel.ota.service;

import android.content.Context;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.panel.ota.api.IOTACheckResult;
import com.tuya.smart.panel.ota.bean.UpgradeDevListBean;
import com.tuya.smart.sdk.api.IGetOtaInfoCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.ITuyaOTAService;

import java.util.List;

import unnamed.DeviceUpgradeUtils;
import unnamed.OtaBusiness;
import unnamed.OtaDeviceInfoBean;
import unnamed.OtaServicePluginProvider;

public class OtaCheckService extends AbsOTACheckService {
    @Override
    public void x1(String homeId, ITuyaDataCallback<OtaDeviceInfoBean> callback) {
        new OtaBusiness().checkDevsNewVersionInHome(homeId, new Business.ResultListener<UpgradeDevListBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, UpgradeDevListBean bizResult, String apiName) {
                callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, UpgradeDevListBean bizResult, String apiName) {
                boolean any = bizResult != null && bizResult.getList() != null && !bizResult.getList().isEmpty();
                callback.onSuccess(any ? OtaDeviceInfoBean.NEW_VERSION : OtaDeviceInfoBean.ALREADY_LATEST);
            }
        });
    }

    @Override
    public void checkUpgrade(Context context, String devId, IOTACheckResult result) {
        ITuyaOTAService ota = OtaServicePluginProvider.getOtaServicePlugin().newOTAServiceInstance(devId);
        ota.getFirmwareUpgradeInfo(new IGetOtaInfoCallback() {
            @Override
            public void onSuccess(List<UpgradeInfoBean> infos) {
                ota.onDestroy();
                result.onResult(infos, DeviceUpgradeUtils.getUpgradeState(infos));
            }

            @Override
            public void onFailure(String code, String error) {
                ota.onDestroy();
                result.onError(code, error);
            }
        });
    }
}

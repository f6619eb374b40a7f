/*
 * Sends the cloud requests for BLE devices of this module: registering and activating a device,
 * reporting firmware versions and renaming one switch. Each method fills an ApiParams with the API
 * name, version "1.0" and post fields, then calls asyncRequest, which parses the reply into the
 * given class and hands it to the listener. Registration and activation scope the call to the
 * current home id from TuyaBleManager. Activation, firmware and switch-name calls set the session
 * flag.
 */
package com.tuya.sdk.ble.core.sae;

import android.text.TextUtils;

import com.tuya.sdk.ble.core.bean.BLEActiveBean;
import com.tuya.sdk.ble.core.bean.BLERegisterBean;
import com.tuya.sdk.ble.core.open.TuyaBleManager;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.common.utils.TyCommonUtil;
import com.tuya.smart.android.network.Business;

public class SpBleBusiness extends Business {
    private final static String API_BLE_REGIST = "tuya.m.device.register";
    private final static String API_BLE_ACTIVE = "tuya.m.device.active";

    /**
     * 固件升级信息上传
     */
    public static final String API_FIRMWARE_UPDATE = "tuya.m.device.update";

    /**
     * 开关名称上传 (the name of one switch of a device, by its data point)
     */
    public static final String API_SWITCH_NAME_UPDATE = "tuya.m.device.dp.name.update";

    /**
     * deviceId is posted as uuid and deviceType as productKey.
     */
    public void bleRegister(String deviceId, String authKey, String deviceType, ResultListener<BLERegisterBean>
            listener) {
        ApiParams apiParams = new ApiParams(API_BLE_REGIST, "1.0");
        apiParams.setGid(TuyaBleManager.INSTANCE.getHomeId());
        apiParams.putPostData("uuid", deviceId);
        apiParams.putPostData("encryptedAuthKey", "");
        apiParams.putPostData("productKey", deviceType);
        apiParams.putPostData("ability", 5);
        // The authKey argument is posted under the mac key.
        apiParams.putPostData("mac", authKey);
        asyncRequest(apiParams, BLERegisterBean.class, listener);
    }

    public void bleActive(String deviceId, String productKey, ResultListener<BLEActiveBean>
            listener) {
        ApiParams apiParams = new ApiParams(API_BLE_ACTIVE, "1.0");
        apiParams.setGid(TuyaBleManager.INSTANCE.getHomeId());
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", deviceId);
        apiParams.putPostData("encryptedAuthKey", "");

        apiParams.putPostData("productKey", productKey);
        apiParams.putPostData("", "1.0");
        apiParams.putPostData("", "1.0");
        apiParams.putPostData("ability", 5);
        // The time zone from TyCommonUtil is sent along with activation.
        apiParams.putPostData("timeZone", TyCommonUtil.getTimeZone());
        apiParams.putPostData("bindUser", true);
        asyncRequest(apiParams, BLEActiveBean.class, listener);
    }


    public void firmwareUpgradeInfoUpdate(String devId, String hardwareVersion, String softVersion, String extraDatas,
                                          ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams(API_FIRMWARE_UPDATE, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("", hardwareVersion);
        apiParams.putPostData("protocolVer", softVersion);
        // The extra field is posted only when extraDatas is neither null nor empty.
        if (!TextUtils.isEmpty(extraDatas)) {
            apiParams.putPostData("", extraDatas);
        }
        asyncRequest(apiParams, Boolean.class, listener);
    }

    public void uploadSwitchName(String devId, String name, int dpId, ResultListener<String> listener) {
        ApiParams apiParams = new ApiParams(API_SWITCH_NAME_UPDATE, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("dpId", dpId);
        apiParams.putPostData("name", name);
        // The reply is parsed as a String before it reaches the listener.
        asyncRequest(apiParams, String.class, listener);
    }
}

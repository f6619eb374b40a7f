/*
 * Points one request at the gateway host for its region and then runs it. The region defaults to
 * AZ, is replaced by the logged-in user's domain region code when present, or is given directly.
 * request stores the action and asks FusionRegionGwManager for a URL. On either outcome the action
 * runs, and the API params' host changes only when a non-empty URL came back, so failures send the
 * request to its existing host.
 */
package com.tuya.smart.fusion.gateway.region;

import android.text.TextUtils;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

/**
 * 网关地区路由请求
 */
public class FusionRegionGwRequester {

    private final ApiParams apiParams;
    private String regionCode;
    private Runnable action;

    public static final String TAG = "fRegGwReq";

    public FusionRegionGwRequester(ApiParams apiParams) {
        this.regionCode = FusionRegionGwManager.TAG_US;
        this.apiParams = apiParams;

        // With no user or no domain, AZ stays as the region.
        User user = TuyaHomeSdk.getUserInstance().getUser();
        if (user!=null && user.getDomain()!=null) {
            String regionCode = user.getDomain().getRegionCode();
            if (!TextUtils.isEmpty(regionCode)) {
                this.regionCode = regionCode;
            }
        }
    }
    public FusionRegionGwRequester(ApiParams apiParams, String regionCode) {
        this.apiParams = apiParams;
        this.regionCode = regionCode;
    }
    private void actionRun(String url) {
        if (!TextUtils.isEmpty(url)) {
            apiParams.setServerHostUrl(url);
        }
        action.run();
    }
    public void request(final Runnable action) {
        this.action = action;

        FusionRegionGwManager.getInstance().enqueueServerUrl(regionCode, new IServerUrlCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                L.e(TAG, "request onError: " + errorCode +" | " + errorMessage);
                actionRun("");
            }

            @Override
            public void onSuccess(String serverUrl) {
                L.i(TAG, "request onSuccess Url: " + serverUrl);
                actionRun(serverUrl);
            }
        });
    }
}

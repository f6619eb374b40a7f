/*
 * Network call that fetches the region domain table. The request sends username and regionCode as
 * post data, needs no session, and goes to the US host chosen by
 * FusionRegionGwManager.getDomainObtainUrlByEnv; the raw response string reaches the listener
 * unparsed.
 */
package com.tuya.smart.fusion.gateway.region;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;

public class FusionRegionGwBusiness extends Business {

    public static final String API_FUSION_DOMAIN_CONFIG = "tuya.apaas.domain.info.get";


    public FusionRegionGwBusiness() {
    }

    public void requestDomainConfig(ResultListener<String> listener) {
        // Empty username and region code; this is the form the manager uses.
        requestDomainConfig("", "", listener);
    }

    public void requestDomainConfig(String userName, String countryCode, ResultListener<String> listener) {
        TuyaApiParams apiParams = new ApiParams(API_FUSION_DOMAIN_CONFIG, "1.0");
        apiParams.putPostData("username", userName);
        apiParams.putPostData("regionCode", countryCode);
        apiParams.setSessionRequire(false);
        apiParams.setServerHostUrl(FusionRegionGwManager.getInstance().getDomainObtainUrlByEnv());
        asyncRequest(apiParams, String.class, listener);
    }
}

/*
 * Request parameters that, after the base class sets up its URL parameters, switch the server host
 * to the single-region gateway host when one is configured; an empty host keeps the base class's
 * host.
 */
package com.tuya.smart.fusion.gateway;

import android.text.TextUtils;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.fusion.gateway.region.FusionRegionGwManager;

public class FusionGatewayApiParam extends ApiParams {

    public FusionGatewayApiParam(String api, String version) {
        super(api, version);
    }

    public FusionGatewayApiParam(String api, String version, String path) {
        super(api, version, path);
    }

    @Override
    public void initUrlParams(String requestUrl) {
        super.initUrlParams(requestUrl);

        String host = FusionRegionGwManager.getInstance().getSingleHostUrl();
        if (!TextUtils.isEmpty(host)) {
            setServerHostUrl(host);
        }
    }
}

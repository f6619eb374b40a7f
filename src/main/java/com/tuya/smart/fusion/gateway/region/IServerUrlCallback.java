package com.tuya.smart.fusion.gateway.region;

/**
 * Answer of FusionRegionGwManager.enqueueServerUrl: the gateway url of a region, or why there is
 * none.
 */
public interface IServerUrlCallback {
    void onSuccess(String serverUrl);

    void onError(String errorCode, String errorMessage);
}

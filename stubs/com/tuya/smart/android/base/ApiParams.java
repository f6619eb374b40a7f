// Stand-in for the vendor SDK's cloud request as the app builds it (see TuyaApiParams).
package com.tuya.smart.android.base;

import com.tuya.smart.android.network.TuyaApiParams;

public class ApiParams extends TuyaApiParams {
    public ApiParams(String apiName, String apiVersion) {
        super(apiName, apiVersion);
    }

    /** The country code picks the region's gateway; the in-memory cloud has one region. */
    public ApiParams(String apiName, String apiVersion, String countryCode) {
        super(apiName, apiVersion);
    }
}

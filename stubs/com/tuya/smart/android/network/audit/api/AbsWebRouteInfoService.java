// Stand-in for the network module's web-route audit service (outside code): told each URL that an
// in-app web page opens; no implementation is registered.
package com.tuya.smart.android.network.audit.api;

import com.tuya.smart.api.service.MallServiceApi;

public abstract class AbsWebRouteInfoService extends MallServiceApi {
    public abstract void routeUrl(String url);
}

// Stand-in for the vendor's in-app mall (a shop back end, not rebuilt); the app registers no
// implementation.
package com.tuya.smart.tuyamall.api;

import com.tuya.smart.api.service.MallServiceApi;

public abstract class TuyaMallService extends MallServiceApi {
    public abstract void requestMallEntrance(IRequestMallEntranceCallback callback);

    public abstract boolean isSupportMall();

    public abstract String getMallUserCenterUrl();
}

// Stand-in for the China Mobile one-tap login service (a sign-in service that is not rebuilt);
// the app registers no implementation.
package com.tuya.smart.cmccsso.api;

import com.tuya.smart.api.service.MallServiceApi;

public abstract class AbsCmccSsoService extends MallServiceApi {
    /** Initialises the SDK with the app key and secret. */
    public abstract void t1(String appKey, String appSecret, CmccGetPhoneInfoListener listener);
}

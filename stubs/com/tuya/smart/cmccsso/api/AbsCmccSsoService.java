// Stand-in for the China Mobile one-tap login service (a sign-in service that is not rebuilt);
// its implementation here, com.tuya.smart.cmccsso.CmccSsoService, always refuses.
package com.tuya.smart.cmccsso.api;

import android.content.Context;

import com.cmic.sso.sdk.AuthThemeConfig;
import com.tuya.smart.api.service.MallServiceApi;
import com.tuya.smart.cmccsso.bean.NetworkTypeBean;

public abstract class AbsCmccSsoService extends MallServiceApi {
    /** Initialises the SDK with the app key and secret. */
    public abstract void t1(String appKey, String appSecret, CmccGetPhoneInfoListener listener);

    /** Opens the auth page and asks for the log-in token of the SIM's number. */
    public abstract void getToken(String appKey, String appSecret, CmccGetTokenListener listener);

    /** The network and operator of the phone's SIM. */
    public abstract NetworkTypeBean getNetworkType(Context context);

    /** The look of the auth page. */
    public abstract void setAuthThemeConfig(AuthThemeConfig.Builder builder);

    /** Closes the auth page. */
    public abstract void quitAuthPage();
}

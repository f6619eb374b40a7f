// Stand-in for the China Mobile one-tap log-in module (a sign-in service on the operator's
// network, not rebuilt): it always refuses. No SIM operator is known, no auth page is shown and
// no token is handed out.
package com.tuya.smart.cmccsso;

import android.content.Context;

import com.cmic.sso.sdk.AuthThemeConfig;
import com.tuya.smart.cmccsso.api.AbsCmccSsoService;
import com.tuya.smart.cmccsso.api.CmccGetPhoneInfoListener;
import com.tuya.smart.cmccsso.api.CmccGetTokenListener;
import com.tuya.smart.cmccsso.bean.NetworkTypeBean;

public class CmccSsoService extends AbsCmccSsoService {
    /** The result code of a refused request. */
    public static final int REFUSED = -1;

    @Override
    public void t1(String appKey, String appSecret, CmccGetPhoneInfoListener listener) {
        listener.onFinish(REFUSED);
    }

    @Override
    public void getToken(String appKey, String appSecret, CmccGetTokenListener listener) {
        listener.getTokenError("one-tap log-in is not available");
    }

    @Override
    public NetworkTypeBean getNetworkType(Context context) {
        return new NetworkTypeBean(0);
    }

    @Override
    public void setAuthThemeConfig(AuthThemeConfig.Builder builder) {
    }

    @Override
    public void quitAuthPage() {
    }
}

// Stand-in for the vendor's privacy-authorization module's API; the app registers the stand-in
// com.tuya.smart.privacy.setting.PrivacyAuthorizationService.
package com.tuya.smart.privacy.setting.api;

import com.tuya.smart.api.service.MallServiceApi;
import com.tuya.smart.sdk.bean.privacy.PrivacyAuthorizationBean;

public abstract class AbsPrivacyAuthorizationService extends MallServiceApi {
    public abstract void requestAuthorization();

    /** The authorization state kept on the phone, or null when none is kept. */
    public abstract PrivacyAuthorizationBean t1();

    /** Fetches the authorization state from the cloud and keeps it. */
    public abstract void s1();

    /** Tells the module that the authorization state changed (an implementation re-reads it). */
    public void w1() {
    }
}

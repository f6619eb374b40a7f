// Stand-in for the vendor's privacy-authorization module; the app registers no implementation.
package com.tuya.smart.privacy.setting.api;

import com.tuya.smart.api.service.MallServiceApi;

public abstract class AbsPrivacyAuthorizationService extends MallServiceApi {
    public abstract void requestAuthorization();
}

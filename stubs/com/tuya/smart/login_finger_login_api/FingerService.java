// Stand-in for the vendor's fingerprint log-in module API (a sign-in service on fingerprint hardware,
// not rebuilt). The app registers no implementation, so callers that look it up find none.
package com.tuya.smart.login_finger_login_api;

import com.tuya.smart.api.service.MallServiceApi;

public abstract class FingerService extends MallServiceApi {
    /** The manager that keeps the user allowed to log in by fingerprint. */
    public abstract FingerLoginManager getFingerLoginManager();

    public FingerLoginManager s1() {
        return getFingerLoginManager();
    }
}

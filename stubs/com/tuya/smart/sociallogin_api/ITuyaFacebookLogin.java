// Stand-in for the vendor's Facebook sign-in module (a sign-in service that is not rebuilt).
package com.tuya.smart.sociallogin_api;

import android.app.Application;

public interface ITuyaFacebookLogin {
    /** Initialises the Facebook SDK. */
    void a(Application application);

    void logout();
}

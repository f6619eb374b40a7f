// Stand-in for the vendor's social log-in API: LINE sign-in, or binding LINE to the account.
package com.tuya.smart.sociallogin_api;

import android.app.Activity;

import com.tuya.smart.sociallogin_api.callback.ITuyaSocialLoginListener;

public interface ITuyaLineLogin {
    void login(Activity activity, String countryCode, String lineAppKey, boolean bindLine, ITuyaSocialLoginListener listener);
}

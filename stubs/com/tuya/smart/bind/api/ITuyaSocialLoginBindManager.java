// Stand-in for the vendor's social account-binding API: links the account with Alexa (c) or
// Google Home (d); the callback hears whether the voice assistant's own app took the link.
package com.tuya.smart.bind.api;

import android.app.Activity;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

public interface ITuyaSocialLoginBindManager {
    void c(Activity activity, String homeId, ITuyaResultCallback<Boolean> callback);

    void d(Activity activity, String homeId, ITuyaResultCallback<Boolean> callback);
}

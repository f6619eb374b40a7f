// Stand-in for the vendor's Google Home account-linking module (a sign-in service, not rebuilt):
// it always refuses. No start is taken over for linking and no Google app is asked.
package com.tuya.smart.social.auth.manager.google;

import android.app.Activity;

import com.tuya.smart.social.auth.manager.api.google.GoogleFlipService;
import com.tuya.smart.social.auth.manager.api.google.ITuyaGoogleFlipDpLink;

public class GoogleFlipServiceImpl extends GoogleFlipService {
    @Override
    public boolean handleFlip(Activity activity) {
        return false;
    }

    @Override
    public void t1(ITuyaGoogleFlipDpLink callback) {
        callback.onFailure("-1", "Google Home account linking is not available");
    }
}

// Stand-in for the vendor's Google account-linking ("flip") service, a sign-in service that is
// not rebuilt; the app registers no implementation.
package com.tuya.smart.social.auth.manager.api.google;

import android.app.Activity;

import com.tuya.smart.api.service.MallServiceApi;

public abstract class GoogleFlipService extends MallServiceApi {
    /** True when the activity was started for account linking and the service took it over. */
    public abstract boolean handleFlip(Activity activity);

    /** Asks whether the user's Google Home link can be opened in the Google app; the answer goes to the callback. */
    public abstract void t1(ITuyaGoogleFlipDpLink callback);
}

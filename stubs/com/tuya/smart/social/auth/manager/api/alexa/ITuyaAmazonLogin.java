// Stand-in for the vendor's Alexa account-linking service (not rebuilt): Amazon sign-in for linking.
package com.tuya.smart.social.auth.manager.api.alexa;

import android.app.Activity;

public interface ITuyaAmazonLogin {
    /** Asks whether the Alexa app can link the account; the answer goes to the callback. */
    void b(Activity activity, ITuyaAlexaSupport callback);

    /** Opens the account linking in the Alexa app, with the fallback page. */
    void c(Activity activity, String defaultUrl, String extra);

    /** Links the home to the user's Alexa account. */
    void linkHome(Activity activity, long homeId);
}

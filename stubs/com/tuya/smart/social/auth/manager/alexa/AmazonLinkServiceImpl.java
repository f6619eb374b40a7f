// Stand-in for the vendor's Alexa account-linking module (a sign-in service, not rebuilt): it
// always refuses. No Alexa app is asked, no account is linked and no home is linked to one.
package com.tuya.smart.social.auth.manager.alexa;

import android.app.Activity;

import com.tuya.smart.social.auth.manager.api.alexa.AmazonLinkService;
import com.tuya.smart.social.auth.manager.api.alexa.ITuyaAlexaSupport;
import com.tuya.smart.social.auth.manager.api.alexa.ITuyaAmazonLogin;

public class AmazonLinkServiceImpl extends AmazonLinkService {
    private final ITuyaAmazonLogin login = new ITuyaAmazonLogin() {
        @Override
        public void b(Activity activity, ITuyaAlexaSupport callback) {
            callback.onFailure("-1", "Alexa account linking is not available");
        }

        @Override
        public void c(Activity activity, String defaultUrl, String extra) {
        }

        @Override
        public void linkHome(Activity activity, long homeId) {
        }
    };

    @Override
    public ITuyaAmazonLogin getAmazonLoginInstance() {
        return login;
    }
}

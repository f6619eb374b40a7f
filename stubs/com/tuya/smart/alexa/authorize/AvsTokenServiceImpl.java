// Stand-in for the Alexa authorization module (the Alexa account sign-in, a sign-in service that is
// not rebuilt): no Alexa account is ever signed in here, so a sign-out has nothing to end and
// succeeds.
package com.tuya.smart.alexa.authorize;

import com.tuya.smart.alexa.authorize.api.AvsTokenService;

public class AvsTokenServiceImpl extends AvsTokenService {
    @Override
    public void signOut(String languageCode, SignOutCallBack callBack) {
        callBack.onSuccess("Signed out of Alexa");
    }
}

/*
 * Implements the Alexa system service by delegating both operations to the AlexaAuthHelper
 * singleton. The language call passes the caller's callback straight through. Sign-out adapts
 * AvsTokenService's callback type to this service's SignOutCallBack.
 */
package com.tuya.smart.speechpush.alexa;

import com.tuya.smart.alexa.authorize.api.AvsTokenService;
import com.tuya.smart.speechpush.api.AlexaSystemService;

import unnamed.AlexaAuthHelper;

public class AlexaSystemServiceImpl extends AlexaSystemService {
    @Override
    public void setLanguage(final String language, String countryCode, final LanguageCallBack callBack) {
        AlexaAuthHelper.INSTANCE.setLanguage(language, countryCode, callBack);

    }

    @Override
    public void signOut(String languageCode, final SignOutCallBack callBack) {
        // The adapter checks for null before each forward, so callers may pass a null callback and
        // the result is simply dropped.
        AlexaAuthHelper.INSTANCE.signOut(languageCode, new AvsTokenService.SignOutCallBack() {
            @Override
            public void onSuccess(String message){
                if (callBack != null) {
                    callBack.onSuccess(message);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage){
                if (callBack != null) {
                    callBack.onFailure(errorCode, errorMessage);
                }
            }
        });
    }
}

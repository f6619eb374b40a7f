// Stand-in for the Alexa authorization module's service API (the Alexa account sign-in, a sign-in
// service that is not rebuilt). Called members only; the app registers the stand-in
// com.tuya.smart.alexa.authorize.AvsTokenServiceImpl.
package com.tuya.smart.alexa.authorize.api;

import com.tuya.smart.api.service.MallServiceApi;

public abstract class AvsTokenService extends MallServiceApi {

    public interface SignOutCallBack {
        void onSuccess(String message);

        void onFailure(String errorCode, String errorMessage);
    }

    public abstract void signOut(String languageCode, SignOutCallBack callBack);
}

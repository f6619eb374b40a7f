// Stand-in for the vendor's Alexa account-linking service (not rebuilt): the answer to a link query.
package com.tuya.smart.social.auth.manager.api.alexa;

import com.tuya.smart.social.auth.manager.api.bean.AlexaBindResultBean;

public interface ITuyaAlexaSupport {
    void a(AlexaBindResultBean bindResult);

    void onFailure(String errorCode, String errorMsg);
}

// Stand-in for the vendor's Alexa account-linking service, a sign-in service that is not rebuilt;
// the app registers no implementation.
package com.tuya.smart.social.auth.manager.api.alexa;

import com.tuya.smart.api.service.MallServiceApi;

public abstract class AmazonLinkService extends MallServiceApi {
    public abstract ITuyaAmazonLogin getAmazonLoginInstance();
}

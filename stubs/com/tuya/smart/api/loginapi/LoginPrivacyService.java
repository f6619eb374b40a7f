// Stand-in for the vendor login module's privacy service API: checks, on the home screen, whether
// the user must accept a new privacy policy or has asked for the account to be deleted. The login
// module that implements it is not part of the app, so the registry has none.
package com.tuya.smart.api.loginapi;

import android.app.Activity;

import com.tuya.smart.api.service.MallServiceApi;

public abstract class LoginPrivacyService extends MallServiceApi {
    public abstract void checkPrivacyAndLogOff(Activity activity);
}

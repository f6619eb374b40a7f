package unnamed;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.sociallogin_api.ITuyaFacebookLogin;

/**
 * The social log-in modules the app has (registered as SDK plugins), or null.
 */
public class SocialLoginProvider {

    public static ITuyaFacebookLogin getFacebookLogin() {
        return PluginManager.service(ITuyaFacebookLogin.class);
    }
}

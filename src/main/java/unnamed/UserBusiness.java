/*
 * Wraps user-account API calls. Each method fills an ApiParams with an API name, a version and
 * post fields, then hands it to asyncRequest together with the class the reply is expected as and
 * the listener that receives it. None of the methods block or return data directly.
 */
package unnamed;

import com.tuya.sdk.user.bean.TokenBean;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.login.base.bean.PersonalBean;

public class UserBusiness extends Business {
    public void getUsernameToken(String countryCode, String userName, boolean isUid, String server, ResultListener<TokenBean> resultListener) {
        // This three-argument form also passes countryCode to ApiParams, as guestRegister and
        // guestBindUsername do. getPersonalInfo and applyLogout use the two-argument form.
        TuyaApiParams tuyaApiParams = new ApiParams("tuya.m.user.username.token.get", "2.0", countryCode);
        tuyaApiParams.putPostData("countryCode", countryCode);
        tuyaApiParams.putPostData("username", userName);
        tuyaApiParams.putPostData("isUid", Boolean.valueOf(isUid));
        tuyaApiParams.putPostData("server", server);
        // Marked as needing no session, like guestRegister. getPersonalInfo requires a session,
        // while applyLogout and guestBindUsername leave this setting untouched.
        tuyaApiParams.setSessionRequire(false);
        asyncRequest(tuyaApiParams, TokenBean.class, resultListener);
    }

    public void getPersonalInfo(ResultListener<PersonalBean> resultListener) {
        TuyaApiParams tuyaApiParams = new ApiParams("tuya.m.user.info.get", "1.0");
        tuyaApiParams.setSessionRequire(true);
        asyncRequest(tuyaApiParams, PersonalBean.class, resultListener);
    }

    public void applyLogout(String immediately, ResultListener<Boolean> resultListener) {
        TuyaApiParams tuyaApiParams = new ApiParams("tuya.m.user.apply.logout", "2.0");
        // The value is posted as the given string, not converted to a boolean.
        tuyaApiParams.putPostData("immediately", immediately);
        asyncRequest(tuyaApiParams, Boolean.class, resultListener);
    }

    public void guestRegister(String countryCode, String nickName, String options, ResultListener<User> listener) {
        TuyaApiParams tuyaApiParams = new ApiParams("tuya.m.user.guest.register", "1.0", countryCode);
        tuyaApiParams.setSessionRequire(false);
        tuyaApiParams.putPostData("countryCode", countryCode);
        tuyaApiParams.putPostData("nickName", nickName);
        tuyaApiParams.putPostData("options", options);
        asyncRequest(tuyaApiParams, User.class, listener);
    }

    public void guestBindUsername(String countryCode, String userName, String code, String password, String token, boolean encrypted, ResultListener<Boolean> listener) {
        TuyaApiParams tuyaApiParams = new ApiParams("tuya.m.user.guest.bind.username", "1.0", countryCode);
        tuyaApiParams.putPostData("countryCode", countryCode);
        tuyaApiParams.putPostData("username", userName);
        tuyaApiParams.putPostData("code", code);
        // The password is posted under the key "passwd".
        tuyaApiParams.putPostData("passwd", password);
        tuyaApiParams.putPostData("token", token);
        // The flag is posted as an integer: true sends 1 and false sends 0.
        tuyaApiParams.putPostData("ifencrypt", Integer.valueOf(encrypted ? 1 : 0));
        asyncRequest(tuyaApiParams, Boolean.class, listener);
    }
}

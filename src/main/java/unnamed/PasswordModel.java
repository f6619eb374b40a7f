package unnamed;

import com.tuya.sdk.user.bean.TokenBean;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.login.base.bean.LoginCodeBean;

/** The account's own settings in the cloud, as the log-in screens change them. */
public class PasswordModel extends UserPropertyBusiness {
    private final UserBusiness userBusiness = new UserBusiness();

    /** A log-in token (with the RSA key for the password) for the account: UserBusiness's request. */
    public void getLoginToken(String countryCode, String userName, boolean isUid, String server, ResultListener<TokenBean> listener) {
        userBusiness.getUsernameToken(countryCode, userName, isUid, server, listener);
    }

    /** Logs in with the password (its MD5 digest, RSA-encrypted when encrypted is true) and a token of getLoginToken. */
    public void passwordLogin(String countryCode, String userName, String password, String token, boolean encrypted, String extraInfo, ResultListener<User> listener) {
        asyncRequest(passwordParams("tuya.m.user.password.login", countryCode, userName, password, token, encrypted, extraInfo), User.class, listener);
    }

    /** As passwordLogin, for a phone number. */
    public void phonePasswordLogin(String countryCode, String phone, String password, String token, boolean encrypted, String extraInfo, ResultListener<User> listener) {
        asyncRequest(passwordParams("tuya.m.user.mobile.password.login", countryCode, phone, password, token, encrypted, extraInfo), User.class, listener);
    }

    /** Checks the password without logging in; answers the account's bound e-mail and phone. */
    public void validatePasswordLogin(String countryCode, String userName, String password, String token, boolean encrypted, String extraInfo, ResultListener<LoginCodeBean> listener) {
        asyncRequest(passwordParams("tuya.m.user.password.login.check", countryCode, userName, password, token, encrypted, extraInfo), LoginCodeBean.class, listener);
    }

    private static TuyaApiParams passwordParams(String api, String countryCode, String userName, String password, String token, boolean encrypted, String extraInfo) {
        TuyaApiParams apiParams = new ApiParams(api, "1.0", countryCode);
        apiParams.putPostData("countryCode", countryCode);
        apiParams.putPostData("username", userName);
        apiParams.putPostData("passwd", password);
        apiParams.putPostData("token", token);
        apiParams.putPostData("ifencrypt", Integer.valueOf(encrypted ? 1 : 0));
        apiParams.putPostData("options", extraInfo);
        apiParams.setSessionRequire(false);
        return apiParams;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        userBusiness.onDestroy();
    }

    /**
     * Whether the user agrees to share usage information: the data-analysis consent that the
     * personal centre's privacy page shows.
     */
    public void setShareInfo(boolean shareInfo, ResultListener<Boolean> listener) {
        setDataAnalysisConsent(shareInfo, listener);
    }

    /** A token (with the RSA key for the new password) for the account of this user id. */
    public void fetchToken(String uid, ResultListener<TokenBean> listener) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.user.username.token.get", "2.0");
        apiParams.putPostData("username", uid);
        apiParams.putPostData("isUid", Boolean.TRUE);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, TokenBean.class, listener);
    }

    /** Sets the password (its MD5 digest, RSA-encrypted when encrypted is true) with a token of fetchToken. */
    public void submitPassword(String password, String token, boolean encrypted, ResultListener<Boolean> listener) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.user.password.modify", "1.0");
        apiParams.putPostData("passwd", password);
        apiParams.putPostData("token", token);
        apiParams.putPostData("ifencrypt", Integer.valueOf(encrypted ? 1 : 0));
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Boolean.class, listener);
    }
}

package unnamed;

import com.tuya.sdk.user.bean.TokenBean;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.TuyaApiParams;

/** The account's own settings in the cloud, as the log-in screens change them. */
public class PasswordModel extends UserPropertyBusiness {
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

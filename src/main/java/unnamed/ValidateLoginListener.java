/*
 * Second stage of account validation: receives the login token and sends validatePasswordLogin
 * through the shared PasswordModel of its UserLoginModel. LoginCodeListener takes the reply. The
 * final fields hold everything both stages need, and LoginCodeListener reads them back directly,
 * so they are set once in the constructor.
 */
package unnamed;

import com.tuya.sdk.user.bean.TokenBean;
import com.tuya.smart.android.common.utils.MD5Util;
import com.tuya.smart.android.common.utils.RSAUtil;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.api.IValidateCallback;

public class ValidateLoginListener implements Business.ResultListener<TokenBean> {
    public final UserLoginModel loginModel;
    public final IValidateCallback callback;
    public final String password;
    public final String countryCode;
    public final String userName;
    public final String key;
    public final boolean loginCheck;

    public ValidateLoginListener(final UserLoginModel loginModel, final IValidateCallback callback, final String password, final String countryCode, final String userName, final String key, final boolean loginCheck) {
        this.loginModel = loginModel;
        this.callback = callback;
        this.password = password;
        this.countryCode = countryCode;
        this.userName = userName;
        this.key = key;
        this.loginCheck = loginCheck;
    }

    @Override
    public void onFailure(BusinessResponse response, TokenBean bean, String apiName) {
        if (this.callback != null) {
            this.callback.onError(response.getErrorCode(), response.getErrorMsg());
        }

    }

    @Override
    public void onSuccess(BusinessResponse response, TokenBean bean, String apiName) {
        // ifEncrypt starts false and becomes true only after encryption succeeds. On any
        // exception, content falls back to the Base64 MD5 hash, and the flag sent with it says
        // which form was used. Unlike the login listeners, this one keeps the password, because
        // LoginCodeListener may pass it on to the bind screen.
        boolean ifEncrypt = false;
        String ecPassword = MD5Util.md5AsBase64(this.password);

        String content;
        try {
            RSAUtil.generateRSAPublicKey("", bean.getPublicKey() + "\n" + bean.getExponent());
            content = RSAUtil.encrypt("RSA/ECB/PKCS1Padding", ecPassword);
            ifEncrypt = true;
        } catch (Exception e) {
            content = ecPassword;
            e.printStackTrace();
        }

        UserLoginModel.getLoginBusiness(this.loginModel).validatePasswordLogin(this.countryCode, this.userName, content, bean.getToken(), ifEncrypt, this.key, new LoginCodeListener(this));
    }
}

/*
 * Drives account login and validation as a two-step exchange. Each public entry point first checks
 * the user name and password locally, then asks PasswordModel for a login token. The token reply
 * goes to a listener that hashes and encrypts the password and sends the actual login or
 * validation request. Local check failures are posted to the handler rather than to the callback,
 * and some outcomes end by starting a bind activity for result instead of completing the login.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.user.bean.TokenBean;
import com.tuya.smart.android.base.database.StorageHelper;
import com.tuya.smart.android.common.utils.MD5Util;
import com.tuya.smart.android.common.utils.RSAUtil;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.api.IValidateCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.base.activity.BindPhoneVerificationCodeActivity;
import com.tuya.smart.login.base.activity.SmsLoginPhoneBindActivity;

import java.util.HashMap;
import java.util.Map;

public class UserLoginModel extends BaseModel {

    /**
     * The same instance is handed to every listener built here, so both requests of a flow go
     * through one model; onDestroy releases it.
     */
    public PasswordModel loginBusiness = new PasswordModel();

    public UserLoginModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    /**
     * ValidateLoginListener holds only the model, and it uses this accessor to reach loginBusiness
     * for its second request.
     */
    public static PasswordModel getLoginBusiness(UserLoginModel model) {
        return model.loginBusiness;
    }

    /**
     * After the local checks pass, requests a token for userName, and ValidateLoginListener then
     * sends the encrypted validatePasswordLogin call carrying key and loginCheck. When a local
     * check fails, only the handler is told; callback receives nothing.
     */
    public void validateAccount(final String countryCode, final String userName, final String password, final String key, final boolean loginCheck, final IValidateCallback callback) {
        if (!validateCredentials(userName, password)) {
            return;
        }
        loginBusiness.getLoginToken(countryCode, userName, false, "", new ValidateLoginListener(this, callback, password, countryCode, userName, key, loginCheck));
    }

    /**
     * Only emptiness is tested: null or "" fails with WHAT_USERNAME_ERROR, while any other string,
     * even whitespace, passes.
     */
    public final Result checkUsername(String username) {
        if (TextUtils.isEmpty(username)) {
            return new Result("WHAT_USERNAME_ERROR", "username error");
        }
        return new Result();
    }

    /**
     * Like checkUsername, this fails only for null or an empty string.
     */
    public final Result checkPassword(String password) {
        if (TextUtils.isEmpty(password)) {
            return new Result("WHAT_PASSWORD_ERROR", "password error");
        }
        return new Result();
    }

    /**
     * Uses the same token-first flow as loginWithPassword but finishes with phonePasswordLogin,
     * which may divert to a bind screen. mContext is passed because that screen is started from
     * it.
     */
    public void loginWithPhone(final String countryCode, final String userName, final String password,
                               final String key, final ILoginCallback callback) {
        if (!validateCredentials(userName, password)) {
            return;
        }
        loginBusiness.getLoginToken(countryCode, userName, false, "", new SmsLoginListener(mContext, countryCode, userName, password, key, loginBusiness, callback));
    }

    /**
     * Second stage of phone login: turns the token reply into a phonePasswordLogin call and sorts
     * the resulting user into success, bind required, or error.
     */
    public static class SmsLoginListener implements Business.ResultListener<TokenBean> {

        public String countryCode;
        public String password;
        public String userName;
        @SuppressLint("TuyaBusinessDestroy")
        public PasswordModel loginBusiness;
        public ILoginCallback callback;
        public String extraInfo;
        public Context context;

        public SmsLoginListener(Context context, String countryCode, String userName, String password,
                                String extraInfo, PasswordModel loginBusiness, ILoginCallback callback) {
            this.countryCode = countryCode;
            this.password = password;
            this.userName = userName;
            this.context = context;
            this.extraInfo = extraInfo;
            this.loginBusiness = loginBusiness;
            this.callback = callback;
        }

        /**
         * These static getters are what the anonymous User listener below uses, through
         * SmsLoginListener.this, to read this listener's state.
         */
        public static ILoginCallback getCallback(SmsLoginListener listener) {
            return listener.callback;
        }

        public static String getUserName(SmsLoginListener listener) {
            return listener.userName;
        }

        public static String getCountryCode(SmsLoginListener listener) {
            return listener.countryCode;
        }

        public static Context getContext(SmsLoginListener listener) {
            return listener.context;
        }

        @Override
        public void onSuccess(BusinessResponse bizResponse, TokenBean bizResult, String apiName) {
            // The password is hashed to Base64 MD5, and the field is then cleared so the plain
            // text is not kept on the listener after this point.
            String content = MD5Util.md5AsBase64(password);
            password = null;
            boolean ifEncrypt;
            try {
                // The RSA key is built from the token reply's public key and exponent joined by a
                // newline. If building or encrypting throws, content keeps the MD5 value and
                // ifEncrypt stays false, and that flag travels with content to the login request.
                RSAUtil.generateRSAPublicKey("", bizResult.getPublicKey() + "\n" + bizResult.getExponent());
                content = RSAUtil.encrypt("RSA/ECB/PKCS1Padding", content);
                ifEncrypt = true;
            } catch (Exception e1) {
                e1.printStackTrace();
                ifEncrypt = false;
            }
            loginBusiness.phonePasswordLogin(countryCode, userName, content, bizResult.getToken(),
                    ifEncrypt, extraInfo, new Business.ResultListener<User>() {

                        @Override
                        public void onFailure(BusinessResponse bizResponse, User bizResult, String apiName) {
                            if (callback != null) {
                                callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                            }
                        }

                        @Override
                        public void onSuccess(BusinessResponse bizResponse, User bizResult, String apiName) {
                            new HashMap<>();
                            // A null user ends the flow here, and neither callback method runs.
                            if (bizResult == null) {
                                return;
                            }

                            // The extras decide the outcome. With no extras, or extras without
                            // checkItems, this is a normal login. Otherwise checkItems is parsed
                            // as JSON, and only need_email_bind equal to true diverts the flow.
                            // Example: {"need_email_bind":true} stores the user and opens the bind
                            // screen, while {"need_email_bind":false} or a missing key logs in.
                            Map<String, Object> map = bizResult.getExtras();
                            if (map == null) {
                                TuyaHomeSdk.getUserInstance().loginSuccess(bizResult);
                                if (callback != null) {
                                    callback.onSuccess(bizResult);
                                }
                            } else if (map.containsKey("checkItems")) {

                                try {
                                    JSONObject jsonObject = JSON.parseObject(map.get("checkItems").toString());
                                    if (jsonObject.getBoolean("need_email_bind") != null) {
                                        if (jsonObject.getBoolean("need_email_bind")) {
                                            // The user is saved as JSON under json_user before the
                                            // bind screen opens; loginSuccess is not called and
                                            // the callback gets neither success nor error on this
                                            // path.
                                            StorageHelper.setStringValue("json_user", JSON.toJSONString(bizResult));
                                            navigateToPhoneBind(getUserName(SmsLoginListener.this), getCountryCode(SmsLoginListener.this), getContext(SmsLoginListener.this).getString(R.string.login_email), true);
                                        } else {
                                            TuyaHomeSdk.getUserInstance().loginSuccess(bizResult);
                                            if (callback != null) {
                                                callback.onSuccess(bizResult);
                                            }
                                        }
                                    } else {
                                        TuyaHomeSdk.getUserInstance().loginSuccess(bizResult);
                                        if (callback != null) {
                                            callback.onSuccess(bizResult);
                                        }
                                    }
                                } catch (JSONException e) {
                                    // Malformed checkItems is reported as WHAT_CHECK_ITEMS_ERROR
                                    // with the parser's message, and the user is not logged in.
                                    e.printStackTrace();
                                    if (callback != null) {
                                        callback.onError("WHAT_CHECK_ITEMS_ERROR", e.getMessage());
                                    }
                                }

                            } else {
                                TuyaHomeSdk.getUserInstance().loginSuccess(bizResult);
                                if (callback != null) {
                                    callback.onSuccess(bizResult);
                                }
                            }
                        }
                    });
        }

        /**
         * Starts SmsLoginPhoneBindActivity for result with request code 1001. The stored context
         * must be an Activity, or the cast throws ClassCastException.
         */
        public void navigateToPhoneBind(String userName, String countryCode, String phone_or_email_type, boolean pwd_login) {
            Intent intent  = new Intent(context, SmsLoginPhoneBindActivity.class);

            intent.putExtra("user_name", userName);
            intent.putExtra("countrycode", countryCode);
            intent.putExtra("islogin", pwd_login);
            intent.putExtra("phoneOrEmailType", phone_or_email_type);
            ActivityNavigator2.startForResult((Activity) context, intent, 1001, 0, false);
        }

        @Override
        public void onFailure(BusinessResponse bizResponse, TokenBean bizResult, String apiName) {
            if (callback != null) {
                callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }
        }
    }

    /**
     * Second stage of plain password login. It uses the same hashing and encryption as
     * SmsLoginListener, then calls passwordLogin, and the returned user goes to loginSuccess
     * before the callback with no extras check.
     */
    public static class PasswordLoginListener implements Business.ResultListener<TokenBean> {

        public String countryCode;
        public String password;
        public String userName;
        @SuppressLint("TuyaBusinessDestroy")
        public PasswordModel loginBusiness;
        public ILoginCallback callback;
        public String extraInfo;

        public PasswordLoginListener(String countryCode, String userName, String password,
                                String extraInfo, PasswordModel loginBusiness, ILoginCallback callback) {
            this.countryCode = countryCode;
            this.password = password;
            this.userName = userName;
            this.extraInfo = extraInfo;
            this.loginBusiness = loginBusiness;
            this.callback = callback;
        }

        public static ILoginCallback getCallback(PasswordLoginListener listener) {
            return listener.callback;
        }

        @Override
        public void onSuccess(BusinessResponse bizResponse, TokenBean bizResult, String apiName) {
            String content = MD5Util.md5AsBase64(password);
            password = null;
            boolean ifEncrypt;
            try {
                RSAUtil.generateRSAPublicKey("", bizResult.getPublicKey() + "\n" + bizResult.getExponent());
                content = RSAUtil.encrypt("RSA/ECB/PKCS1Padding", content);
                ifEncrypt = true;
            } catch (Exception e1) {
                e1.printStackTrace();
                ifEncrypt = false;
            }
            loginBusiness.passwordLogin(countryCode, userName, content, bizResult.getToken(), ifEncrypt, extraInfo, new Business.ResultListener<User>() {

                @Override
                public void onFailure(BusinessResponse bizResponse, User bizResult, String apiName) {
                    if (callback != null) {
                        callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                    }
                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, User bizResult, String apiName) {
                    TuyaHomeSdk.getUserInstance().loginSuccess(bizResult);
                    if (callback != null) {
                        callback.onSuccess(bizResult);
                    }
                }
            });
        }

        /**
         * A failed token request is forwarded with the server's code and message; when the
         * callback is null, the failure is dropped.
         */
        @Override
        public void onFailure(BusinessResponse bizResponse, TokenBean bizResult, String apiName) {
            if (callback != null) {
                callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }
        }
    }


    /**
     * Entry point for account-and-password login; key is carried as extraInfo into passwordLogin.
     */
    public void loginWithPassword(String countryCode, String userName, String password, String key,
                                  ILoginCallback callback) {

        if (!validateCredentials(userName, password)) {
            return;
        }

        loginBusiness.getLoginToken(countryCode, userName, false, "", new PasswordLoginListener(countryCode, userName, password, key, loginBusiness, callback));
    }

    /**
     * Checks the user name before the password, so only the first failure is posted. Each failure
     * becomes message 16 from MessageFactory, carrying the Result's error code and text, and is
     * sent to mHandler. Returning false tells the caller to stop before any network request.
     */
    public boolean validateCredentials(String userName, String password) {
        Result result = checkUsername(userName);
        if (!result.isSuccess()) {
            Message message = MessageFactory.getCallFailMessage(16,
                    result.getErrorCode(), result.getError());
            mHandler.sendMessage(message);
            return false;
        }
        result = checkPassword(password);
        if (!result.isSuccess()) {
            Message message = MessageFactory.getCallFailMessage(16,
                    result.getErrorCode(), result.getError());
            mHandler.sendMessage(message);
            return false;
        }
        return true;
    }

    @Override
    public void onDestroy() {
        // Releases the shared PasswordModel that every listener created by this model sends its
        // second request through.
        loginBusiness.onDestroy();
    }

    /**
     * Opens BindPhoneVerificationCodeActivity for result with request code 1001, passing the
     * account, country code, password and two flags. LoginCodeListener calls it with pwd_login
     * false and isType true. mContext must be an Activity for the cast to succeed.
     */
    public void navigateToBindPhone(String username, String countryCode, String password, boolean pwd_login, boolean isType) {
        Intent intent = new Intent(mContext, BindPhoneVerificationCodeActivity.class);
        intent.putExtra("user_name", username);
        intent.putExtra("countrycode", countryCode);
        intent.putExtra("islogin", pwd_login);
        intent.putExtra("islogincheck", isType);
        intent.putExtra("password", password);
        ActivityNavigator2.startForResult((Activity) mContext, intent, 1001, 0, false);
    }
}

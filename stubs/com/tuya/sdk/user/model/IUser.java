// Stand-in for the vendor SDK's user API (TuyaHomeSdk.getUserInstance()): account, session and
// verification codes, answered by the cloud stand-in (standin.cloud.Cloud).
package com.tuya.sdk.user.model;

import com.tuya.smart.android.user.api.IBaseUser;
import com.tuya.smart.android.user.api.ICommonConfigCallback;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.api.IThirdBindCallback;
import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.android.user.api.IQurryDomainCallback;
import com.tuya.smart.android.user.api.IRegisterCallback;
import com.tuya.smart.android.user.api.IResetPasswordCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.enums.TempUnitEnum;

public interface IUser extends IBaseUser {
    User getUser();

    void saveUser(User user);

    void loginSuccess(User user);

    void updateUserInfo(IResultCallback callback);

    void updateNickName(String nickName, IResultCallback callback);

    void logout(ILogoutCallback callback);

    void sendVerifyCodeWithUserName(String userName, String region, String countryCode, int type, IResultCallback callback);

    /** Checks a verification code sent to the account name; a right code is used up. */
    void checkCodeWithUserName(String userName, String region, String countryCode, String code, int type, IResultCallback callback);

    /** Binds a phone number, checked by the code sent to it, to the logged-in account. */
    void bindMobile(String countryCode, String phone, String code, IResultCallback callback);

    /** Binds an e-mail, checked by the code sent to it, to the logged-in account (its session id). */
    void bindEmail(String countryCode, String email, String code, String sid, IResultCallback callback);

    void registerWithUserName(String userName, String region, String countryCode, String code, String password, IRegisterCallback callback);

    void loginWithEmail(String countryCode, String email, String password, ILoginCallback callback);

    void loginWithPhonePassword(String countryCode, String phone, String password, ILoginCallback callback);

    void loginWithPhone(String countryCode, String phone, String code, ILoginCallback callback);

    /** Logs in an e-mail account with the verification code sent to it. */
    void loginWithEmailCode(String countryCode, String email, String code, ILoginCallback callback);

    void resetEmailPassword(String countryCode, String email, String code, String newPassword, IResetPasswordCallback callback);

    void resetPhonePassword(String countryCode, String phone, String code, String newPassword, IResetPasswordCallback callback);

    void queryAllBizDomains(IQurryDomainCallback callback);

    void setTempUnit(TempUnitEnum unit, IResultCallback callback);

    /** Sets the account's time zone (an id of the time zone database). */
    void updateTimeZone(String timezoneId, IResultCallback callback);

    void getCommonServices(ICommonConfigCallback callback);

    void thirdLogin(String countryCode, String token, String type, ILoginCallback callback);

    /** Binds a third-party sign-in (its token) to the logged-in account. */
    void bindThirdPlatform(String countryCode, String type, String token, String accessToken, String extraInfo, IThirdBindCallback callback);
}

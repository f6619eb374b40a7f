/*
 * Drives the password step of several account flows. The constructor copies the country code,
 * account, region and verify code from the view, and submitPassword validates the entry and then
 * branches into registration, password reset or binding a password to a guest account. Each result
 * from the SDK or server becomes a handler message whose what code names the outcome, and
 * handleMessage either shows errors through the view or moves the flow on. Binding chains three
 * calls: fetchPublicKeyToken gets a key and token, bindPassword sends the prepared password, and
 * fetchUserProfile copies the returned profile onto the saved user. Password reset clears the
 * SDK's need-login listener while it runs and restores it on failure, on the immediate-login path,
 * or when the success dialog is confirmed.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.sdk.user.bean.TokenBean;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.MD5Util;
import com.tuya.smart.android.common.utils.RSAUtil;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.api.INeedLoginWithTypeListener;
import com.tuya.smart.android.user.api.IRegisterCallback;
import com.tuya.smart.android.user.api.IResetPasswordCallback;
import com.tuya.smart.android.user.api.IValidateCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.commonbiz.api.login.AbsLoginEventService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.base.SelectRoleActivity;
import com.tuya.smart.login.base.bean.PersonalBean;
import com.tuya.smart.login.base.view.IPasswordInputView;
import com.tuya.smart.login_finger_login_api.FingerService;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.DialogUtil;

import java.util.regex.Pattern;

public class PasswordInputPresenter extends BasePresenter {

    private static final String TAG = "PasswordInputPresenter";
    @SuppressLint("JavaChineseString")
    public static Pattern passwordPattern = Pattern.compile("^(?![^a-z]+$)(?![^A-Z]+$)(?!\\D+$)(?![^|$＄!\"#%&')(*+,-./;:<=>?@\\[\\]^`}{~ ]+$).{8,128}$");

    public UserBusiness business;
    public UserLoginModel verifyCodeBusiness;
    public IPasswordInputView passwordView;
    public Activity activity;
    public String verifyCode;
    public String region;
    public String countryCode;
    /**
     * phoneNumber and email both take the view's i() value, so the phone calls and the email calls
     * below send the same account string.
     */
    public String phoneNumber;
    public String email;
    /**
     * Holds the listener saved by resetPasswordFlow while the SDK's own listener is cleared; the
     * reset error callback and the two success paths in handleMessage put it back.
     */
    public INeedLoginWithTypeListener needLoginListener;


    public PasswordInputPresenter(Activity activity, IPasswordInputView passwordInputFragment) {
        this.activity = activity;
        this.passwordView = passwordInputFragment;
        countryCode = passwordInputFragment.d();
        phoneNumber = passwordInputFragment.i();
        email = passwordInputFragment.i();
        region = passwordInputFragment.getRegion();
        verifyCode = passwordInputFragment.u7();
        business = new UserBusiness();
        verifyCodeBusiness = new UserLoginModel(activity, mHandler);
    }

    /**
     * Checks the pattern first, then checks that the confirmation entry equals the password, and
     * only then starts the request that m() selects: 1 registers, 3 resets the password and 5
     * binds a password. Any other mode does nothing. A0(true) is called before each request, and
     * every outcome message calls A0(false) at the top of handleMessage.
     */
    public void submitPassword() {
        if (!passwordPattern.matcher(passwordView.getPassword()).matches()) {
            FamilyDialogUtils.m(activity, null, activity.getString(R.string.sewiser_modify_password_rule), null);
            return;
        }

        L.i(TAG, passwordView.m() + "");
        String rePassword = passwordView.F6();
        if (passwordView.getPassword() != null && !passwordView.getPassword().equals(rePassword)) {
            ToastUtil2.showToast(activity, activity.getString(R.string.login_re_password_not_correct));
            return;
        }
        switch (passwordView.m()) {
            case 1:
                passwordView.A0(true);
                registerAccount();
                break;
            case 3:
                passwordView.A0(true);
                resetPasswordFlow();
                break;
            case 5:
                passwordView.A0(true);
                fetchPublicKeyToken();
                break;
        }
    }


    /**
     * First step of the bind path, and it runs only when kc() is 0 or 1. The region code from the
     * cached user's domain replaces the constructor's region when it is present. The server is
     * then asked for a token and public key for the view's country code and account.
     */
    public final void fetchPublicKeyToken() {
        int updateType = passwordView.kc();
        if (updateType == 0 || updateType == 1) {
            User user = TuyaHomeSdk.getUserInstance().getUser();
            if (user != null && user.getDomain() != null) {
                region = user.getDomain().getRegionCode();
            }
            business.getUsernameToken(passwordView.d(), passwordView.i(), false, region, new Business.ResultListener<TokenBean>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, TokenBean result, String apiName) {

                    // Token failures use what code 20, the same code as bind and profile failures,
                    // so the view gets one error code for the whole bind path.
                    Message errMsg = MessageFactory.getCallFailMessage(20, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                    mHandler.sendMessage(errMsg);
                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, TokenBean result, String apiName) {
                    String passwordForBind;
                    if (result != null) {
                        boolean enctypted = false;
                        // The password is always MD5-hashed to Base64, and the RSA step below
                        // encrypts that hash rather than the plain password.
                        passwordForBind = MD5Util.md5AsBase64(passwordView.getPassword());
                        try {
                            // The key text is the public key and the exponent joined by a newline.
                            // If building the key or encrypting throws, the MD5 hash is sent
                            // unchanged and the encrypted flag stays false.
                            RSAUtil.generateRSAPublicKey("", result.getPublicKey() + "\n" + result.getExponent());
                            passwordForBind = RSAUtil.encrypt("RSA/ECB/PKCS1Padding", passwordForBind);
                            enctypted = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Hands the server token to the bind call, which continues the chain.
                        bindPassword(passwordForBind, result.getToken(), enctypted);
                    } else {
                        if (bizResponse != null) {
                            Message errMsg = MessageFactory.getCallFailMessage(20, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                            mHandler.sendMessage(errMsg);
                        }

                    }
                }
            });
        }
    }

    /**
     * Saves the SDK's need-login listener in needLoginListener and clears it, then calls the email
     * reset (kc() 0) or the phone reset (kc() 1) with the constructor's country code, the verify
     * code and the new password. Results come back through resetPasswordCallback.
     */
    public final void resetPasswordFlow() {
        needLoginListener = TuyaHomeSdk.getNeedLoginWithTypeListener();
        TuyaHomeSdk.setOnNeedLoginWithTypeListener(null);
        int updateType = passwordView.kc();
        switch (updateType) {

            case 0:
                TuyaHomeSdk.getUserInstance().resetEmailPassword(countryCode, email, verifyCode, passwordView.getPassword(), resetPasswordCallback);
                break;
            case 1:
                TuyaHomeSdk.getUserInstance().resetPhonePassword(countryCode, phoneNumber, verifyCode, passwordView.getPassword(), resetPasswordCallback);
                break;
        }
    }

    /**
     * Returns only whether the password matches passwordPattern.
     */
    public boolean isPasswordValid(String password, int pwdLength) {
        if (!passwordPattern.matcher(password).matches()) {
            return false;
        }
        return true;
    }


    /**
     * Shared by both login helpers. On success it runs the post-login setup directly, and on
     * failure it posts what code 18 for the view to show.
     */
    public ILoginCallback loginCallback = new ILoginCallback() {

        @Override
        public void onSuccess(User user) {
            LoginInitializer.initAfterLogin(activity);
        }

        @Override
        public void onError(String code, String error) {

            Message errMsg = MessageFactory.getCallFailMessage(18, code, error);
            mHandler.sendMessage(errMsg);

        }
    };


    /**
     * A successful registration posts 16, which opens role selection. A failure posts 17 so that
     * handleMessage can check for an existing account.
     */
    public IRegisterCallback registerCallback = new IRegisterCallback() {

        @Override
        public void onSuccess(User user) {
            mHandler.sendEmptyMessage(16);
        }

        @Override
        public void onError(String code, String error) {

            Message errMsg = MessageFactory.getCallFailMessage(17, code, error);
            mHandler.sendMessage(errMsg);

        }
    };


    /**
     * Used by sendVerifyCode; only failures are reported, as code 21.
     */
    public IValidateCallback validateCallback = new IValidateCallback() {
        @Override
        public void onSuccess() {

        }

        @Override
        public void onError(String code, String error) {

            Message errMsg = MessageFactory.getCallFailMessage(21, code, error);
            mHandler.sendMessage(errMsg);
        }

    };


    /**
     * Success posts 14 and leaves the listener cleared until handleMessage restores it. Failure
     * posts 15 and restores the listener here.
     */
    public IResetPasswordCallback resetPasswordCallback = new IResetPasswordCallback() {
        @Override
        public void onSuccess() {
            mHandler.sendEmptyMessage(14);
        }

        @Override
        public void onError(String code, String error) {

            Message errMsg = MessageFactory.getCallFailMessage(15, code, error);
            mHandler.sendMessage(errMsg);
            if (needLoginListener != null) {
                TuyaHomeSdk.setOnNeedLoginWithTypeListener(needLoginListener);
            }
        }
    };

    /**
     * Registers with the view's account string. kc() 0 reads the country code fresh from the view,
     * and kc() 1 uses the one captured in the constructor. Both pass the region and verify code
     * from construction.
     */
    public final void registerAccount() {
        int updateType = passwordView.kc();
        switch (updateType) {

            case 0:
                TuyaHomeSdk.getUserInstance().registerWithUserName(passwordView.i(), region,
                        passwordView.d(), verifyCode,
                        passwordView.getPassword(), registerCallback);
                break;
            case 1:
                TuyaHomeSdk.getUserInstance().registerWithUserName(passwordView.i(), region,
                        countryCode, verifyCode,
                        passwordView.getPassword(), registerCallback);
                break;
        }
    }


    /**
     * Logs in with the phone number and verify code, without a password; the account-exists dialog
     * leads here.
     */
    public final void loginWithPhone2() {
        TuyaHomeSdk.getUserInstance().loginWithPhone(countryCode, phoneNumber, verifyCode, loginCallback);
    }

    /**
     * kc() 1 logs in with the phone number and password. Any other value falls to the email login,
     * and both use the new password from the view.
     */
    public final void loginWithPassword() {
        if (passwordView.kc() == 1) {

            TuyaHomeSdk.getUserInstance().loginWithPhonePassword(countryCode, phoneNumber, passwordView.getPassword(), loginCallback);
        } else {
            TuyaHomeSdk.getUserInstance().loginWithEmail(countryCode, email, passwordView.getPassword(), loginCallback);
        }
    }

    /**
     * Asks the verification model to validate the given account, and failures surface as code 21
     * through validateCallback.
     */
    public void sendVerifyCode(String countryCode, String phone, String skype, String token) {
        verifyCodeBusiness.validateAccount(countryCode, phone, skype, "", true, validateCallback);
    }

    /**
     * Second step of the bind path: binds the account, the verify code and the prepared password
     * to the current guest using the server token. enctypted tells the server whether password is
     * an RSA ciphertext or only the MD5 hash. A true result moves on to fetchUserProfile, while a
     * false result or a failure posts code 20.
     */
    public final void bindPassword(String password, String token, boolean enctypted) {
        business.guestBindUsername(passwordView.d(), passwordView.i(), verifyCode, password, token, enctypted, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean result, String apiName) {

                Message errMsg = MessageFactory.getCallFailMessage(20, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                mHandler.sendMessage(errMsg);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean result, String apiName) {
                if (result) {
                    fetchUserProfile();
                } else {
                    if (bizResponse != null) {
                        Message errMsg = MessageFactory.getCallFailMessage(20, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                        mHandler.sendMessage(errMsg);
                    }
                }
            }
        });

    }

    /**
     * Last step of the bind path: fetches the server profile, copies it field by field onto the
     * cached user, saves the user and posts 19.
     */
    public final void fetchUserProfile() {
        business.getPersonalInfo(new Business.ResultListener<PersonalBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, PersonalBean result, String apiName) {

                Message errMsg = MessageFactory.getCallFailMessage(20, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                mHandler.sendMessage(errMsg);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, PersonalBean result, String apiName) {
                if (result != null) {
                    User user = TuyaHomeSdk.getUserInstance().getUser();
                    if (user != null) {
                        user.setTimezoneId(result.getTimezoneId());
                        user.setMobile(result.getMobile());
                        user.setHeadPic(result.getHeadPic());
                        user.setNickName(result.getNickname());
                        user.setEmail(result.getEmail());
                        user.setRegFrom(result.getRegFrom());
                        user.setTempUnit(result.getTempUnit());
                        user.setDomain(result.getDomain());
                        user.setUsername(result.getUsername());
                        // A missing or non-numeric user type falls back to 1, because any
                        // exception thrown while parsing is caught.
                        try {
                            user.setUserType(Integer.parseInt(result.getUserType()));
                        } catch (Exception e) {
                            user.setUserType(1);
                        }
                        // Extras are replaced only when the server sends some, so a null value
                        // keeps the cached extras.
                        if (result.getExtras() != null) {
                            user.setExtras(result.getExtras());
                        }
                        // The phone country code is recorded only for phone accounts, where kc()
                        // is 1.
                        if (passwordView != null && passwordView.kc() == 1) {
                            user.setPhoneCode(countryCode);
                        }
                        TuyaHomeSdk.getUserInstance().saveUser(user);
                        mHandler.sendEmptyMessage(19);
                    }

                } else {
                    if (bizResponse != null) {
                        Message errMsg = MessageFactory.getCallFailMessage(20, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                        mHandler.sendMessage(errMsg);
                    }
                }
            }
        });
    }

    /**
     * Calls A0(false) for every message and then acts on the what code. Codes 14, 16 and 19 move
     * the flow on, codes 15, 18, 20 and 21 go straight to the view's c(), and 17 first checks for
     * an existing account. super.handleMessage runs after the switch in every case.
     */
    @Override
    public boolean handleMessage(Message msg) {
        passwordView.A0(false);
        switch (msg.what) {

            case 16:
                Intent intent = new Intent(activity, SelectRoleActivity.class);
                intent.putExtra("countryCode", countryCode);
                KeyValueStore.put("countryCode", countryCode);
                activity.startActivity(intent);
                break;

            // Reached after a bind completes: records this page, runs the post-login setup and
            // opens the user-info completion link with login_guide_bind set.
            case 19:
                AppState.recordPage(activity.getLocalClassName());
                LoginInitializer.initAfterLogin(activity);
                Bundle bundle = new Bundle();
                bundle.putBoolean("login_guide_bind", true);
                SchemeNavigator.openLinkWithBundle("user_info_complete", bundle);
                break;

            case 18:
                passwordView.c(msg.what, (Result) msg.obj);
                break;
            case 21:
                passwordView.c(msg.what, (Result) msg.obj);
                break;

            case 20:
                passwordView.c(msg.what, (Result) msg.obj);
                break;
            case 17:
                // An IS_EXISTS error on a phone account (kc() 1) shows a choice instead of an
                // error. The positive button logs in with the verify code and the negative button
                // starts a password reset. Email accounts and all other errors go to the view.
                if ("IS_EXISTS".equals(((Result) msg.obj).getErrorCode())) {
                    if (1 == passwordView.kc()) {
                        DialogUtil.c(activity, activity.getString(R.string.user_exists), activity.getString(R.string.direct_login), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ViewTrackerAgent.onClick(dialog, which);
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    loginWithPhone2();
                                } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                    resetPasswordFlow();
                                }
                            }
                        });
                    } else {
                        passwordView.c(msg.what, (Result) msg.obj);
                    }
                } else {
                    passwordView.c(msg.what, (Result) msg.obj);
                }
                break;
            case 14:
                FingerService fingerService = (FingerService) ServiceLocator.getService(FingerService.class.getName());
                if (fingerService != null) {
                    fingerService.s1().o();
                }
                // a pending flag requests logging in right away with the new password
                if (1 == GlobalSettings.counter) {
                    // Clearing the flag first means the immediate login happens once. The listener
                    // is restored here because this path breaks before the success dialog that
                    // would otherwise restore it.
                    GlobalSettings.counter = 0;
                    loginWithPassword();
                    if (needLoginListener != null) {
                        TuyaHomeSdk.setOnNeedLoginWithTypeListener(needLoginListener);
                    }
                    break;
                }
                // Without the flag, a success dialog is shown. The saved listener comes back and
                // the login event service is called only when the dialog is confirmed, while
                // cancelling just closes it.
                FamilyDialogUtils.t(activity, "", activity.getString(R.string.modify_password_success), activity.getString(R.string.ty_confirm), "", false, false, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onCancel(Object data) {
                        return true;
                    }

                    @Override
                    public boolean onConfirm(Object data) {
                        if (needLoginListener != null) {
                            TuyaHomeSdk.setOnNeedLoginWithTypeListener(needLoginListener);
                        }
                        AbsLoginEventService mLoginService = (AbsLoginEventService) ServiceLocator.getService(AbsLoginEventService.class.getName());
                        if (mLoginService != null) {
                            mLoginService.v1(activity, false);
                        }
                        return true;
                    }
                });


                break;
            case 15:
                passwordView.c(msg.what, (Result) msg.obj);
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * Lets the business helper release its resources after the base presenter's cleanup.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (business != null) {
            business.onDestroy();
        }
    }
}

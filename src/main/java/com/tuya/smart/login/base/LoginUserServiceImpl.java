package com.tuya.smart.login.base;

import android.content.Context;

import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.api.loginapi.LoginUserService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import unnamed.LoginHelper;
import unnamed.RouteManager;

/**
 * The log-in module's user service, registered in the service registry under LoginUserService. Its
 * callers ask it about a trial account (one used without logging in to an account of one's own,
 * user type 8, which the family pages show as "not logged in"): such a user is sent to log in
 * before joining a home or adding members, has no log-out row, and reaches the account page by its
 * route rather than through the settings' pages.
 */
public class LoginUserServiceImpl extends LoginUserService {
    private static final int USER_TYPE_TRIAL = 8;

    @Override
    public boolean isLogin() {
        User user = TuyaHomeSdk.getUserInstance().getUser();
        return user != null && user.getUserType() == USER_TYPE_TRIAL;
    }

    @Override
    public boolean isUserLoggedIn() {
        return isLogin();
    }

    /** Whether the user registered through a third party (0 is by e-mail, 1 by phone). */
    @Override
    public boolean v1() {
        User user = TuyaHomeSdk.getUserInstance().getUser();
        return user != null && user.getRegFrom() != 0 && user.getRegFrom() != 1;
    }

    /** Logs the user out and opens the log-in page. */
    @Override
    public void logout(final Context context) {
        LoginHelper.logout2(new ILogoutCallback() {
            @Override
            public void onSuccess() {
                LoginHelper.notifyLoginEvent(context);
                launchLoginPage(context);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
            }
        });
    }

    /** The account and security page of the settings' menu (route "account_and_safety"). */
    @Override
    public void openAccountSecurity(Context context) {
        RouteManager.openRoute(RouteManager.createRoute(context, "account_and_safety"));
    }

    @Override
    public void launchLoginPage(Context context) {
        RouteManager.openRoute(RouteManager.createRoute(context, "login"));
    }

    @Override
    public void startLoginFlow(Context context) {
        launchLoginPage(context);
    }
}

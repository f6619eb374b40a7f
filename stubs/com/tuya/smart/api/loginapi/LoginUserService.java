// Stand-in for the API of the log-in module's user service, found in the service registry under this
// class's name; the implementation is com.tuya.smart.login.base.LoginUserServiceImpl.
package com.tuya.smart.api.loginapi;

import android.content.Context;

import com.tuya.smart.api.service.MallServiceApi;

public abstract class LoginUserService extends MallServiceApi {
    /** Whether the user is on a trial account (not logged in to an account of their own). */
    public abstract boolean isLogin();

    public abstract void logout(Context context);

    /** Opens the account and security page. */
    public abstract void openAccountSecurity(Context context);

    /** Whether the user logged in through a third-party account. */
    public abstract boolean v1();

    /** Whether the personal centre must send the user to log in first (see launchLoginPage). */
    public abstract boolean isUserLoggedIn();

    /** Opens the log-in page. */
    public abstract void launchLoginPage(Context context);

    /** Starts the log-in flow from its first step. */
    public abstract void startLoginFlow(Context context);
}

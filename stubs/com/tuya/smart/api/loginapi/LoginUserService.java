// Stand-in for the vendor log-in module's user-state service; the app registers no
// implementation.
package com.tuya.smart.api.loginapi;

import android.content.Context;

import com.tuya.smart.api.service.MallServiceApi;

public abstract class LoginUserService extends MallServiceApi {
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

// Stand-in for the log-in module's router: opens the log-in module's screens that this tree holds,
// the password log-in (SewiserGuideActivity) and the registration (RegisterActivity).
package com.tuya.smart.login.base.router;

import android.app.Activity;
import android.content.Intent;

import com.tuya.smart.login.base.activity.RegisterActivity;
import com.tuya.smart.login.base.activity.SewiserGuideActivity;

import unnamed.ActivityNavigator2;

public final class LoginRouter {
    private LoginRouter() {
    }

    public static void gotoLogin(Activity activity) {
        ActivityNavigator2.startActivity(activity, new Intent(activity, SewiserGuideActivity.class), 0, false);
    }

    public static void gotoRegister(Activity activity) {
        ActivityNavigator2.startActivity(activity, new Intent(activity, RegisterActivity.class), 0, false);
    }
}

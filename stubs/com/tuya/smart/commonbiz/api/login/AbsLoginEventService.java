// Stand-in for the API of the app's log-in event service, found in the service registry under this
// class's name: listeners of log-in and log-out, t1 (tell them the session's state now), and the
// way back to the log-in screen (s1, v1). The implementation is
// com.tuya.smart.login.base.LoginEventService.
package com.tuya.smart.commonbiz.api.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.api.service.MallServiceApi;

public abstract class AbsLoginEventService extends MallServiceApi {

    /** Its implementors name the log-in event onLoginSuccess or onLogin: both are told. */
    public interface LoginEventCallback {
        default void onLoginSuccess() {
        }

        default void onLogin() {
        }

        void onLogout();
    }

    public abstract void registerLoginEventCallback(LoginEventCallback callback);

    public abstract void unregisterLoginEventCallback(LoginEventCallback callback);

    /** Tells the listeners whether the user is now logged in or out. */
    public abstract void t1(Context context);

    /** Opens the log-in screen. */
    public abstract void s1(Activity activity, Bundle extras);

    /** Opens the log-in screen after the password changed. */
    public abstract void v1(Activity activity, boolean keepCurrentPage);
}

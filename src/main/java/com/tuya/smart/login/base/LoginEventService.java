package com.tuya.smart.login.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.commonbiz.api.login.AbsLoginEventService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ActivityMonitor;
import unnamed.RouteBuilder;
import unnamed.RouteManager;

/**
 * The log-in event service: keeps the listeners of log-in and log-out, tells them the session's
 * state when asked (after a log-in and after a log-out), and opens the "login" route. Registered in
 * the service registry under AbsLoginEventService.
 */
public class LoginEventService extends AbsLoginEventService {
    private final List<LoginEventCallback> callbacks = new CopyOnWriteArrayList<>();

    @Override
    public void registerLoginEventCallback(LoginEventCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    @Override
    public void unregisterLoginEventCallback(LoginEventCallback callback) {
        callbacks.remove(callback);
    }

    @Override
    public void t1(Context context) {
        boolean in = TuyaHomeSdk.getUserInstance().isLogin();
        for (LoginEventCallback callback : callbacks) {
            if (in) {
                callback.onLoginSuccess();
                callback.onLogin();
            } else {
                callback.onLogout();
            }
        }
    }

    @Override
    public void s1(Activity activity, Bundle extras) {
        RouteBuilder route = RouteManager.createRouteWithBundle(activity, "login", extras == null ? new Bundle() : extras);
        RouteManager.open(route);
    }

    /**
     * Unless the current page is kept, it closes once the log-in screen is open. When the session has
     * ended (the cloud ends it on a new password), the screens of the old session close first and the
     * listeners hear of the log-out, as at a log-out from the settings.
     */
    @Override
    public void v1(Activity activity, boolean keepCurrentPage) {
        if (!TuyaHomeSdk.getUserInstance().isLogin()) {
            ActivityMonitor.finishResources();
            t1(activity);
        }
        s1(activity, null);
        if (!keepCurrentPage && activity != null) {
            activity.finish();
        }
    }
}

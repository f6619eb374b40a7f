// Stand-in for the device SDK's app lifecycle tracker: counts the application's started screens,
// so the app is in the foreground while one is started. Called members only.
package com.tuya.smart.android.device.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class TuyaActivityLifecycleCallback implements Application.ActivityLifecycleCallbacks {
    private static TuyaActivityLifecycleCallback instance;
    private Application application;
    private int started;

    public static synchronized TuyaActivityLifecycleCallback getInstance(Application application) {
        if (instance == null || instance.application != application) {
            instance = new TuyaActivityLifecycleCallback();
            instance.application = application;
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public boolean isForeground() {
        return started > 0;
    }

    @Override public void onActivityStarted(Activity activity) { started++; }
    @Override public void onActivityStopped(Activity activity) { if (started > 0) started--; }
    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
    @Override public void onActivityResumed(Activity activity) { }
    @Override public void onActivityPaused(Activity activity) { }
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
    @Override public void onActivityDestroyed(Activity activity) { }
}

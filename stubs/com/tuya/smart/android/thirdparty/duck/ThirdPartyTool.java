// Stand-in for the vendor's third-party key store: the app key of a third-party platform, read
// from the app's string resource of that name ("" when the app configures none).
package com.tuya.smart.android.thirdparty.duck;

import android.app.ActivityThread;
import android.app.Application;

public class ThirdPartyTool {
    public static String getString(String key) {
        Application app = ActivityThread.currentApplication();
        if (app == null || key == null) {
            return "";
        }
        int id = app.getResources().getIdentifier(key, "string", app.getPackageName());
        return id == 0 ? "" : app.getString(id);
    }
}

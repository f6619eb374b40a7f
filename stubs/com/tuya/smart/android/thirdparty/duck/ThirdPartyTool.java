// Stand-in for the vendor SDK's store of third-party app keys (e.g. "simAppKey"): read from the
// application's manifest meta-data; "" when the app declares none.
package com.tuya.smart.android.thirdparty.duck;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import unnamed.AppContextHolder;

public class ThirdPartyTool {

    public static String getString(String key) {
        Application app = AppContextHolder.getApplication();
        try {
            ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            String value = info.metaData == null ? null : info.metaData.getString(key);
            return value == null ? "" : value;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}

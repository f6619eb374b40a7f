/*
 * Process-wide static settings. init stores the context, SDK tag and debug flag and turns debug
 * logging on or off, while the application and the version name are looked up on first request and
 * then cached. getVersionName reads the package name from appContext, so it depends on init having
 * run. Any failure, including a null appContext, is logged and caches "1.0.0" instead.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.common.utils.L;

@Deprecated
public class GlobalConfig {
    public static Application application;

    public static Context appContext;

    public static String sdkTag = "tuya";

    public static String versionName;

    public static boolean debugMode;

    public static synchronized Application getApplication() {
        // Only a non-null result is kept, so a null lookup is tried again on the next call.
        if(application == null) {
            application = ServiceLocator.getApplication();
        }
        return application;
    }


    public static String getSdkTag() {
        return sdkTag;
    }

    public static synchronized String getVersionName() {
        if (versionName != null) {
            return versionName;
        }
        try {
            final PackageInfo pinfo = TuyaSmartSdk.getApplication().getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
            versionName = pinfo.versionName;
        } catch (Exception e) {
            L.e("GlobalConfig", "getVersionName exception, msg: " + e.getMessage());
            versionName = "1.0.0";
        }
        return versionName;
    }

    public static void init(Context ctx, String sid, boolean debug) {
        debugMode = debug;
        appContext = ctx;
        sdkTag = sid;
        DebugLog2.setEnabled(debug);
    }

}

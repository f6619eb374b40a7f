package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import com.tuya.smart.jsbridge.data.WhiteListData;

/**
 * Holds the application for the whole app (set once at start by SmartApplication) and fronts the
 * service registry.
 */
public class AppContextHolder {
    private static Application application;
    private static WhiteListData whiteList;

    public static void init(Context context) {
        application = (Application) context.getApplicationContext();
    }

    public static Application getApplication() {
        return application;
    }

    public static Context getAppContext() {
        return application;
    }

    public static Context getContext() {
        return application;
    }

    public static MicroServiceManager getInstance() {
        return MicroServiceManager.getInstance();
    }

    public static MicroServiceManager getServiceManager() {
        return MicroServiceManager.getInstance();
    }

    public static MicroServiceManager getServiceLocator() {
        return MicroServiceManager.getInstance();
    }

    public static <T> T findService(String name) {
        return MicroServiceManager.getInstance().findService(name);
    }

    public static <T> T getService(String name) {
        return MicroServiceManager.getInstance().findService(name);
    }

    /** The hosts that the app's web pages may open, as last fetched from the cloud. */
    public static void setWhiteList(WhiteListData data) {
        whiteList = data;
    }

    public static WhiteListData getWhiteListData() {
        return whiteList;
    }

    public static AppInfo getAppInfo() {
        return new AppInfo(application);
    }

    /** What the app knows about its own installed package. */
    public static class AppInfo {
        private final Context context;

        AppInfo(Context context) {
            this.context = context;
        }

        /** The versionName of the app's package. */
        public String getVersion() {
            try {
                String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                return version == null ? "" : version;
            } catch (PackageManager.NameNotFoundException e) {
                return "";
            }
        }
    }
}

package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Locale;
import java.util.TimeZone;

/** The app and system facts handed to the mini-app's scripts; refreshed on each read. */
public class AppEnvironmentInfo {
    private final Context context;
    private String language;
    private String countryCode;
    private String timeZone;
    private String theme;
    private String appName;
    private String appVersion;

    public AppEnvironmentInfo(Context context) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        refresh();
    }

    public void refresh() {
        Locale locale = Locale.getDefault();
        language = locale.getLanguage();
        countryCode = locale.getCountry();
        timeZone = TimeZone.getDefault().getID();
        theme = MiniAppThemeUtil.isDarkMode() ? "dark" : "light";
        ApplicationInfo info = context.getApplicationInfo();
        appName = String.valueOf(info.loadLabel(context.getPackageManager()));
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appVersion = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            appVersion = "";
        }
    }

    public String getLanguage() { return language; }
    public String getCountryCode() { return countryCode; }
    public String getTimeZone() { return timeZone; }
    public String getTheme() { return theme; }
    public String getAppName() { return appName; }
    public String getAppVersion() { return appVersion == null ? "" : appVersion; }
    public String getAppIcon() { return ""; }
    public String getBrand() { return Build.BRAND; }
    public String getSystemVersion() { return Build.VERSION.RELEASE; }
}

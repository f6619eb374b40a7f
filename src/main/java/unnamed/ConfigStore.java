package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's configuration switches: a value stored under the key in the "app_config" preferences,
 * else the caller's default (usually the app's own resource value).
 */
public class ConfigStore {

    private static SharedPreferences prefs() {
        Context context = AppContextHolder.getApplication();
        return context == null ? null : context.getSharedPreferences("app_config", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        SharedPreferences sp = prefs();
        return sp == null ? defaultValue : sp.getBoolean(key, defaultValue);
    }

    public static boolean isEnabled(String key, boolean defaultValue) {
        return getBoolean(key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        SharedPreferences sp = prefs();
        return sp == null ? defaultValue : sp.getString(key, defaultValue);
    }

    public static String getConfig(String key, String defaultValue) {
        return getString(key, defaultValue);
    }
}

package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's small persistent key-value store (one preferences file), e.g. the privacy-shown
 * version, the country code and the update info of the last start.
 */
public class KeyValueStore {

    private static SharedPreferences prefs() {
        return AppContextHolder.getApplication().getSharedPreferences("app_key_value", Context.MODE_PRIVATE);
    }

    /** An unset key reads as "": callers compare the value (equals("false")) and cast it to a non-null String. */
    public static String getString(String key) {
        return prefs().getString(key, "");
    }

    public static String get(String key) {
        return getString(key);
    }

    public static boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    public static int getInt(String key) {
        return prefs().getInt(key, 0);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void put(String key, String value) {
        putString(key, value);
    }

    public static void set(String key, String value) {
        putString(key, value);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void put(String key, boolean value) {
        putBoolean(key, value);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}

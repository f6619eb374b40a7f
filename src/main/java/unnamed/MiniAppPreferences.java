package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.tuya.smart.sdk.TuyaBaseSdk;

/** The mini-app framework's settings, in the app's preferences. */
public final class MiniAppPreferences {
    private MiniAppPreferences() {
    }

    private static SharedPreferences prefs() {
        return TuyaBaseSdk.getApplication().getSharedPreferences("miniapp_framework", Context.MODE_PRIVATE);
    }

    public static void putValue(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void putValue(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /** -1 when unset. */
    public static int getInt(String key) {
        return prefs().getInt(key, -1);
    }

    public static String getString(String key) {
        return prefs().getString(key, null);
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }

    public static void clear() {
        prefs().edit().clear().apply();
    }
}

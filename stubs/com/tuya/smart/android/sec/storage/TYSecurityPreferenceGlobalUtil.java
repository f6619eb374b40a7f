// Stand-in for the vendor SDK's global preferences kept apart from the app's own: the app's
// SharedPreferences file "tuya_security_global".
package com.tuya.smart.android.sec.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.tuya.smart.sdk.TuyaBaseSdk;

public class TYSecurityPreferenceGlobalUtil {
    private static SharedPreferences prefs() {
        return TuyaBaseSdk.getApplication().getSharedPreferences("tuya_security_global", Context.MODE_PRIVATE);
    }

    public static void set(String key, boolean value) { prefs().edit().putBoolean(key, value).apply(); }
    public static void set(String key, String value) { prefs().edit().putString(key, value).apply(); }
    public static void set(String key, long value) { prefs().edit().putLong(key, value).apply(); }
    public static void set(String key, int value) { prefs().edit().putInt(key, value).apply(); }

    public static boolean getBoolean(String key) { return prefs().getBoolean(key, false); }
    // A key never written reads as "" (its callers test for the empty string).
    public static String getString(String key) { return prefs().getString(key, ""); }
    public static long getLong(String key) { return prefs().getLong(key, 0L); }
    public static int getInt(String key) { return prefs().getInt(key, 0); }
}

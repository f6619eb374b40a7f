// Stand-in for the vendor SDK's global key-value preferences: the app's SharedPreferences file
// "tuya_preferences".
package com.tuya.smart.android.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.tuya.smart.sdk.TuyaBaseSdk;

public class PreferencesUtil {
    private static SharedPreferences prefs() {
        return TuyaBaseSdk.getApplication().getSharedPreferences("tuya_preferences", Context.MODE_PRIVATE);
    }

    public static void set(String key, boolean value) { prefs().edit().putBoolean(key, value).apply(); }
    public static void set(String key, String value) { prefs().edit().putString(key, value).apply(); }
    public static void set(String key, long value) { prefs().edit().putLong(key, value).apply(); }
    public static void set(String key, int value) { prefs().edit().putInt(key, value).apply(); }

    public static boolean getBoolean(String key) { return getBoolean(key, false); }
    public static boolean getBoolean(String key, boolean def) { return prefs().getBoolean(key, def); }
    public static String getString(String key) { return getString(key, ""); }
    public static String getString(String key, String def) { return prefs().getString(key, def); }
    public static int getInt(String key) { return prefs().getInt(key, 0); }
    public static long getLong(String key) { return prefs().getLong(key, 0L); }

    public static void remove(String key) { prefs().edit().remove(key).apply(); }
}

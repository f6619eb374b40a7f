// Stand-in for the vendor SDK's key-value storage: the app's SharedPreferences file "tuya_storage".
package com.tuya.smart.android.base.database;

import android.content.Context;
import android.content.SharedPreferences;

import com.tuya.smart.sdk.TuyaBaseSdk;

public class StorageHelper {
    private static SharedPreferences prefs() {
        return TuyaBaseSdk.getApplication().getSharedPreferences("tuya_storage", Context.MODE_PRIVATE);
    }

    public static boolean getBooleanValue(String key) { return getBooleanValue(key, false); }
    public static boolean getBooleanValue(String key, boolean def) { return prefs().getBoolean(key, def); }
    public static void setBooleanValue(String key, boolean value) { prefs().edit().putBoolean(key, value).apply(); }
    public static int getIntValue(String key, int def) { return prefs().getInt(key, def); }
    public static void setIntValue(String key, int value) { prefs().edit().putInt(key, value).apply(); }
    public static void setStringValue(String key, String value) { prefs().edit().putString(key, value).apply(); }
    public static String getStringValue(String key, String def) { return prefs().getString(key, def); }
}

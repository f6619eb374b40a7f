// Stand-in for the vendor SDK's named secure preferences (outside library): a SharedPreferences
// file of the app under the given name.
package com.tuya.smart.android.sec.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class TYSecuritySharePreference {
    private final SharedPreferences prefs;

    public TYSecuritySharePreference(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getStringValue(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putStringValue(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    public void clear() {
        prefs.edit().clear().commit();
    }
}

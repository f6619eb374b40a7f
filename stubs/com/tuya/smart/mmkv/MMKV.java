// Stand-in for the MMKV key-value store (outside code, needs native libraries): each named store is
// kept in the app's SharedPreferences file of that name. Called members only.
package com.tuya.smart.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import com.tuya.smart.sdk.TuyaBaseSdk;

import java.util.Set;

public class MMKV {
    public static final int SINGLE_PROCESS_MODE = 1;
    public static final int MULTI_PROCESS_MODE = 2;

    private final SharedPreferences store;

    private MMKV(SharedPreferences store) {
        this.store = store;
    }

    public static MMKV mmkvWithID(String id, int mode) {
        return new MMKV(TuyaBaseSdk.getApplication().getSharedPreferences("mmkv_" + id, Context.MODE_PRIVATE));
    }

    public String[] allKeys() {
        Set<String> keys = store.getAll().keySet();
        return keys.isEmpty() ? null : keys.toArray(new String[0]);
    }

    public boolean containsKey(String key) {
        return store.contains(key);
    }

    public String getString(String key, String defaultValue) {
        return store.getString(key, defaultValue);
    }

    public boolean encode(String key, String value) {
        return store.edit().putString(key, value).commit();
    }

    public void removeValueForKey(String key) {
        store.edit().remove(key).commit();
    }

    public void clearAll() {
        store.edit().clear().commit();
    }
}

package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.tuya.smart.android.camera.sdk.api.ICameraSp;

/** The camera settings store: shared preferences of the given name. */
public class SpPreferences implements ICameraSp {
    private final SharedPreferences prefs;

    public SpPreferences(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Override public boolean getBoolean(String key, boolean defValue) { return prefs.getBoolean(key, defValue); }
    @Override public int getInt(String key, int defValue) { return prefs.getInt(key, defValue); }
    @Override public String getString(String key, String defValue) { return prefs.getString(key, defValue); }
    @Override public void putBoolean(String key, boolean value) { prefs.edit().putBoolean(key, value).apply(); }
    @Override public void putInt(String key, int value) { prefs.edit().putInt(key, value).apply(); }
    @Override public void putString(String key, String value) { prefs.edit().putString(key, value).apply(); }
    @Override public void clear() { prefs.edit().clear().apply(); }
    @Override public void putLong(String key, long value) { prefs.edit().putLong(key, value).apply(); }
    @Override public long getLong(String key, long defValue) { return prefs.getLong(key, defValue); }
}

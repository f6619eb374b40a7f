/*
 * Implements the camera SDK's key-value store over one private SharedPreferences file named by
 * spName. Each write goes through a single editor created in the constructor and is committed at
 * once, so it is stored before the method returns; reads go straight to the preferences.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.tuya.smart.android.camera.sdk.api.ICameraSp;

public class SharedPrefsCameraSp implements ICameraSp {
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public SharedPrefsCameraSp(Context context, String spName) {
        prefs = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        // One editor is reused for all writes, and each put has its own commit, so no edit waits
        // for a later call.
        editor = prefs.edit();
    }

    @Override
    public void putString(String key, String value) {
        editor.putString(key, value);
        // commit writes synchronously on the calling thread, unlike apply.
        editor.commit();
    }

    @Override
    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    @Override
    public void putInt(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    @Override
    public void clear() {
     // Removes every key in this preferences file, not only those written through this object.
     editor.clear();
     editor.commit();
    }

    @Override
    public void putLong(String key, long value) {
        editor.putLong(key, value);
        editor.commit();
    }

    @Override
    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }
}

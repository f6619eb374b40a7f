/*
 * Stores string key-value pairs in an MMKV store named ty_uni_key_cache, shared as a single
 * process-wide instance. Write, delete and clear return true whatever the underlying call does.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tuya.smart.android.base.mmkv.manager.MMKVManager;
import com.tuya.smart.plugin.tyunistoragemanager.ITYKVStorageUtils;

public class KeyValueCache implements ITYKVStorageUtils {

    public static volatile KeyValueCache INSTANCE;

    public MMKVManager mmkvManager;

    public KeyValueCache(Context context) {
        mmkvManager = new MMKVManager(context.getApplicationContext(), "ty_uni_key_cache");
    }

    /**
     * Double-checked locking on the volatile field creates only one instance. Only the first
     * caller's context is used; contexts passed later are ignored.
     */
    public static KeyValueCache getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (KeyValueCache.class) {
                if (INSTANCE == null) {
                    INSTANCE = new KeyValueCache(context);
                }
            }
        }

        return INSTANCE;
    }

    public boolean clearAll() {
        mmkvManager.clear();
        return true;
    }

    @Nullable
    public String readString(@NonNull String key) {
        // Passing null as the default makes a missing key read back as null.
        return mmkvManager.getString(key, null);
    }

    public boolean writeString(@NonNull String key, String value) {
        mmkvManager.putString(key, value);
        return true;
    }

    public boolean deleteKey(@NonNull String key) {
        mmkvManager.remove(key);
        return true;
    }
}

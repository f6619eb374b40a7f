/*
 * Prefixed key-value settings for camera features, stored in one preference store that all
 * instances share. The first constructor call fetches the store from the camera SDK, using
 * double-checked locking on the class. If the SDK gives no instance, every read returns its
 * default and every write is dropped. Typed reads and writes add this instance's keyPrefix to the
 * key, while the ipc-config pair uses its own unprefixed key.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.tuya.smart.android.camera.sdk.TuyaIPCSdk;
import com.tuya.smart.android.camera.sdk.api.ICameraSp;
import com.tuya.smart.android.camera.sdk.api.ITuyaIPCCore;

public class IpcConfigStore {

    /**
     * Static and volatile, so one store serves all instances, and the unsynchronized first check
     * still sees a fully published value.
     */
    public static volatile ICameraSp sharedSp;
    public final String keyPrefix;



    public IpcConfigStore(@NonNull Context context, String prefix) {
        if (IpcConfigStore.sharedSp == null) {
            synchronized (IpcConfigStore.class) {
                if (IpcConfigStore.sharedSp == null) {
                    ITuyaIPCCore cameraInstance = TuyaIPCSdk.getCameraInstance();
                    // With no camera instance the field stays null, and a later construction tries
                    // again.
                    if (cameraInstance != null) {
                        IpcConfigStore.sharedSp = cameraInstance.getBuilderInstance().getSp(context);
                    }
                }
            }
        }
        keyPrefix = prefix;
    }

    public boolean getBoolean(String key, boolean defValue) {
        if (IpcConfigStore.sharedSp == null) return defValue;
        // Typed access locks on the shared store, so calls from all instances are serialized on
        // one monitor.
        synchronized (IpcConfigStore.sharedSp) {
            return sharedSp.getBoolean(buildKey(key), defValue);
        }
    }

    /**
     * Not prefixed. The key is cryKey + "_ipc_config", and "" is returned when nothing is stored.
     */
    public String getIpcConfig(String cryKey) {
        if (IpcConfigStore.sharedSp == null) return "";
        // Empty string when no store exists or nothing is saved under the key.
        return sharedSp.getString(cryKey + "_ipc_config", "");
    }

    public int getInt(String key, int defValue) {
        if (IpcConfigStore.sharedSp == null) return defValue;
        synchronized (IpcConfigStore.sharedSp) {
            return sharedSp.getInt(buildKey(key), defValue);
        }

    }

    public String getString(String key, String defValue) {
        if (IpcConfigStore.sharedSp == null) return defValue;
        synchronized (IpcConfigStore.sharedSp) {
            return sharedSp.getString(buildKey(key), defValue);
        }
    }

    public void putInt(String key, int value) {
        if (IpcConfigStore.sharedSp == null) return;
        synchronized (IpcConfigStore.sharedSp) {
            sharedSp.putInt(buildKey(key), value);
        }
    }

    public void putString(String key, String value) {
        if (IpcConfigStore.sharedSp == null) return;
        synchronized (IpcConfigStore.sharedSp) {
            sharedSp.putString(buildKey(key), value);
        }
    }

    public void setIpcConfig(String cryKey, String selectKey) {
        if (IpcConfigStore.sharedSp == null) return;
        // Writes under the same unprefixed key that getIpcConfig reads.
        sharedSp.putString(cryKey + "_ipc_config", selectKey);
    }

    public final String buildKey(String key) {
        // keyPrefix is appended after the key, not before it; for example key "volume" with
        // keyPrefix "_cam1" gives "volume_cam1".
        return key + this.keyPrefix;
    }
}

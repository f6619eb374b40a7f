/*
 * Reads and writes camera settings, either per device in one shared ICameraSp store or globally
 * through PreferencesUtil. Instance methods append keySuffix, which comes from the device id, to
 * every key, so the same name is stored separately for each device. The static helpers use
 * PreferencesUtil keys unchanged. The store is built once on first use and shared by all
 * instances.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.camera.sdk.TuyaIPCSdk;
import com.tuya.smart.android.camera.sdk.api.ICameraSp;
import com.tuya.smart.android.camera.sdk.api.ITuyaIPCCore;

public class CameraSpHelper {

    /**
     * Volatile so the double-checked locking in getSp publishes the store only after it is built.
     */
    public static volatile ICameraSp cameraSp;

    public String keySuffix;

    public CameraSpHelper(Context context, String deviceId) {
        keySuffix = deviceId;
    }

    public static void clearAll() {
        // clear empties the whole shared store, not just one device's keys, so the null suffix has
        // no effect here.
        CameraSpHelper helper = new CameraSpHelper(null, null);
        helper.clear();
    }

    public static boolean getGlobalBoolean(String key) {
        return PreferencesUtil.getBoolean(key);
    }

    public static String getIpcConfig(String cryKey) {
        CameraSpHelper helper = new CameraSpHelper(null, "");
        // With an empty suffix the key is cryKey + "_ipc_config" in the camera store. When the
        // store has no value, the global PreferencesUtil value under that same key is the default.
        return helper.getString(cryKey + "_ipc_config", PreferencesUtil.getString(cryKey + "_ipc_config"));
    }

    public static boolean isUseDeviceTimeZone() {
        return PreferencesUtil.getBoolean("spu_ipc_use_device_time_zone", true);
    }

    public static void removeGlobal(String key) {
        PreferencesUtil.remove(key);
    }

    public static void putGlobalBoolean(String key, boolean value) {
        PreferencesUtil.set(key, value);
    }

    public static void setUseDeviceTimeZone(boolean useDeviceTimeZone) {
        PreferencesUtil.set("spu_ipc_use_device_time_zone", useDeviceTimeZone);
    }

    public void clear() {
        getSp().clear();
    }

    public boolean getBoolean(String name, boolean defaultValue) {
        return getSp().getBoolean(key(name), defaultValue);
    }

    public int getInt(String name, int defaultValue) {
        return getSp().getInt(key(name), defaultValue);
    }

    public ICameraSp getSp() {
        if (cameraSp == null) {
            synchronized (CameraSpHelper.class) {
                if (cameraSp == null) {
                    // Default store name, replaced by the name from the camera SDK's builder when
                    // a camera instance is available.
                    String spName = "ipc_sharePreference";

                    ITuyaIPCCore cameraInstance = TuyaIPCSdk.getCameraInstance();
                    if (cameraInstance != null) {
                        spName = cameraInstance.getBuilderInstance().getSpName();
                    }

                    cameraSp = new SpPreferences(AppContext.getApplication(), spName);
                }
            }
        }

        return cameraSp;
    }

    public String getString(String name, String defaultValue) {
        return getSp().getString(key(name), defaultValue);
    }

    public void putBoolean(String name, boolean value) {
        getSp().putBoolean(key(name), value);
    }

    public void putInt(String name, int value) {
        getSp().putInt(key(name), value);
    }

    public void putString(String name, String value) {
        getSp().putString(key(name), value);
    }

    public final String key(String key) {
        // Example: name "mute" with device id "abc" gives "muteabc". A null suffix appends the
        // text "null".
        return key + keySuffix;
    }
}

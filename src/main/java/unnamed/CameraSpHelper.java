package unnamed;

import android.content.Context;

import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.camera.sdk.TuyaIPCSdk;
import com.tuya.smart.android.camera.sdk.api.ICameraSp;
import com.tuya.smart.android.camera.sdk.api.ITuyaIPCCore;

public class CameraSpHelper {

    /**
     * Shared by all instances; only the key suffix differs per helper.
     */
    public static volatile ICameraSp cameraSp;

    public String keySuffix;

    /**
     * The context is not kept; the device id becomes the suffix on every key.
     */
    public CameraSpHelper(Context context, String deviceId) {
        keySuffix = deviceId;
    }

    /**
     * clear() does not use the key suffix, so a null id is enough to wipe the whole store.
     */
    public static void clearAll() {
        CameraSpHelper helper = new CameraSpHelper(null, null);
        helper.clear2();
    }

    public static boolean getGlobalBoolean(String s) {
        return PreferencesUtil.getBoolean(s);
    }

    public static String getIpcConfig(String s) {
        // The empty suffix leaves the key unchanged, and the global preference is used as the
        // default.
        CameraSpHelper helper = new CameraSpHelper(null, "");
        return helper.getString2(s + "_ipc_config", PreferencesUtil.getString(s + "_ipc_config"));
    }

    /**
     * Defaults to true when the setting was never written.
     */
    public static boolean isUseDeviceTimeZone() {
        return PreferencesUtil.getBoolean("spu_ipc_use_device_time_zone", true);
    }

    public static void removeGlobal(String s) {
        PreferencesUtil.remove(s);
    }

    public static void putGlobalBoolean(String s, boolean z) {
        PreferencesUtil.set(s, z);
    }

    public static void setUseDeviceTimeZone(boolean z) {
        PreferencesUtil.set("spu_ipc_use_device_time_zone", z);
    }

    public void clear2() {
        getSp().clear();
    }

    public boolean getBoolean2(String str, boolean z) {
        return getSp().getBoolean(key(str), z);
    }

    public int getInt2(String str, int i) {
        return getSp().getInt(key(str), i);
    }

    /**
     * Created lazily once; the store name comes from the camera SDK builder when available.
     */
    public ICameraSp getSp() {
        if (cameraSp == null) {
            synchronized (CameraSpHelper.class) {
                if (cameraSp == null) {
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

    public String getString2(String str, String str2) {
        return getSp().getString(key(str), str2);
    }

    public void putBoolean2(String str, boolean z) {
        getSp().putBoolean(key(str), z);
    }

    public void putInt2(String str, int i) {
        getSp().putInt(key(str), i);
    }

    public void putString2(String str, String str2) {
        getSp().putString(key(str), str2);
    }

    /**
     * With a null suffix, Java concatenation appends the text "null" to the key.
     */
    public final String key(String key) {
        return key + keySuffix;
    }
}

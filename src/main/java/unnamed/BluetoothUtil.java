package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

/**
 * Card ids of the home list: a device's is "dev-" + devId, a group's "group-" + groupId (the
 * prefixes of HomeItemUIBean). The callers reach the same operations under several names.
 */
public class BluetoothUtil {
    public static final String DEVICE_PREFIX = "dev-";
    public static final String GROUP_PREFIX = "group-";

    public static String toDeviceKey(DeviceBean device) {
        return DEVICE_PREFIX + device.getDevId();
    }

    public static String toDeviceUniqueKey(DeviceBean device) {
        return toDeviceKey(device);
    }

    public static boolean isDeviceKey(String key) {
        return key != null && key.startsWith(DEVICE_PREFIX);
    }

    public static boolean isDeviceId(String key) {
        return isDeviceKey(key);
    }

    public static boolean isDevice(String key) {
        return isDeviceKey(key);
    }

    /** The devId inside a device card id; any other text is handed back as it is. */
    public static String toDevId(String key) {
        return isDeviceKey(key) ? key.substring(DEVICE_PREFIX.length()) : key;
    }

    public static String parseDeviceId(String key) {
        return toDevId(key);
    }

    public static String getDeviceId(String key) {
        return toDevId(key);
    }

    public static String getDevId(String key) {
        return toDevId(key);
    }

    public static String getGroupKey(GroupBean group) {
        return GROUP_PREFIX + group.getId();
    }

    public static String getGroupDevId(GroupBean group) {
        return String.valueOf(group.getId());
    }

    public static boolean isGroupKey(String key) {
        return key != null && key.startsWith(GROUP_PREFIX);
    }

    public static boolean isGroupId(String key) {
        return isGroupKey(key);
    }

    public static boolean isGroup(String key) {
        return isGroupKey(key);
    }

    /** The group id inside a group card id, or -1 for any other text. */
    public static long parseGroupId(String key) {
        if (!isGroupKey(key)) {
            return -1L;
        }
        try {
            return Long.parseLong(key.substring(GROUP_PREFIX.length()));
        } catch (NumberFormatException e) {
            return -1L;
        }
    }

    public static long getGroupId(String key) {
        return parseGroupId(key);
    }

    public static boolean isBluetoothEnabled(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager != null ? manager.getAdapter() : null;
        return adapter != null && adapter.isEnabled();
    }

    /** Whether the app holds the Bluetooth permissions. */
    public static boolean hasPermission(android.app.Activity activity) {
        return BlePermissionUtil.hasBluetoothPermissions(activity);
    }
}

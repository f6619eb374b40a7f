package unnamed;

import com.tuya.smart.sdk.bean.DeviceBean;

/** Whether a device (mesh ones included) is reachable. */
public final class BleMeshUtils {
    private BleMeshUtils() {
    }

    public static boolean isOnline(DeviceBean device) {
        return device != null && Boolean.TRUE.equals(device.getIsOnline());
    }
}

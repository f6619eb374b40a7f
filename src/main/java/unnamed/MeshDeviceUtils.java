package unnamed;

import com.tuya.smart.sdk.bean.DeviceBean;

/** The state of BLE mesh devices. */
public final class MeshDeviceUtils {
    private MeshDeviceUtils() {
    }

    /** A mesh device is reached through the mesh: online when the phone reaches it locally or the cloud does. */
    public static boolean isMeshDeviceOnline(DeviceBean deviceBean) {
        return Boolean.TRUE.equals(deviceBean.getIsLocalOnline()) || Boolean.TRUE.equals(deviceBean.getIsOnline());
    }
}

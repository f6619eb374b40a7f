package unnamed;

import com.tuya.smart.homepage.device.list.WiserHomeManager;
import com.tuya.smart.sdk.bean.DeviceBean;

/** Whether a device is hidden: the home page's hidden devices are hidden on the widget too. */
public final class DeviceVisibility {

    public static boolean isHidden(DeviceBean deviceBean) {
        return WiserHomeManager.INSTANCE.getDeviceIds().contains(deviceBean.getDevId());
    }

    private DeviceVisibility() {
    }
}

package unnamed;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * The virtual (demo) devices that a panel can show. A virtual device is kept in the home's data like
 * any other device; its panel reads it here.
 */
public final class VirtualDeviceManager {
    private static final VirtualDeviceManager INSTANCE = new VirtualDeviceManager();

    private VirtualDeviceManager() {
    }

    public static VirtualDeviceManager getInstance() {
        return INSTANCE;
    }

    public DeviceBean getDeviceBean(String devId) {
        return TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
    }
}

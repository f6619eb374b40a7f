package unnamed;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.ITuyaGateway;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

/**
 * Device and group look-ups of the home data cache, and device instances, for panels and lists.
 */
public final class DeviceManager {
    private DeviceManager() {
    }

    public static DeviceBean getDeviceBean(String devId) {
        return TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
    }

    public static GroupBean getGroupBean(long groupId) {
        return TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
    }

    public static GroupBean getGroup(long groupId) {
        return getGroupBean(groupId);
    }

    public static ITuyaDevice newDeviceInstance(String devId) {
        return TuyaHomeSdk.newDeviceInstance(devId);
    }

    public static ITuyaGateway newGatewayInstance(String devId) {
        return TuyaHomeSdk.newGatewayInstance(devId);
    }

    /** The sub-device of the gateway (or mesh) gwId with the node id nodeId. */
    public static DeviceBean getSubDeviceBean(String gwId, String nodeId) {
        return TuyaHomeSdk.getDataInstance().getSubDeviceBeanByNodeId(gwId, nodeId);
    }
}

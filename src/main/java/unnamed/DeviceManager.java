package unnamed;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.ITuyaGateway;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;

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

    /** The devices of the group groupId that the cache holds, or null when the group is unknown. */
    public static List<DeviceBean> getGroupDevices(long groupId) {
        GroupBean group = getGroupBean(groupId);
        if (group == null) {
            return null;
        }
        List<DeviceBean> devices = new ArrayList<>();
        for (String devId : group.getDevIds()) {
            DeviceBean device = getDeviceBean(devId);
            if (device != null) {
                devices.add(device);
            }
        }
        return devices;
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

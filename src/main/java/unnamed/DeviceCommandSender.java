package unnamed;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.Map;

/**
 * Sends a scene action's data points (a JSON object of dp id to value) straight to devices: to one
 * device, or to each member of a group (Wi-Fi, Bluetooth mesh or SIG mesh alike).
 */
public final class DeviceCommandSender {
    private static final String TAG = "DeviceCommandSender";

    private DeviceCommandSender() {
    }

    public static void sendDeviceDps(String devId, String dps) {
        TuyaHomeSdk.newDeviceInstance(devId).publishDps(dps, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                com.tuya.smart.android.common.utils.L.e(TAG, devId + ": " + code + " " + error);
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    public static void sendBlueMeshDps(DeviceBean device, String dps) {
        sendDeviceDps(device.getDevId(), dps);
    }

    public static void sendSigMeshDps(DeviceBean device, String dps) {
        sendDeviceDps(device.getDevId(), dps);
    }

    public static void sendGroupDps(GroupBean group, String dps) {
        if (group.getDeviceBeans() == null) {
            return;
        }
        for (DeviceBean device : group.getDeviceBeans()) {
            sendDeviceDps(device.getDevId(), dps);
        }
    }

    public static void sendMeshGroupDps(GroupBean group, String dps) {
        sendGroupDps(group, dps);
    }

    public static void sendSigMeshGroupDps(GroupBean group, String dps) {
        sendGroupDps(group, dps);
    }

    /** An infrared action names the device that sends it. */
    public static void fillIrParams(String devId, Map<String, Object> params) {
        params.put("devId", devId);
    }
}

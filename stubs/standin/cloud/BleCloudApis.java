// Part of the cloud stand-in: a BLE device put in the account by the app's own flow. Register gives
// the device (known by its uuid, with its product and MAC) a device id in the home, once; activate
// binds it to the signed-in user and answers its id and name.
package standin.cloud;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.bean.DeviceBean;

public final class BleCloudApis {

    private BleCloudApis() {
    }

    private static void signedIn() throws Cloud.Refusal {
        if (Cloud.session() == null) {
            throw new Cloud.Refusal("USER_SESSION_INVALID", "Not signed in");
        }
    }

    static void register() {
        CloudApi.serve("tuya.m.device.register", post -> {
            synchronized (Cloud.class) {
                signedIn();
                HomeBean home = Cloud.home(post.getLongValue("gid"));
                String uuid = post.getString("uuid");
                DeviceBean device = null;
                for (DeviceBean d : home.getDeviceList()) {
                    if (uuid != null && uuid.equals(d.getUuid())) {
                        device = d;
                    }
                }
                if (device == null) {
                    device = new DeviceBean();
                    device.setUuid(uuid);
                    device.setProductId(post.getString("productKey"));
                    device.setMac(post.getString("mac"));
                    device.setName(post.getString("productKey"));
                    Cloud.addDevice(home.getHomeId(), device);
                }
                JSONObject answer = new JSONObject();
                answer.put("devId", device.getDevId());
                return answer;
            }
        });
        CloudApi.serve("tuya.m.device.active", post -> {
            signedIn();
            DeviceBean device = Cloud.device(post.getString("devId"));
            device.setIsOnline(true);
            JSONObject answer = new JSONObject();
            answer.put("devId", device.getDevId());
            answer.put("name", device.getName());
            return answer;
        });
    }
}

// Part of the cloud stand-in: firmware. Firmware that a maker has published for a device (put in by a
// test with offerFirmware; none at start) and the devices of a home that have some.
package standin.cloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class OtaCloudApis {
    private static final Map<String, List<UpgradeInfoBean>> firmware = new HashMap<>();

    private OtaCloudApis() {
    }

    static void reset() {
        firmware.clear();
    }

    /** Publishes new firmware of one module (type) of a device; its release notes are empty text unless given. */
    public static synchronized void offerFirmware(String devId, UpgradeInfoBean info) {
        if (info.getDesc() == null) {
            info.setDesc("");
        }
        firmware.computeIfAbsent(devId, id -> new ArrayList<>()).add(info);
    }

    /** The firmware published for a device and not yet installed. */
    public static synchronized List<UpgradeInfoBean> firmware(String devId) {
        return new ArrayList<>(firmware.getOrDefault(devId, new ArrayList<>()));
    }

    /** A device installed the new firmware of one module (type): it is offered no longer. */
    public static synchronized void install(String devId, int type) {
        List<UpgradeInfoBean> infos = firmware.get(devId);
        if (infos != null) {
            infos.removeIf(info -> info.getType() == type);
        }
    }

    static void register() {
        // The ids of the devices of a home (the owner) that have new firmware.
        CloudApi.serve("tuya.m.upgrade.list", post -> {
            JSONArray ids = new JSONArray();
            for (DeviceBean device : Cloud.home(post.getLongValue("ownerId")).getDeviceList()) {
                List<UpgradeInfoBean> infos = firmware.get(device.getDevId());
                if (infos != null && !infos.isEmpty()) {
                    ids.add(device.getDevId());
                }
            }
            return ids;
        });
        CloudApi.serve("tuya.m.device.upgrade.home.list", post -> {
            JSONArray list = new JSONArray();
            for (DeviceBean device : Cloud.home(post.getLongValue("gid")).getDeviceList()) {
                List<UpgradeInfoBean> infos = firmware.get(device.getDevId());
                if (infos != null && !infos.isEmpty()) {
                    JSONObject item = new JSONObject();
                    item.put("devId", device.getDevId());
                    item.put("name", device.getName());
                    item.put("icon", device.getIconUrl());
                    item.put("upgradeList", JSON.toJSON(infos));
                    list.add(item);
                }
            }
            JSONObject answer = new JSONObject();
            answer.put("status", true);
            answer.put("list", list);
            return answer;
        });
    }
}

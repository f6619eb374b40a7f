// Part of the cloud stand-in: the door locks a doorbell may open remotely. The locks offered are
// the devices of the doorbell's home in a lock category ("ms", "videolock"); the bound ones are
// kept per doorbell, none at start.
package standin.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class DoorbellCloudApis {
    private static final Map<String, List<String>> bound = new HashMap<>();

    private DoorbellCloudApis() {
    }

    static synchronized void reset() {
        bound.clear();
    }

    private static List<DeviceBean> locksBeside(String doorbellId) throws Cloud.Refusal {
        Cloud.device(doorbellId);
        for (HomeBean home : Cloud.homes()) {
            List<DeviceBean> devices = home.getDeviceList();
            if (devices != null && devices.stream().anyMatch(d -> doorbellId.equals(d.getDevId()))) {
                List<DeviceBean> locks = new ArrayList<>();
                for (DeviceBean d : devices) {
                    if ("ms".equals(d.getCategory()) || "videolock".equals(d.getCategory())) {
                        locks.add(d);
                    }
                }
                return locks;
            }
        }
        throw new Cloud.Refusal("DEVICE_NOT_EXISTS", "The doorbell is in none of the user's homes");
    }

    static void register() {
        CloudApi.serve("tuya.m.ipc.doorbell.lock.list", post -> {
            String doorbellId = post.getString("devId");
            JSONArray list = new JSONArray();
            synchronized (DoorbellCloudApis.class) {
                List<String> ids = bound.getOrDefault(doorbellId, new ArrayList<>());
                for (DeviceBean lock : locksBeside(doorbellId)) {
                    JSONObject item = new JSONObject();
                    item.put("devId", lock.getDevId());
                    item.put("name", lock.getName());
                    item.put("bind", ids.contains(lock.getDevId()));
                    list.add(item);
                }
            }
            return list;
        });
        CloudApi.serve("tuya.m.ipc.doorbell.lock.bind", post -> {
            String doorbellId = post.getString("devId");
            String lockIds = post.getString("lockIds");
            List<String> ids = lockIds == null || lockIds.isEmpty() ? new ArrayList<>() : Arrays.asList(lockIds.split(","));
            List<String> locks = new ArrayList<>();
            for (DeviceBean lock : locksBeside(doorbellId)) {
                locks.add(lock.getDevId());
            }
            if (!locks.containsAll(ids)) {
                throw new Cloud.Refusal("LOCK_NOT_EXISTS", "A lock is not beside the doorbell");
            }
            synchronized (DoorbellCloudApis.class) {
                bound.put(doorbellId, new ArrayList<>(ids));
            }
            return true;
        });
    }
}

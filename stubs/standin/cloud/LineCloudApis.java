// Part of the cloud stand-in: LINE Notify per user. Binding answers an authorization page on the
// stand-in's host (LINE itself is not rebuilt); authorize() is what LINE's callback does once the
// user agrees there. The devices whose alerts go to LINE are the ones the app submitted.
package standin.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class LineCloudApis {
    private static final Set<String> bound = new HashSet<>();
    private static final Map<String, String> pending = new HashMap<>();
    private static final Map<String, List<String>> pushDevices = new HashMap<>();

    private LineCloudApis() {
    }

    static void reset() {
        bound.clear();
        pending.clear();
        pushDevices.clear();
    }

    /** LINE's callback for an authorization that the user agreed to: the user of its state is bound. */
    public static synchronized void authorize(String state) throws Cloud.Refusal {
        String uid = pending.remove(state);
        if (uid == null) {
            throw new Cloud.Refusal("LINE_STATE_INVALID", "Unknown authorization state");
        }
        bound.add(uid);
    }

    static void register() {
        CloudApi.serve("tuya.m.line.notify.bind", post -> {
            String uid = Cloud.currentUser().getUid();
            String state = UUID.randomUUID().toString();
            synchronized (LineCloudApis.class) {
                pending.put(state, uid);
            }
            return URI.create(TuyaSmartNetWork.getServiceHostUrl()).resolve("line/notify/authorize?state=" + state
                    + "&redirect_uri=" + URLEncoder.encode(String.valueOf(post.getString("nativeUrl")), StandardCharsets.UTF_8)).toString();
        });
        CloudApi.serve("tuya.m.line.notify.status.get", post -> isBound());
        CloudApi.serve("tuya.m.line.notify.status.sync", post -> isBound());
        CloudApi.serve("tuya.m.line.notify.device.submit", post -> {
            List<String> devIds = new ArrayList<>();
            for (Object devId : JSONArray.parseArray(post.getString("devIds"))) {
                devIds.add(Cloud.device(String.valueOf(devId)).getDevId());
            }
            synchronized (LineCloudApis.class) {
                pushDevices.put(Cloud.currentUser().getUid(), devIds);
            }
            return true;
        });
        // All the user's LINE push devices, or those of the home given.
        CloudApi.serve("tuya.m.line.notify.device.list", post -> {
            JSONArray list = new JSONArray();
            List<String> devIds;
            synchronized (LineCloudApis.class) {
                devIds = new ArrayList<>(pushDevices.getOrDefault(Cloud.currentUser().getUid(), new ArrayList<>()));
            }
            for (String devId : devIds) {
                DeviceBean device = Cloud.cachedDevice(devId);
                long homeId = Cloud.homeOfDevice(devId);
                if (device != null && (!post.containsKey("homeId") || post.getLongValue("homeId") == homeId)) {
                    JSONObject row = new JSONObject();
                    row.put("devId", devId);
                    row.put("name", device.getName());
                    row.put("homeId", homeId);
                    list.add(row);
                }
            }
            return list;
        });
    }

    private static synchronized boolean isBound() throws Cloud.Refusal {
        return bound.contains(Cloud.currentUser().getUid());
    }
}

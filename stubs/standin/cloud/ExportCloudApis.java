// Part of the cloud stand-in: the export of a user's device data by email. The cloud lists a home's
// devices and the data it holds of each, mails a code to the address (a test reads it with
// lastCode), checks it, and takes the export of the chosen devices for a checked address; a user
// has `limit` exports (3 unless a test sets it). Nothing at start.
package standin.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public final class ExportCloudApis {
    private static final Map<String, String> codes = new HashMap<>();
    private static final Set<String> checked = new HashSet<>();
    private static final List<String> exports = new ArrayList<>();
    private static final List<String> takers = new ArrayList<>();
    private static final Random random = new Random();
    private static int limit = 3;

    private ExportCloudApis() {
    }

    static void reset() {
        codes.clear();
        checked.clear();
        exports.clear();
        takers.clear();
        limit = 3;
    }

    /** How many exports a user may take. */
    public static synchronized void setLimit(int exportsPerUser) {
        limit = exportsPerUser;
    }

    /** The code last mailed to the address, or null. */
    public static synchronized String lastCode(String email) {
        return codes.get(email);
    }

    /** The exports taken so far, each "email:devId,devId". */
    public static synchronized List<String> exports() {
        return new ArrayList<>(exports);
    }

    private static String key(String email) throws Cloud.Refusal {
        return Cloud.currentUser().getUid() + ":" + email;
    }

    private static JSONObject preview(DeviceBean device) {
        JSONObject bean = new JSONObject();
        bean.put("devId", device.getDevId());
        bean.put("name", device.getName());
        bean.put("activeTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(device.getTime() * 1000)));
        bean.put("mac", device.getMac());
        bean.put("status", device.getIsOnline() ? "online" : "offline");
        bean.put("firmwareVersion", device.getVerSw());
        JSONArray dps = new JSONArray();
        if (device.getSchemaMap() != null) {
            for (SchemaBean schema : device.getSchemaMap().values()) {
                Object value = device.getDps() == null ? null : device.getDps().get(schema.getId());
                String name = device.getDpName() == null ? null : device.getDpName().get(schema.getId());
                JSONObject dp = new JSONObject();
                dp.put("dpCode", schema.getCode());
                dp.put("dpName", name != null ? name : schema.getName());
                dp.put("dpStatus", value == null ? "" : String.valueOf(value));
                dps.add(dp);
            }
        }
        bean.put("dps", dps);
        return bean;
    }

    static void register() {
        CloudApi.serve("m.life.app.privacy.export.device.relation.list", post -> {
            JSONArray list = new JSONArray();
            for (DeviceBean device : Cloud.home(post.getLongValue("homeId")).getDeviceList()) {
                RoomBean room = Cloud.roomOfDevice(device.getDevId());
                JSONObject bean = new JSONObject();
                bean.put("devId", device.getDevId());
                bean.put("devName", device.getName());
                bean.put("roomId", room == null ? null : String.valueOf(room.getRoomId()));
                bean.put("devIcon", device.getIconUrl());
                bean.put("productId", device.getProductId());
                list.add(bean);
            }
            return list;
        });
        CloudApi.serve("m.life.app.privacy.export.device.preview.list", post -> {
            JSONArray list = new JSONArray();
            for (Object o : JSONArray.parseArray(JSONArray.toJSONString(post.get("devIdList")))) {
                list.add(preview(Cloud.device(String.valueOf(o))));
            }
            return list;
        });
        CloudApi.serve("m.life.app.privacy.export.device.times.get",
                post -> limit - Collections.frequency(takers, Cloud.currentUser().getUid()));
        CloudApi.serve("m.life.app.privacy.export.device.code.email.send", post -> {
            String email = post.getString("email");
            key(email);
            codes.put(email, String.format("%06d", random.nextInt(1000000)));
            return true;
        });
        CloudApi.serve("m.life.app.privacy.export.device.code.email.validate", post -> {
            String email = post.getString("email");
            String code = codes.get(email);
            if (code == null || !code.equals(post.getString("code"))) {
                throw new Cloud.Refusal("VERIFY_CODE_ERROR", "The verification code is wrong");
            }
            checked.add(key(email));
            return true;
        });
        CloudApi.serve("m.life.app.privacy.export.device.submit", post -> {
            String email = post.getString("email");
            if (!checked.contains(key(email))) {
                throw new Cloud.Refusal("EMAIL_NOT_VERIFIED", "The email address is not verified");
            }
            List<String> devIds = new ArrayList<>();
            for (Object o : JSONArray.parseArray(JSONArray.toJSONString(post.get("devIdList")))) {
                devIds.add(Cloud.device(String.valueOf(o)).getDevId());
            }
            String uid = Cloud.currentUser().getUid();
            if (Collections.frequency(takers, uid) >= limit) {
                throw new Cloud.Refusal("EXPORT_LIMIT_REACHED", "No exports are left");
            }
            takers.add(uid);
            exports.add(email + ":" + String.join(",", devIds));
            return true;
        });
    }
}

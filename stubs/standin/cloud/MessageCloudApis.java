// Part of the cloud stand-in: the messages of each user (alarms, home and notification messages),
// kept in memory, none at start. A message comes from a device or the cloud itself, so a test
// sends it with send() (a camera's detection with sendCameraDetection); the app reads, marks and
// deletes them through the message APIs.
package standin.cloud;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.sdk.bean.message.DeviceAlarmNotDisturbVO;
import com.tuya.smart.sdk.bean.message.MessageType;

import com.alibaba.fastjson.JSONArray;
import com.tuya.smart.home.sdk.bean.HomeBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public final class MessageCloudApis {

    /** One message of a user's box. */
    public static final class Message {
        public final long id;
        public final String uid;
        public final int msgType;
        public final String msgSrcId;
        public final String content;
        public final long time = System.currentTimeMillis();
        public boolean read;
        /** A camera's detection message: what the camera detected (e.g. "ipc_motion"); null for the others. */
        public String msgCode;

        Message(long id, String uid, int msgType, String msgSrcId, String content) {
            this.id = id;
            this.uid = uid;
            this.msgType = msgType;
            this.msgSrcId = msgSrcId;
            this.content = content;
        }
    }

    private static final List<Message> messages = new ArrayList<>();
    private static long nextId = 1;

    private MessageCloudApis() {
    }

    static void reset() {
        messages.clear();
        dnd.clear();
        dndOn.clear();
        privacy.clear();
    }

    /** Each user's privacy authorizations, by kind. */
    private static final java.util.Map<String, java.util.Map<com.tuya.smart.sdk.bean.privacy.AuthorizationType, Boolean>> privacy = new java.util.HashMap<>();

    public static synchronized void setPrivacy(java.util.Map<com.tuya.smart.sdk.bean.privacy.AuthorizationType, Boolean> statusMap) throws Cloud.Refusal {
        privacy.computeIfAbsent(Cloud.currentUser().getUid(), k -> new java.util.EnumMap<>(com.tuya.smart.sdk.bean.privacy.AuthorizationType.class)).putAll(statusMap);
    }

    /** The logged-in user's privacy authorizations, or null while the user has chosen none. */
    public static synchronized java.util.Map<com.tuya.smart.sdk.bean.privacy.AuthorizationType, Boolean> privacy() throws Cloud.Refusal {
        java.util.Map<com.tuya.smart.sdk.bean.privacy.AuthorizationType, Boolean> map = privacy.get(Cloud.currentUser().getUid());
        return map == null ? null : new java.util.EnumMap<>(map);
    }

    /** Each user's do-not-disturb periods for device alarms, and the users whose switch is on. */
    private static final java.util.Map<String, List<DeviceAlarmNotDisturbVO>> dnd = new java.util.HashMap<>();
    private static final java.util.Set<String> dndOn = new java.util.HashSet<>();

    private static List<DeviceAlarmNotDisturbVO> dndOf(String uid) {
        return dnd.computeIfAbsent(uid, k -> new ArrayList<>());
    }

    private static DeviceAlarmNotDisturbVO copy(DeviceAlarmNotDisturbVO p) {
        DeviceAlarmNotDisturbVO c = new DeviceAlarmNotDisturbVO();
        c.setId(p.getId());
        c.setStartTime(p.getStartTime());
        c.setEndTime(p.getEndTime());
        c.setLoops(p.getLoops());
        return c;
    }

    private static void require(boolean ok, String code, String message) throws Cloud.Refusal {
        if (!ok) {
            throw new Cloud.Refusal(code, message);
        }
    }

    public static synchronized ArrayList<DeviceAlarmNotDisturbVO> dndList() throws Cloud.Refusal {
        ArrayList<DeviceAlarmNotDisturbVO> list = new ArrayList<>();
        for (DeviceAlarmNotDisturbVO p : dndOf(Cloud.currentUser().getUid())) {
            list.add(copy(p));
        }
        return list;
    }

    /** Keeps a new period (id 0) or replaces the user's period of that id; times are "HH:mm", loops seven 0/1. */
    public static synchronized DeviceAlarmNotDisturbVO saveDnd(DeviceAlarmNotDisturbVO period) throws Cloud.Refusal {
        List<DeviceAlarmNotDisturbVO> list = dndOf(Cloud.currentUser().getUid());
        String time = "([01]\\d|2[0-3]):[0-5]\\d";
        require(period.getStartTime() != null && period.getStartTime().matches(time)
                && period.getEndTime() != null && period.getEndTime().matches(time), "PARAM_ILLEGAL", "Times are HH:mm");
        require(period.getLoops() != null && period.getLoops().matches("[01]{7}") && period.getLoops().contains("1"),
                "PARAM_ILLEGAL", "No day chosen");
        DeviceAlarmNotDisturbVO kept = copy(period);
        if (period.getId() == 0) {
            kept.setId(nextId++);
            list.add(kept);
        } else {
            int i = 0;
            while (i < list.size() && list.get(i).getId() != period.getId()) {
                i++;
            }
            require(i < list.size(), "DND_NOT_EXIST", "No such period");
            list.set(i, kept);
        }
        return copy(kept);
    }

    public static synchronized void removeDnd(long id) throws Cloud.Refusal {
        require(dndOf(Cloud.currentUser().getUid()).removeIf(p -> p.getId() == id), "DND_NOT_EXIST", "No such period");
    }

    public static synchronized boolean dndEnabled() throws Cloud.Refusal {
        return dndOn.contains(Cloud.currentUser().getUid());
    }

    public static synchronized void setDndEnabled(boolean on) throws Cloud.Refusal {
        String uid = Cloud.currentUser().getUid();
        if (on) {
            dndOn.add(uid);
        } else {
            dndOn.remove(uid);
        }
    }

    /** Sends a message of the type to the logged-in user, from the source (a device id or ""). */
    public static synchronized Message send(MessageType type, String srcId, String content) throws Cloud.Refusal {
        Message m = new Message(nextId++, Cloud.currentUser().getUid(), type.getValue(), srcId, content);
        messages.add(m);
        return m;
    }

    /** A camera of the logged-in user's detects something (msgCode) and sends its alarm message. */
    public static synchronized Message sendCameraDetection(String devId, String msgCode, String content) throws Cloud.Refusal {
        Cloud.device(devId);
        Message m = new Message(nextId++, Cloud.currentUser().getUid(), MessageType.MSG_REPORT.getValue(), devId, content);
        m.msgCode = msgCode;
        messages.add(m);
        return m;
    }

    /** The user's detection messages of the camera (msgSrcId; the camera SDK asks them as msgType 4), newest first. */
    private static synchronized List<Message> detections(String devId) throws Cloud.Refusal {
        Cloud.device(devId);
        String uid = Cloud.currentUser().getUid();
        List<Message> found = new ArrayList<>();
        for (Message m : messages) {
            if (m.uid.equals(uid) && m.msgCode != null && m.msgSrcId.equals(devId)) {
                found.add(0, m);
            }
        }
        return found;
    }

    private static synchronized boolean unread(String uid, int msgType) {
        for (Message m : messages) {
            if (m.uid.equals(uid) && !m.read && (msgType == 0 || m.msgType == msgType)) {
                return true;
            }
        }
        return false;
    }

    /** The user's messages of the type (and of the source, when one is given), newest first. */
    private static synchronized JSONObject list(JSONObject post) throws Cloud.Refusal {
        String uid = Cloud.currentUser().getUid();
        String srcId = post.getString("msgSrcId");
        List<Message> box = new ArrayList<>();
        for (Message m : messages) {
            if (m.uid.equals(uid) && m.msgType == post.getIntValue("msgType") && (srcId == null || srcId.equals(m.msgSrcId))) {
                box.add(0, m);
            }
        }
        int offset = Math.min(post.getIntValue("offset"), box.size());
        int end = Math.min(offset + post.getIntValue("limit"), box.size());
        JSONArray datas = new JSONArray();
        for (Message m : box.subList(offset, end)) {
            JSONObject bean = new JSONObject();
            bean.put("id", String.valueOf(m.id));
            bean.put("msgSrcId", m.msgSrcId);
            bean.put("time", m.time);
            bean.put("dateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(m.time)));
            bean.put("msgTypeContent", m.content);
            bean.put("hasNotRead", !m.read);
            datas.add(bean);
        }
        JSONObject answer = new JSONObject();
        answer.put("datas", datas);
        answer.put("totalCount", box.size());
        return answer;
    }

    /** Whether the comma-joined ids or source ids name the message; when neither is given, all of the type. */
    private static boolean picked(Message m, JSONObject post) {
        String ids = post.getString("ids");
        String srcIds = post.getString("msgSrcIds");
        if (ids == null && srcIds == null) {
            return m.msgType == post.getIntValue("msgType");
        }
        return (ids != null && Arrays.asList(ids.split(",")).contains(String.valueOf(m.id)))
                || (srcIds != null && Arrays.asList(srcIds.split(",")).contains(m.msgSrcId));
    }

    private static JSONObject group(long homeId) throws Cloud.Refusal {
        HomeBean home = Cloud.home(homeId);
        JSONObject answer = new JSONObject();
        answer.put("id", home.getHomeId());
        answer.put("name", home.getName());
        return answer;
    }

    static void register() {
        CloudApi.serve("tuya.m.msg.list", MessageCloudApis::list);
        CloudApi.serve("tuya.m.msg.remove", post -> {
            String uid = Cloud.currentUser().getUid();
            synchronized (MessageCloudApis.class) {
                for (Iterator<Message> it = messages.iterator(); it.hasNext(); ) {
                    Message m = it.next();
                    if (m.uid.equals(uid) && picked(m, post)) {
                        it.remove();
                    }
                }
            }
            return true;
        });
        CloudApi.serve("tuya.m.msg.read.batch", post -> {
            String uid = Cloud.currentUser().getUid();
            synchronized (MessageCloudApis.class) {
                for (Message m : messages) {
                    if (m.uid.equals(uid) && picked(m, post)) {
                        m.read = true;
                    }
                }
            }
            return true;
        });
        // The home that holds a device or a scene.
        CloudApi.serve("tuya.m.location.get.by.device", post -> group(Cloud.homeOfDevice(post.getString("devId"))));
        CloudApi.serve("tuya.m.location.get.by.scene", post -> {
            Long homeId = SceneCloud.homeOfScene(post.getString("sceneId"));
            return group(homeId == null ? 0 : homeId);
        });
        // Which boxes hold unread messages.
        CloudApi.serve("tuya.m.msg.new", post -> {
            String uid = Cloud.currentUser().getUid();
            JSONObject answer = new JSONObject();
            answer.put("alarm", unread(uid, MessageType.MSG_REPORT.getValue()));
            answer.put("family", unread(uid, MessageType.MSG_FAMILY.getValue()));
            answer.put("notification", unread(uid, MessageType.MSG_NOTIFY.getValue()));
            return answer;
        });
        CloudApi.serve("tuya.m.user.msg.new", post -> unread(Cloud.currentUser().getUid(), 0));
        // A camera's detection messages: the kinds it has sent (one class a code), those of a time span
        // (seconds) and of the codes asked, and the days of a month ("yyyy-M") in a UTC offset that have some.
        CloudApi.serve("tuya.m.ipc.msg.sort.tag.get", post -> {
            JSONArray classes = new JSONArray();
            java.util.Set<String> codes = new java.util.LinkedHashSet<>();
            for (Message m : detections(post.getString("devId"))) {
                if (codes.add(m.msgCode)) {
                    JSONObject kind = new JSONObject();
                    kind.put("describe", m.msgCode);
                    kind.put("msgCode", new JSONArray(java.util.Collections.singletonList(m.msgCode)));
                    classes.add(kind);
                }
            }
            return classes;
        });
        CloudApi.serve("tuya.m.msg.list.by.json", post -> {
            JSONObject ask = JSONObject.parseObject(post.getString("json"));
            JSONArray asked = ask.getJSONArray("msgCodes");
            List<Message> found = new ArrayList<>();
            for (Message m : detections(ask.getString("msgSrcId"))) {
                long second = m.time / 1000;
                if (second >= ask.getLongValue("startTime") && second <= ask.getLongValue("endTime")
                        && (asked == null || asked.contains(m.msgCode))) {
                    found.add(m);
                }
            }
            int offset = Math.min(ask.getIntValue("offset"), found.size());
            JSONArray datas = new JSONArray();
            for (Message m : found.subList(offset, Math.min(offset + ask.getIntValue("limit"), found.size()))) {
                JSONObject bean = new JSONObject();
                bean.put("id", String.valueOf(m.id));
                bean.put("msgSrcId", m.msgSrcId);
                bean.put("msgCode", m.msgCode);
                bean.put("time", m.time / 1000);
                bean.put("msgContent", m.content);
                datas.add(bean);
            }
            JSONObject answer = new JSONObject();
            answer.put("datas", datas);
            answer.put("totalCount", found.size());
            return answer;
        });
        CloudApi.serve("tuya.m.msg.days.by.json", post -> {
            JSONObject ask = JSONObject.parseObject(post.getString("json"));
            java.time.ZoneOffset zone = java.time.ZoneOffset.of(ask.getString("timeZone"));
            java.util.TreeSet<String> days = new java.util.TreeSet<>();
            for (Message m : detections(ask.getString("msgSrcId"))) {
                java.time.LocalDate day = java.time.Instant.ofEpochMilli(m.time).atOffset(zone).toLocalDate();
                if ((day.getYear() + "-" + day.getMonthValue()).equals(ask.getString("month"))) {
                    days.add(String.format("%02d", day.getDayOfMonth()));
                }
            }
            return new JSONArray(new ArrayList<>(days));
        });
        CloudApi.serve("tuya.m.msg.read.all", post -> {
            String uid = Cloud.currentUser().getUid();
            synchronized (MessageCloudApis.class) {
                for (Message m : messages) {
                    if (m.uid.equals(uid) && m.msgType == post.getIntValue("msgType")) {
                        m.read = true;
                    }
                }
            }
            return true;
        });
    }
}

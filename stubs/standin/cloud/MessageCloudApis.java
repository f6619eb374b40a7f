// Part of the cloud stand-in: the messages of each user (alarms, home and notification messages),
// kept in memory, none at start. A message comes from a device or the cloud itself, so a test
// sends it with send(); the app reads, marks and deletes them through the message APIs.
package standin.cloud;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.sdk.bean.message.MessageType;

import java.util.ArrayList;
import java.util.List;

public final class MessageCloudApis {

    /** One message of a user's box. */
    public static final class Message {
        public final long id;
        public final String uid;
        public final int msgType;
        public final String msgSrcId;
        public final String content;
        public boolean read;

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
    }

    /** Sends a message of the type to the logged-in user, from the source (a device id or ""). */
    public static synchronized Message send(MessageType type, String srcId, String content) throws Cloud.Refusal {
        Message m = new Message(nextId++, Cloud.currentUser().getUid(), type.getValue(), srcId, content);
        messages.add(m);
        return m;
    }

    private static synchronized boolean unread(String uid, int msgType) {
        for (Message m : messages) {
            if (m.uid.equals(uid) && !m.read && (msgType == 0 || m.msgType == msgType)) {
                return true;
            }
        }
        return false;
    }

    static void register() {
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

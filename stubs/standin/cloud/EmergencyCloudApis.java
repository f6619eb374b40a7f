// Part of the cloud stand-in: the emergency contacts of each home (list, add, update, delete, order)
// and the home's members offered as contacts.
package standin.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.home.sdk.bean.MemberBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class EmergencyCloudApis {
    private static final Map<Long, List<JSONObject>> contacts = new HashMap<>();
    private static int lastId;

    private EmergencyCloudApis() {
    }

    static synchronized void reset() {
        contacts.clear();
        lastId = 0;
    }

    private static synchronized List<JSONObject> of(long homeId) throws Cloud.Refusal {
        Cloud.home(homeId);
        return contacts.computeIfAbsent(homeId, k -> new ArrayList<>());
    }

    private static JSONObject find(List<JSONObject> list, int id) throws Cloud.Refusal {
        for (JSONObject c : list) {
            if (c.getIntValue("id") == id) return c;
        }
        throw new Cloud.Refusal("CONTACT_NOT_EXISTS", "The contact does not exist");
    }

    private static void fill(JSONObject contact, JSONObject post) throws Cloud.Refusal {
        for (String key : new String[]{"phone", "email", "firstName", "lastName", "areaCode"}) {
            if (post.containsKey(key)) contact.put(key, post.getString(key));
        }
        if (post.containsKey("sequence")) contact.put("sequence", post.getIntValue("sequence"));
        if (contact.getString("phone") == null || contact.getString("phone").isEmpty()) {
            throw new Cloud.Refusal("PHONE_IS_EMPTY", "The phone number is empty");
        }
        contact.put("name", contact.getString("firstName") + " " + contact.getString("lastName"));
    }

    /** The home's contacts in their order, one "name phone" line each (for a dispatched alarm). */
    static synchronized List<String> lines(long homeId) throws Cloud.Refusal {
        List<JSONObject> list = new ArrayList<>(of(homeId));
        list.sort((a, b) -> Integer.compare(a.getIntValue("sequence"), b.getIntValue("sequence")));
        List<String> lines = new ArrayList<>();
        for (JSONObject c : list) lines.add(c.getString("name") + " " + c.getString("phone"));
        return lines;
    }

    static void register() {
        CloudApi.serve("tuya.m.security.emergency.contact.list", post -> {
            List<JSONObject> list = new ArrayList<>(of(post.getLongValue("gid")));
            list.sort((a, b) -> Integer.compare(a.getIntValue("sequence"), b.getIntValue("sequence")));
            return new JSONArray(new ArrayList<>(list));
        });
        CloudApi.serve("tuya.m.security.emergency.contact.add", post -> {
            List<JSONObject> list = of(post.getLongValue("gid"));
            JSONObject contact = new JSONObject();
            fill(contact, post);
            synchronized (EmergencyCloudApis.class) {
                contact.put("id", ++lastId);
                list.add(contact);
            }
            return contact;
        });
        CloudApi.serve("tuya.m.security.emergency.contact.update", post -> {
            fill(find(of(post.getLongValue("gid")), post.getIntValue("id")), post);
            return true;
        });
        CloudApi.serve("tuya.m.security.emergency.contact.delete", post -> {
            List<JSONObject> list = of(post.getLongValue("gid"));
            for (Object id : post.getJSONArray("ids")) {
                list.remove(find(list, Integer.parseInt(String.valueOf(id))));
            }
            return true;
        });
        // The order the user gave: each contact's new sequence.
        CloudApi.serve("tuya.m.security.emergency.contact.sort", post -> {
            List<JSONObject> list = of(post.getLongValue("gid"));
            for (Object o : JSONArray.parseArray(post.getString("contacts"))) {
                JSONObject given = (JSONObject) o;
                find(list, given.getIntValue("id")).put("sequence", given.getIntValue("sequence"));
            }
            return true;
        });
        // The home's members, as contacts that may be added: an account with "@" is an email, else a phone.
        CloudApi.serve("tuya.m.security.emergency.member.list", post -> {
            JSONArray list = new JSONArray();
            for (MemberBean m : Cloud.members(post.getLongValue("gid"))) {
                JSONObject c = new JSONObject();
                c.put("id", (int) m.getMemberId());
                c.put("name", m.getNickName());
                String account = m.getAccount();
                c.put(account != null && account.contains("@") ? "email" : "phone", account);
                list.add(c);
            }
            return list;
        });
    }
}

// Part of the cloud stand-in: the IoT SIM cards of devices and the value-added service domains.
// Empty at start; a card or a domain is put in by a test (the carrier's side is not rebuilt).
package standin.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class IotCardCloud {
    private static final Map<String, JSONObject> cards = new HashMap<>();
    private static final Map<String, String> domains = new LinkedHashMap<>();

    private IotCardCloud() {
    }

    static synchronized void reset() {
        cards.clear();
        domains.clear();
    }

    /** Gives a device a SIM card. */
    public static synchronized void addCard(String devId, String iccid, boolean v2, boolean realNameAuthed) {
        JSONObject card = new JSONObject();
        card.put("iccid", iccid);
        card.put("v2", v2);
        card.put("authed", realNameAuthed);
        cards.put(devId, card);
    }

    /** Offers a value-added service's pages under a domain. */
    public static synchronized void addValueAddedDomain(String key, String appDomain) {
        domains.put(key, appDomain);
    }

    private static synchronized JSONObject card(JSONObject post) throws Cloud.Refusal {
        String devId = post.getString("devId");
        Cloud.device(devId);
        JSONObject card = cards.get(devId);
        if (card == null) {
            throw new Cloud.Refusal("IOT_CARD_NOT_EXISTS", "The device has no SIM card");
        }
        return card;
    }

    static void register() {
        CloudApi.serve("tuya.m.iot.card.v2.check", post -> card(post).getBooleanValue("v2"));
        CloudApi.serve("tuya.m.iot.card.info", post -> {
            JSONObject info = new JSONObject();
            info.put("iccid", card(post).getString("iccid"));
            return info;
        });
        CloudApi.serve("tuya.m.iot.card.realname.auth", post -> {
            JSONObject auth = new JSONObject();
            auth.put("authed", card(post).getBooleanValue("authed"));
            return auth;
        });
        CloudApi.serve("tuya.m.value.added.urls", post -> {
            Cloud.currentUser();
            JSONArray list = new JSONArray();
            synchronized (IotCardCloud.class) {
                for (Map.Entry<String, String> e : domains.entrySet()) {
                    JSONObject url = new JSONObject();
                    url.put("key", e.getKey());
                    url.put("appDomain", e.getValue());
                    list.add(url);
                }
            }
            return list;
        });
    }
}

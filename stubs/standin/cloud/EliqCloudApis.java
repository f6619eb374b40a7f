// Part of the cloud stand-in: the Eliq energy-insight service of each home (a third-party energy
// service). A home has none at start; a test subscribes it with subscribe(). The app lists the
// homes' service states and may stop the service: a stop is pending (1) until the app asks for its
// state, then done (2); a home without the service fails (3). The third-party integration
// catalogue of the app is empty.
package standin.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.home.sdk.bean.HomeBean;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class EliqCloudApis {
    /** activeStatus per home: 1 subscribed. */
    private static final Map<Long, Integer> status = new HashMap<>();
    /** Homes whose stop was asked for and is still pending. */
    private static final Set<Long> stopping = new HashSet<>();
    /** The app's third-party integration catalogue: empty unless a test puts entries in. */
    private static final JSONArray integrations = new JSONArray();

    private EliqCloudApis() {
    }

    static void reset() {
        status.clear();
        stopping.clear();
        integrations.clear();
    }

    /** Puts a third-party integration into the app's catalogue. */
    public static synchronized void addIntegration(String group, String remark, String attributeKey, String url) {
        JSONObject o = new JSONObject();
        o.put("group", group);
        o.put("remark", remark);
        o.put("attributeKey", attributeKey);
        o.put("url", url);
        integrations.add(o);
    }

    /** Whether the home has the service. */
    public static synchronized boolean subscribed(long homeId) {
        return Integer.valueOf(1).equals(status.get(homeId));
    }

    private static JSONArray stopStates(String homeIds, boolean start) throws Cloud.Refusal {
        JSONArray list = new JSONArray();
        for (String id : homeIds == null ? new String[0] : homeIds.split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            long homeId = Long.parseLong(id.trim());
            Cloud.home(homeId);
            int state;
            synchronized (EliqCloudApis.class) {
                if (start && subscribed(homeId)) {
                    stopping.add(homeId);
                    state = 1;
                } else if (!start && stopping.remove(homeId)) {
                    status.remove(homeId);
                    state = 2;
                } else {
                    state = start ? 3 : (status.containsKey(homeId) ? 3 : 2);
                }
            }
            JSONObject o = new JSONObject();
            o.put("homeId", homeId);
            o.put("status", state);
            list.add(o);
        }
        return list;
    }

    public static synchronized void subscribe(long homeId) {
        status.put(homeId, 1);
    }

    private static JSONObject state(long homeId) {
        JSONObject o = new JSONObject();
        o.put("homeId", homeId);
        o.put("activeStatus", status.get(homeId));
        return o;
    }

    static void register() {
        CloudApi.serve("tuya.m.solution.eliq.conditions.list", post -> {
            JSONArray list = new JSONArray();
            for (HomeBean home : Cloud.homes()) {
                if (status.containsKey(home.getHomeId())) {
                    list.add(state(home.getHomeId()));
                }
            }
            // As read off the wire: numbers that fit an int are ints.
            return JSONArray.parseArray(list.toJSONString());
        });
        // The home's energy insight is set up (condition 1) while it has the service, else 0.
        CloudApi.serve("tuya.m.solution.eliq.conditions.get", post -> {
            long homeId = post.getLongValue("homeId");
            Cloud.home(homeId);
            return new JSONObject().fluentPut("condition", subscribed(homeId) ? 1 : 0);
        });
        CloudApi.serve("m.life.solution.eliq.service.close.async", post -> stopStates(post.getString("homeIds"), true));
        CloudApi.serve("m.life.solution.eliq.service.close.status", post -> stopStates(post.getString("homeIds"), false));
        CloudApi.serve("tuya.m.app.third.party.info", post -> {
            Cloud.currentUser();
            synchronized (EliqCloudApis.class) {
                return JSONArray.parseArray(integrations.toJSONString());
            }
        });
    }
}

// Part of the cloud stand-in: the Eliq energy-insight service of each home (a third-party energy
// service). A home has none at start; a test subscribes it with subscribe(). The app lists the
// homes' service states. The third-party integration catalogue of the app is empty.
package standin.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.home.sdk.bean.HomeBean;

import java.util.HashMap;
import java.util.Map;

public final class EliqCloudApis {
    /** activeStatus per home: 1 subscribed. */
    private static final Map<Long, Integer> status = new HashMap<>();

    private EliqCloudApis() {
    }

    static void reset() {
        status.clear();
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
        CloudApi.serve("tuya.m.app.third.party.info", post -> {
            Cloud.currentUser();
            return new JSONArray();
        });
    }
}

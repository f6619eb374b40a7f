// Part of the cloud stand-in: the add-device catalog. The products that makers have put in the
// catalog (published by a test; none at start), each with its pairing display, served by product id.
package standin.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ActivatorCloudApis {
    private static final Map<String, JSONObject> catalog = new LinkedHashMap<>();

    private ActivatorCloudApis() {
    }

    static void reset() {
        catalog.clear();
    }

    /** Puts a product in the catalog: its entry as JSON, keyed by its "pid". */
    public static synchronized void publishProduct(JSONObject entry) {
        catalog.put(entry.getString("pid"), entry);
    }

    static void register() {
        // The catalog entries, or only the asked product's.
        CloudApi.serve("tuya.m.category.scheme.third.list", post -> {
            synchronized (ActivatorCloudApis.class) {
                String pid = post.getString("productId");
                JSONArray list = new JSONArray();
                for (JSONObject entry : catalog.values()) {
                    if (pid == null || pid.equals(entry.getString("pid"))) {
                        list.add(entry.clone());
                    }
                }
                return list;
            }
        });
    }
}

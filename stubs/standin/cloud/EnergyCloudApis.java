// Part of the cloud stand-in: a home's energy-management entrance. A home shows it once a test has
// given the home an energy panel (its product id); no home has one at start.
package standin.cloud;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public final class EnergyCloudApis {
    private static final Map<Long, String> panels = new HashMap<>();

    private EnergyCloudApis() {
    }

    static synchronized void reset() {
        panels.clear();
    }

    /** Gives the home the energy panel with this product id, so the home shows the entrance. */
    public static synchronized void setPanel(long homeId, String productId) {
        panels.put(homeId, productId);
    }

    static void register() {
        CloudApi.serve("tuya.m.solution.energy.management.entrance.get", post -> {
            long homeId = post.getLongValue("homeId");
            Cloud.home(homeId);
            synchronized (EnergyCloudApis.class) {
                String pid = panels.get(homeId);
                return new JSONObject().fluentPut("show", pid != null).fluentPut("pid", pid == null ? "" : pid);
            }
        });
    }
}

// Part of the cloud stand-in: a home's energy-management entrance. A home shows it once a test has
// given the home an energy panel (its product id); no home has one at start. The energy centre's
// figures come from the home's power tags: this month's totals of the grid meters (their counters,
// dp 114 consumed and dp 115 produced, in kWh: the stand-in keeps no history, so a counter counts as
// this month's) and each power tag's instant power (dp 9, in kW) with its state.
package standin.cloud;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.wiserlib.WiserPidUtil;

import java.math.BigDecimal;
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
        // No total while the home has no grid meter.
        CloudApi.serve("tuya.m.solution.dp.stat.cur.month.home.total", post -> {
            BigDecimal consumed = null;
            BigDecimal produced = null;
            for (DeviceBean device : Cloud.home(Long.parseLong(post.getString("resId"))).getDeviceList()) {
                if (WiserPidUtil.getGridProductIds().contains(device.getProductId())) {
                    consumed = value(device, "114").add(consumed == null ? BigDecimal.ZERO : consumed);
                    produced = value(device, "115").add(produced == null ? BigDecimal.ZERO : produced);
                }
            }
            return new JSONObject().fluentPut("consumptionTotal", consumed).fluentPut("productTotal", produced);
        });
        CloudApi.serve("tuya.m.solution.eliq.equipment.power.get", post -> {
            Cloud.home(post.getLongValue("homeId"));
            JSONObject powers = new JSONObject();
            for (String devId : post.getString("devIds").split(",")) {
                DeviceBean device = Cloud.device(devId);
                BigDecimal power = value(device, "9");
                String status = !Boolean.TRUE.equals(device.getIsOnline()) ? "Offline"
                        : power.signum() > 0 ? "Importing" : power.signum() < 0 ? "Exporting" : "0";
                powers.put(devId, new JSONObject().fluentPut("instantPower", power.toPlainString()).fluentPut("status", status).fluentPut("icon", ""));
            }
            return powers;
        });
    }

    /** A numeric data point of the device, 0 when it has none. */
    private static BigDecimal value(DeviceBean device, String dpId) {
        Object value = device.getDps() == null ? null : device.getDps().get(dpId);
        return value instanceof Number ? new BigDecimal(value.toString()) : BigDecimal.ZERO;
    }
}

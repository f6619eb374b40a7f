// Stand-in for the vendor SDK's data-point report: the data points as JSON, when each was reported
// (milliseconds, by data point id) and where the report came from (0: the cloud).
package com.tuya.smart.sdk.bean;

import com.alibaba.fastjson.JSON;

import java.util.LinkedHashMap;
import java.util.Map;

public class DpsInfoBean {
    private final String dps;
    private final Map<String, Long> dpsTime = new LinkedHashMap<>();

    public DpsInfoBean(String dps) {
        this.dps = dps;
        long now = System.currentTimeMillis();
        for (String id : JSON.parseObject(dps).keySet()) {
            dpsTime.put(id, now);
        }
    }

    public String getDps() {
        return dps;
    }

    public Map<String, Long> getDpsTime() {
        return dpsTime;
    }

    public int getDpsSource() {
        return 0;
    }
}

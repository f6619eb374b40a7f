// Stand-in for the BLE SDK's data point cache of one connected device: keeps every data point the
// device reported and reports them to the cloud (the cloud stand-in); what can't be reported yet
// (no device id, or the cloud refuses) stays cached until uploadCache.
package com.tuya.sdk.ble.core.connect;

import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.sdk.ble.core.bean.BLEDpBean;
import com.tuya.sdk.ble.core.bean.BLEDpResponseBean;
import com.tuya.smart.android.common.utils.L;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.cloud.Cloud;

public class DpsCache {

    private final Handler handler;
    private String address;
    private String devId;
    private final Map<String, Object> all = new LinkedHashMap<>();
    private final Map<String, Object> pending = new LinkedHashMap<>();

    public DpsCache(Handler handler) {
        this.handler = handler;
    }

    public synchronized void setDeviceId(String address, String devId) {
        this.address = address;
        this.devId = devId;
    }

    /** Records the reported data points (uploadRaw, a JSON object) and reports them. */
    public void uploadToServer(String devId, int mode, String dps, String uploadRaw) {
        Map<String, Object> map = TextUtils.isEmpty(uploadRaw) ? null : JSON.parseObject(uploadRaw);
        if (map == null) {
            return;
        }
        synchronized (this) {
            all.putAll(map);
            pending.putAll(map);
            if (!TextUtils.isEmpty(devId)) {
                this.devId = devId;
            }
        }
        handler.post(this::uploadCache);
    }

    public synchronized void uploadCache() {
        if (TextUtils.isEmpty(devId) || pending.isEmpty()) {
            return;
        }
        try {
            // A device that reports over BLE is reachable, so it counts as online.
            Cloud.device(devId).setIsOnline(true);
            Cloud.publishDps(devId, new LinkedHashMap<>(pending));
            pending.clear();
        } catch (Cloud.Refusal r) {
            L.w("tyble_DpsCache", "dps kept for later: " + r.getMessage());
        }
    }

    /**
     * Data points a device broadcast (a beacon's advertisement), reported at once for that device
     * when upload is set.
     */
    public void updateDps(final String devId, List<BLEDpBean> dps, long serverTime, boolean upload) {
        final Map<String, Object> map = new LinkedHashMap<>();
        for (BLEDpBean dp : dps) {
            map.put(String.valueOf(dp.getId()), valueOf(dp));
        }
        synchronized (this) {
            all.putAll(map);
        }
        if (upload) {
            handler.post(() -> {
                try {
                    Cloud.publishDps(devId, map);
                } catch (Cloud.Refusal r) {
                    L.w("tyble_DpsCache", "beacon dps dropped: " + r.getMessage());
                }
            });
        }
    }

    private static Object valueOf(BLEDpBean dp) {
        byte[] d = dp.getData() == null ? new byte[0] : dp.getData();
        switch (dp.getType()) {
            case 1:
                return d.length > 0 && d[0] != 0;
            case 2:
            case 4:
            case 5:
                long v = 0;
                for (byte b : d) {
                    v = (v << 8) | (b & 0xFF);
                }
                return dp.getType() == 2 ? (Object) (int) v : (Object) v;
            case 3:
                return new String(d, StandardCharsets.UTF_8);
            default:
                StringBuilder hex = new StringBuilder();
                for (byte b : d) {
                    hex.append(String.format("%02x", b));
                }
                return hex.toString();
        }
    }

    public synchronized BLEDpResponseBean getAllDpBLEDpResponseBean() {
        BLEDpResponseBean bean = new BLEDpResponseBean();
        bean.devId = devId;
        bean.dps.putAll(all);
        return bean;
    }
}

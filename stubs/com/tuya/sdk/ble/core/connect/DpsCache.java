// Stand-in for the BLE SDK's data point cache of one connected device: keeps every data point the
// device reported and reports them to the cloud (the cloud stand-in); what can't be reported yet
// (no device id, or the cloud refuses) stays cached until uploadCache.
package com.tuya.sdk.ble.core.connect;

import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.sdk.ble.core.bean.BLEDpResponseBean;
import com.tuya.smart.android.common.utils.L;

import java.util.LinkedHashMap;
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

    public synchronized BLEDpResponseBean getAllDpBLEDpResponseBean() {
        BLEDpResponseBean bean = new BLEDpResponseBean();
        bean.devId = devId;
        bean.dps.putAll(all);
        return bean;
    }
}

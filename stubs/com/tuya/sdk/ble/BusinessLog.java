// Stand-in for the BLE SDK's pairing log: keeps the last config log lines of each device address.
package com.tuya.sdk.ble;

import com.tuya.smart.android.common.utils.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BusinessLog {

    public static final BusinessLog mInstance = new BusinessLog();
    private static final int KEEP = 200;
    private final Map<String, List<String>> lines = new HashMap<>();

    public synchronized void saveConfigLog(String address, String msg) {
        L.d("tyble_config", address + " " + msg);
        List<String> list = lines.computeIfAbsent(String.valueOf(address), k -> new ArrayList<>());
        list.add(msg);
        if (list.size() > KEEP) {
            list.remove(0);
        }
    }

    public synchronized List<String> getConfigLog(String address) {
        List<String> list = lines.get(String.valueOf(address));
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }
}

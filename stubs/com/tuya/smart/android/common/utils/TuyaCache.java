// Stand-in for the SDK's in-memory key/value cache of the running app.
package com.tuya.smart.android.common.utils;

import java.util.concurrent.ConcurrentHashMap;

public class TuyaCache {
    private static final TuyaCache INSTANCE = new TuyaCache();
    private final ConcurrentHashMap<String, Object> values = new ConcurrentHashMap<>();

    public static TuyaCache getInstance() {
        return INSTANCE;
    }

    public void putKey(String key, Object value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    public Object getKey(String key) {
        return values.get(key);
    }
}

// Stand-in for the vendor's LiveData event bus: one channel a name; what is posted on a channel
// reaches its observers while their owner is active.
package com.tuya.android.eventbus;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;
import java.util.Map;

public final class TuyaLiveBus {
    private static final Map<String, MutableLiveData<Object>> CHANNELS = new HashMap<>();

    private TuyaLiveBus() {
    }

    public static synchronized MutableLiveData<Object> with(String channel) {
        MutableLiveData<Object> data = CHANNELS.get(channel);
        if (data == null) {
            data = new MutableLiveData<>();
            CHANNELS.put(channel, data);
        }
        return data;
    }

    @SuppressWarnings("unchecked")
    public static <T> MutableLiveData<T> with(String channel, Class<T> type) {
        return (MutableLiveData<T>) (MutableLiveData<?>) with(channel);
    }
}

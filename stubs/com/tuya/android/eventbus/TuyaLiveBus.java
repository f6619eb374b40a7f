// Stand-in for the vendor's LiveData event bus: one channel a name; what is posted on a channel
// reaches its observers while their owner is active. of(EventDefine.class) hands out an event
// definition whose methods each give the channel named after the definition and the method.
package com.tuya.android.eventbus;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;
import java.util.Map;

public final class TuyaLiveBus {
    private static final Map<String, Channel<Object>> CHANNELS = new HashMap<>();

    /** A channel: send() hands the event to its observers on the main thread. */
    public static final class Channel<T> extends MutableLiveData<T> {
        @SuppressWarnings("unchecked")
        public void send(Object event) {
            postValue((T) event);
        }
    }

    private TuyaLiveBus() {
    }

    public static synchronized Channel<Object> with(String channel) {
        Channel<Object> data = CHANNELS.get(channel);
        if (data == null) {
            data = new Channel<>();
            CHANNELS.put(channel, data);
        }
        return data;
    }

    @SuppressWarnings("unchecked")
    public static <T> T of(Class<T> define) {
        return (T) java.lang.reflect.Proxy.newProxyInstance(define.getClassLoader(), new Class<?>[]{define},
                (proxy, method, args) -> with(define.getName() + "." + method.getName()));
    }

    @SuppressWarnings("unchecked")
    public static <T> Channel<T> with(String channel, Class<T> type) {
        return (Channel<T>) (Channel<?>) with(channel);
    }
}

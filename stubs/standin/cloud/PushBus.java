// Part of the cloud stand-in: the local event bus that stands in for the cloud's MQTT push. The
// cloud stand-in publishes a message's data; each listener registered through the SDK's push
// instance hears it on the main looper, as a PushAlarmBean.
package standin.cloud;

import com.tuya.smart.android.push.bean.PushAlarmBean;
import com.tuya.smart.sdk.api.ITuyaGetBeanCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class PushBus {
    private static final List<ITuyaGetBeanCallback<PushAlarmBean>> listeners = new ArrayList<>();

    private PushBus() {
    }

    public static synchronized void register(ITuyaGetBeanCallback<PushAlarmBean> listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public static synchronized void unregister(ITuyaGetBeanCallback<PushAlarmBean> listener) {
        listeners.remove(listener);
    }

    public static void publish(Map<String, Object> datas) {
        List<ITuyaGetBeanCallback<PushAlarmBean>> now;
        synchronized (PushBus.class) {
            now = new ArrayList<>(listeners);
        }
        Reply.post(() -> {
            for (ITuyaGetBeanCallback<PushAlarmBean> l : now) l.onResult(new PushAlarmBean(datas));
        });
    }
}

// Part of the cloud stand-in: the MQTT server that the app publishes to. It keeps each message sent
// to a topic during the run, in order, for the device that the topic names; reset() forgets them.
// It is also the channel that hands the app the messages the cloud pushes (deliver), and tells the
// status callbacks that the connection is up (connected).
package standin.cloud;

import com.tuya.smart.android.mqtt.ITuyaMqttChannel;
import com.tuya.smart.android.mqtt.ITuyaMqttRetainChannelListener;
import com.tuya.smart.android.mqtt.MqttMessageBean;
import com.tuya.smart.interior.api.ITuyaMqttPlugin;
import com.tuya.smart.interior.mqtt.IMqttServerStatusCallback;
import com.tuya.smart.interior.mqtt.ITuyaMqttServer;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MqttBroker implements ITuyaMqttPlugin, ITuyaMqttServer, ITuyaMqttChannel {
    private static final Map<String, List<byte[]>> TOPICS = new HashMap<>();
    private static final List<ITuyaMqttRetainChannelListener> LISTENERS = new CopyOnWriteArrayList<>();
    private static final List<IMqttServerStatusCallback> STATUS = new CopyOnWriteArrayList<>();
    public static final MqttBroker CHANNEL = new MqttBroker();

    @Override
    public void registerMqttRetainChannelListener(ITuyaMqttRetainChannelListener listener) {
        LISTENERS.add(listener);
    }

    @Override
    public void unRegisterMqttRetainChannelListener(ITuyaMqttRetainChannelListener listener) {
        LISTENERS.remove(listener);
    }

    @Override
    public void registerMqttCallback(IMqttServerStatusCallback callback) {
        STATUS.add(callback);
    }

    @Override
    public void unRegisterMqttCallback(IMqttServerStatusCallback callback) {
        STATUS.remove(callback);
    }

    /** A message the cloud pushes, heard by every registered listener on the main looper. */
    public static void deliver(MqttMessageBean message) {
        for (ITuyaMqttRetainChannelListener l : LISTENERS) {
            Reply.post(() -> l.onMessageReceived(message));
        }
    }

    /** The connection comes (back) up. */
    public static void connected() {
        for (IMqttServerStatusCallback c : STATUS) {
            Reply.post(c::onConnectSuccess);
        }
    }

    @Override
    public ITuyaMqttServer getMqttServerInstance() {
        return this;
    }

    @Override
    public void publish(String topic, byte[] payload, IResultCallback callback) {
        synchronized (TOPICS) {
            TOPICS.computeIfAbsent(topic, t -> new ArrayList<>()).add(payload.clone());
        }
        Reply.post(callback::onSuccess);
    }

    /** The messages a device hears on a topic, oldest first. */
    public static List<byte[]> messages(String topic) {
        synchronized (TOPICS) {
            return new ArrayList<>(TOPICS.getOrDefault(topic, new ArrayList<>()));
        }
    }

    static void reset() {
        LISTENERS.clear();
        STATUS.clear();
        synchronized (TOPICS) {
            TOPICS.clear();
        }
    }
}

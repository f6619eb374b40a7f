// Part of the cloud stand-in: the MQTT server that the app publishes to. It keeps each message sent
// to a topic during the run, in order, for the device that the topic names; reset() forgets them.
package standin.cloud;

import com.tuya.smart.interior.api.ITuyaMqttPlugin;
import com.tuya.smart.interior.mqtt.ITuyaMqttServer;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MqttBroker implements ITuyaMqttPlugin, ITuyaMqttServer {
    private static final Map<String, List<byte[]>> TOPICS = new HashMap<>();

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
        synchronized (TOPICS) {
            TOPICS.clear();
        }
    }
}

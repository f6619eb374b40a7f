// Stand-in for the vendor SDK's MQTT server connection (outside code): publishes a payload to a topic
// and tells who registered when the connection comes up.
package com.tuya.smart.interior.mqtt;

import com.tuya.smart.sdk.api.IResultCallback;

public interface ITuyaMqttServer {
    void publish(String topic, byte[] payload, IResultCallback callback);

    void registerMqttCallback(IMqttServerStatusCallback callback);

    void unRegisterMqttCallback(IMqttServerStatusCallback callback);
}

// Stand-in for the vendor SDK's MQTT retain-channel listener (outside code): hears each message the
// MQTT channel delivers (standin.cloud.MqttBroker.deliver in tests).
package com.tuya.smart.android.mqtt;

public interface ITuyaMqttRetainChannelListener {
    void onMessageReceived(MqttMessageBean messageBean);
}

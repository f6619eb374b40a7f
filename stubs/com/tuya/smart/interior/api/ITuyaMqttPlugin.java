// Stand-in for the vendor SDK's MQTT plugin (PluginManager.service(ITuyaMqttPlugin.class)): the app's
// connection to the cloud's MQTT server.
package com.tuya.smart.interior.api;

import com.tuya.smart.interior.mqtt.ITuyaMqttServer;

public interface ITuyaMqttPlugin {
    ITuyaMqttServer getMqttServerInstance();
}

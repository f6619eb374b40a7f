// Stand-in for the vendor SDK's MQTT connection status callback (outside code).
package com.tuya.smart.interior.mqtt;

public interface IMqttServerStatusCallback {
    void onConnectError(String errorCode, String errorMessage);

    void onConnectSuccess();
}

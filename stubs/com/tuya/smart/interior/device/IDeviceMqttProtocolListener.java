// Stand-in for the vendor SDK's listener of device messages of one kind pushed by the cloud.
package com.tuya.smart.interior.device;

public interface IDeviceMqttProtocolListener<T> {
    void onResult(T message);
}

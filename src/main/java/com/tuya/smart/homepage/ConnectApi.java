/*
 * Connects a device by id within a timeout, reporting a Boolean result, and disconnects.
 */
package com.tuya.smart.homepage;

import com.tuya.smart.sdk.api.ITuyaDataCallback;

public interface ConnectApi {
    void connectDevice(String devId, long timeout, ITuyaDataCallback<Boolean> callback);

    void disconnect();
}

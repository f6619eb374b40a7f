/*
 * Contract for activation work: fetching a config, starting from an ActivatorState, querying
 * status, setting a device timeout with a callback, renaming and deleting devices.
 */
package com.tuya.sdk.hardware;

import com.tuya.smart.android.mvp.model.IModel;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.ArrayList;

public interface ActivatorModel extends IModel {

    void fetchConfig(ActivatorConfig config);

    void startActivation(ActivatorState state);

    void queryDeviceStatus(String deviceId);

    void setDeviceTimeout(String deviceId, Long timeout, IResultCallback cbk);

    void saveDeviceName(String name, String deviceId);

    void deleteDevices(ArrayList<String> devIds, String error);
}

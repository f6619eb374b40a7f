// Stand-in for the vendor BLE mesh SDK's group of a mesh network: its members by node id, and
// adding or removing one.
package com.tuya.smart.android.blemesh.api;

import com.tuya.smart.android.blemesh.callback.ILocalQueryGroupDevCallback;
import com.tuya.smart.sdk.api.IResultCallback;

public interface ITuyaBlueMeshGroup {
    void queryDeviceInGroupByLocal(ILocalQueryGroupDevCallback callback);

    void addDevice(String devId, IResultCallback callback);

    void removeDevice(String devId, IResultCallback callback);
}

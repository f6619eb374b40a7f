// Stand-in for the pairing relation module's listener of the current home's devices (registered
// through unnamed.DeviceManagerHolder): the same changes as the SDK's home status listener.
package com.tuya.smart.activator.relation.api.callback;

public interface IRelationDeviceStatusChangeListener {
    void onDeviceAdded(String devId);

    void onDeviceRemoved(String devId);

    void onGroupAdded(long groupId);

    void onGroupRemoved(long groupId);

    void onMeshAdded(String meshId);
}

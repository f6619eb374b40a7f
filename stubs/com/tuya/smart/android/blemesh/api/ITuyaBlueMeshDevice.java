// Stand-in for the vendor BLE mesh SDK's ITuyaBlueMeshDevice: a mesh network whose listeners hear
// which of its devices come online or go offline, and its groups.
package com.tuya.smart.android.blemesh.api;

public interface ITuyaBlueMeshDevice {
    void registerMeshDevListener(IMeshDevListener listener);

    void unRegisterMeshDevListener();

    /** Renames one device of the mesh. */
    void renameMeshSubDev(String devId, String name, com.tuya.smart.sdk.api.IResultCallback callback);
    /** Adds a group on the mesh under the vendor id and category; answers the group's id. */
    void addGroup(String name, String vendorId, String category, com.tuya.smart.sdk.api.bluemesh.IAddGroupCallback callback);
}

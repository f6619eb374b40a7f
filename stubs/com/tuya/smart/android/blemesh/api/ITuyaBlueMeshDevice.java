// Stand-in for the vendor BLE mesh SDK's ITuyaBlueMeshDevice: a mesh network whose listeners hear
// which of its devices come online or go offline.
package com.tuya.smart.android.blemesh.api;

public interface ITuyaBlueMeshDevice {
    void registerMeshDevListener(IMeshDevListener listener);

    /** Renames one device of the mesh. */
    void renameMeshSubDev(String devId, String name, com.tuya.smart.sdk.api.IResultCallback callback);
}

// Stand-in for the BLE mesh SDK's listener of a mesh firmware upgrade; the mesh upgrade itself
// runs in the SDK, which tells its progress to this listener.
package com.tuya.smart.android.blemesh.api;

public interface MeshUpgradeListener {
}

// Stand-in for the vendor SDK's BLE mesh plugin (PluginManager.service(ITuyaBlueMeshPlugin.class)).
package com.tuya.smart.interior.api;

import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshClient;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshConfig;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshDevice;
import com.tuya.smart.android.blemesh.api.ITuyaSigMeshClient;

public interface ITuyaBlueMeshPlugin {
    ITuyaBlueMeshClient getTuyaBlueMeshClient();

    ITuyaBlueMeshConfig getTuyaBlueMeshConfig();

    ITuyaSigMeshClient getTuyaSigMeshClient();

    ITuyaBlueMeshDevice newBlueMeshDeviceInstance(String devId);

    ITuyaBlueMeshDevice newSigMeshDeviceInstance(String devId);

    com.tuya.smart.android.blemesh.api.ITuyaBlueMeshGroup newBlueMeshLocalGroupInstance(String localId, String meshId, String vendorId);

    com.tuya.smart.android.blemesh.api.ITuyaBlueMeshGroup newBlueMeshLocalGroupInstance(com.tuya.smart.android.blemesh.builder.MeshLocalGroupBuilder builder);

    com.tuya.smart.android.blemesh.api.ITuyaBlueMeshGroup newBlueMeshGroupInstance(long groupId);

    com.tuya.smart.android.blemesh.api.ITuyaBlueMeshGroup newSigMeshGroupInstance(long groupId);

    com.tuya.smart.sdk.api.bluemesh.ISigMeshManager getSigMeshInstance();
}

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
}

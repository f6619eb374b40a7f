// Stand-in for the vendor SDK's SIG mesh manager: the SIG meshes of the user's homes.
package com.tuya.smart.sdk.api.bluemesh;

public interface ISigMeshManager {
    com.tuya.smart.sdk.bean.SigMeshBean getSigMeshBean(String meshId);
}

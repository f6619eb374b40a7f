// Stand-in for the vendor BLE mesh SDK's ITuyaSigMeshClient: keeps the phone connected to a home's SIG mesh.
package com.tuya.smart.android.blemesh.api;

import com.tuya.smart.sdk.bean.SigMeshBean;

public interface ITuyaSigMeshClient {
    void startClient(SigMeshBean mesh);

    void stopClient();
}

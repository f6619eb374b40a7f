// Stand-in for the vendor BLE mesh SDK's ITuyaBlueMeshClient: keeps the phone connected to a home's BLE mesh.
package com.tuya.smart.android.blemesh.api;

import com.tuya.smart.sdk.bean.BlueMeshBean;

public interface ITuyaBlueMeshClient {
    void startClient(BlueMeshBean mesh);

    void stopClient();
}

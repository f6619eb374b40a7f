// Stand-in for the scene module's execute service contract: runs a scene (in the cloud or through
// its gateway) and sends data points to devices, groups and mesh nodes; released with onDestroy.
package com.tuya.smart.scene.api.service;

import com.tuya.smart.scene.model.NormalScene;
import com.tuya.smart.sdk.api.IResultCallback;

public interface IExecuteService {
    void onDestroy();

    /** Sends data points (JSON) to a device. */
    void publishDps(String deviceId, String dps, IResultCallback callback);

    /** Runs a scene, through its gateway where it is a local one, else in the cloud. */
    void a(NormalScene normalScene, IResultCallback callback);

    /** Runs a Zigbee group scene on a gateway. */
    void b(String gatewayId, String gid, String sid, IResultCallback callback);

    /** Sends data points to a group. */
    void c(long groupId, String dps, IResultCallback callback);

    /** Runs a scene on a gateway reached on the local network. */
    void d(String gatewayId, String sceneId, IResultCallback callback);

    /** Runs a scene on a gateway reached through the cloud. */
    void e(String gatewayId, String sceneId, IResultCallback callback);

    /** Sends data points to a mesh node through the cloud. */
    void f(String meshId, String nodeId, String pcc, String dps, IResultCallback callback);

    /** Sends data points to a mesh group through the cloud. */
    void g(String meshId, String localId, String category, String dps, IResultCallback callback);

    /** Runs a scene in the cloud. */
    void h(String sceneId, IResultCallback callback);

    /** Sends data points to a mesh node directly. */
    void i(String meshId, String nodeId, String pcc, String dps, IResultCallback callback);

    /** Sends data points to a mesh group directly. */
    void j(String meshId, String localId, String category, String dps, IResultCallback callback);
}

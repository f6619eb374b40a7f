package unnamed;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaZigBeeLocalScene;
import com.tuya.smart.interior.api.ITuyaGroupPlugin;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;

/** Sends the scene executor's commands to devices, groups, mesh nodes and gateways through the home SDK. */
public final class DeviceControlHelper {
    public static final DeviceControlHelper INSTANCE = new DeviceControlHelper();

    private DeviceControlHelper() {
    }

    public DeviceBean getDeviceBean(String devId) {
        return TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
    }

    public void publishDps(String devId, String dps, IResultCallback callback) {
        TuyaHomeSdk.newDeviceInstance(devId).publishDps(dps, orNone(callback));
    }

    public void publishGroupDps(long groupId, String dps, IResultCallback callback) {
        PluginManager.service(ITuyaGroupPlugin.class).newGroupInstance(groupId).publishDps(dps, orNone(callback));
    }

    /** A gateway runs one of its Zigbee groups' scenes. */
    public void executeGroupScene(String gatewayId, String gid, String sid, IResultCallback callback) {
        localScene().executeNewLocalScene(sid, gatewayId, orNone(callback));
    }

    /** A gateway on the local network runs the scene itself. */
    public void executeSceneLocal(String gatewayId, String sceneId, IResultCallback callback) {
        localScene().executeNewLocalScene(sceneId, gatewayId, orNone(callback));
    }

    /** A gateway reached through the cloud runs the scene. */
    public void executeSceneRemote(String gatewayId, String sceneId, IResultCallback callback) {
        localScene().executeSceneOnline(sceneId, gatewayId, orNone(callback));
    }

    public void publishMeshDps(String meshId, String nodeId, String pcc, String dps, IResultCallback callback) {
        DeviceBean node = TuyaHomeSdk.getDataInstance().getSubDeviceBeanByNodeId(meshId, nodeId);
        if (node == null) {
            if (callback != null) {
                callback.onError("DEVICE_NOT_FOUND", "No node " + nodeId + " in mesh " + meshId);
            }
            return;
        }
        publishDps(node.getDevId(), dps, callback);
    }

    public void sendMeshDps(String meshId, String nodeId, String pcc, String dps, IResultCallback callback) {
        publishMeshDps(meshId, nodeId, pcc, dps, callback);
    }

    /** The group of the mesh with that local id, among the current home's groups. */
    public void publishMeshGroupDps(String meshId, String localId, String category, String dps, IResultCallback callback) {
        for (GroupBean group : TuyaHomeSdk.getDataInstance().getHomeGroupList(SceneHomeUtils.getCurrentHomeId())) {
            if (meshId != null && meshId.equals(group.getMeshId()) && localId != null && localId.equals(group.getLocalId())) {
                publishGroupDps(group.getId(), dps, callback);
                return;
            }
        }
        if (callback != null) {
            callback.onError("GROUP_NOT_FOUND", "No group " + localId + " in mesh " + meshId);
        }
    }

    public void sendMeshGroupDps(String meshId, String localId, String category, String dps, IResultCallback callback) {
        publishMeshGroupDps(meshId, localId, category, dps, callback);
    }

    private static ITuyaZigBeeLocalScene localScene() {
        return TuyaHomeSdk.getSceneManagerInstance().newTuyaZigBeeLocalScene(new ArrayList<>(), new ArrayList<>());
    }

    private static IResultCallback orNone(IResultCallback callback) {
        return callback != null ? callback : new IResultCallback() {
            @Override
            public void onError(String code, String error) {
            }

            @Override
            public void onSuccess() {
            }
        };
    }
}

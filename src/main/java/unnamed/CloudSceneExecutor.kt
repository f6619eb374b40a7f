/*
 * Sends scene-execution and data-point publish requests on to DeviceControlHelper.INSTANCE. The
 * one exception is cloud scene execution, which goes through a ConditionApi client. The scene
 * entry point a picks one of three routes. A new local scene whose first action's device points
 * through its communicationId to a known gateway runs on that gateway: locally via d when the
 * gateway is locally online, otherwise remotely via e. Every other scene runs through h, which
 * asks the cloud client to execute it by id and passes the outcome to the callback.
 */
package unnamed

import android.annotation.SuppressLint
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.scene.api.service.IExecuteService
import com.tuya.smart.scene.model.NormalScene
import com.tuya.smart.sdk.api.IResultCallback

/**
 * Executes scenes: new local scenes through their gateway, all others in the cloud.
 */
@SuppressLint("TuyaCheckDestroy")
object CloudSceneExecutor : IExecuteService {
    private val client = ConditionApi()
    override fun publishDps(deviceId: String, dps: String, callback: IResultCallback?) {
        DeviceControlHelper.INSTANCE.publishDps(deviceId, dps, callback)
    }

    override fun a(normalScene: NormalScene, callback: IResultCallback?) {
        // Only the first action's device decides the route. A scene with null or empty actions, or
        // one not flagged as a new local scene, goes straight to the cloud path.
        if (!normalScene.actions.isNullOrEmpty() && normalScene.isNewLocalScene) {
            val action = normalScene.actions?.get(0)
            val deviceBean = action?.let { DeviceControlHelper.INSTANCE.getDeviceBean(it.entityId) }
            if (deviceBean != null) {
                val communicationId = deviceBean.communicationId
                // An empty communicationId, or one equal to the device's own devId, skips the
                // gateway lookup. For example, devId "A" with communicationId "A" ends up in h.
                if (!communicationId.isNullOrEmpty() && communicationId != deviceBean.devId) {
                    val gwDevBen = DeviceControlHelper.INSTANCE.getDeviceBean(communicationId)
                    if (gwDevBen != null) {
                        // Both branches address the gateway's devId, not the action device's. Only
                        // the gateway's isLocalOnline flag chooses between executeSceneLocal and
                        // executeSceneRemote.
                        if (gwDevBen.isLocalOnline) {
                            this.d(gwDevBen.devId, normalScene.id, callback)
                        } else {
                            this.e(gwDevBen.devId, normalScene.id, callback)
                        }
                        // Returning here stops the cloud fallback below from running the same
                        // scene a second time.
                        return
                    }
                }
            }
        }
        // Reached whenever any check above fails, including a communicationId that has no known
        // device bean.
        h(normalScene.id, callback)
    }

    override fun b(gatewayId: String, gid: String, sid: String, callback: IResultCallback?) {
        DeviceControlHelper.INSTANCE.executeGroupScene(gatewayId, gid, sid, callback)
    }

    override fun c(groupId: Long, dps: String, callback: IResultCallback?) {
        DeviceControlHelper.INSTANCE.publishGroupDps(groupId, dps, callback)
    }

    override fun d(gatewayId: String, sceneId: String, callback: IResultCallback?) {
        DeviceControlHelper.INSTANCE.executeSceneLocal(gatewayId, sceneId, callback)
    }

    override fun e(gatewayId: String, sceneId: String, callback: IResultCallback?) {
        DeviceControlHelper.INSTANCE.executeSceneRemote(gatewayId, sceneId, callback)
    }

    override fun f(meshId: String, nodeId: String, pcc: String, dps: String, callback: IResultCallback?) {
        DeviceControlHelper.INSTANCE.publishMeshDps(meshId, nodeId, pcc, dps, callback)
    }

    override fun g(
        meshId: String, localId: String, category: String, dps: String, callback: IResultCallback?
    ) {
        DeviceControlHelper.INSTANCE.publishMeshGroupDps(meshId, localId, category, dps, callback)
    }

    /**
     * Converts the listener's result into IResultCallback calls. A failure passes errorCode and
     * errorMsg, both null when bizResponse is null. A success calls onSuccess without looking at
     * the Boolean result.
     */
    override fun h(sceneId: String, callback: IResultCallback?) {
        client.executeScene(sceneId, object : Business.ResultListener<Boolean?> {
            override fun onFailure(bizResponse: BusinessResponse?, result: Boolean?, errorString: String?) {
                L.e(
                    "cloudScene publish",
                    sceneId + " code:" + bizResponse?.errorCode + " error:" + bizResponse?.errorMsg
                )
                callback?.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
            }

            override fun onSuccess(bizResponse: BusinessResponse?, result: Boolean?, errorString: String?) {
                L.i("cloudScene publish", sceneId + " success")
                callback?.onSuccess()
            }
        })
    }

    override fun i(meshId: String, nodeId: String, pcc: String, dps: String, callback: IResultCallback?) {
        DeviceControlHelper.INSTANCE.sendMeshDps(meshId, nodeId, pcc, dps, callback)

    }

    override fun j(meshId: String, localId: String, category: String, dps: String, callback: IResultCallback?) {
        DeviceControlHelper.INSTANCE.sendMeshGroupDps(meshId, localId, category, dps, callback)
    }

    override fun onDestroy() {
    }
}

/*
 * Runs a scene's actions and reports how the run ended. executeScene first checks whether every
 * action is removable, or whether every action targets an offline device; if so, it records that
 * state and returns it early. Otherwise it picks one route: the caller's cloud callback, a push to
 * the gateway of the first locally executable device, cloud plus a direct local send, or a direct
 * send of each action. Each route ends in per-protocol publish helpers, and their callbacks record
 * each action's success or failure through SceneExecuteRecorder. Every route returns
 * EXECUTE_PUSH_COMPLETE at once, while per-action results arrive later.
 */
package unnamed

import com.tuya.smart.android.common.utils.L
import com.tuya.smart.base.utils.TYNetworkUtils
import com.tuya.smart.interior.device.bean.CommunicationEnum
import com.tuya.smart.scene.model.action.SceneAction
import com.tuya.smart.scene.model.constant.deviceTypeActionArray
import com.tuya.smart.scene.model.constant.localExecuteArray
import com.tuya.smart.scene.model.constant.newLocalExecuteArray
import com.tuya.smart.scene.model.constant.notExecuteArray
import com.tuya.smart.scene.model.device.StandardSceneInfo
import com.tuya.smart.sdk.api.IResultCallback
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.bean.GroupBean
import kotlinx.coroutines.delay
import org.json.JSONObject

/**
 * On every path the scene result is recorded exactly once, either with the early state or with the
 * state returned by the chosen route.
 */
suspend fun ExecuteScene.executeScene(
    executeSceneOnCloud: (String, List<SceneAction>) -> Unit,
): SceneExecuteState {
    // An action counts as removable if its executor is in notExecuteArray, or if it is a
    // device-type action whose device is marked deleted or cannot be found. With no actions at
    // all, all() is true, so an empty scene ends as EXECUTE_ALL_REMOVE and never reaches the
    // routing below.
    val canRemove = actions.all {
        val devId = it.entityId?.let { entityId -> SceneService2.getDeviceBean(entityId) }
        val notExecute = it.actionExecutor in notExecuteArray
        val isDeviceAction = it.actionExecutor in deviceTypeActionArray
        val devDelMark = it.isDevDelMark
        notExecute || (isDeviceAction && (devDelMark || devId == null))
    }
    val state = if (canRemove) {
        SceneExecuteState.EXECUTE_ALL_REMOVE
    } else {
        // True only when every action is a device-type action whose device is found and offline.
        // One non-device action or one unknown device makes the scene executable. Example: two
        // device actions, one online and one offline, give EXECUTE_CAN_DO.
        val allDevicesOffline = actions.all {
            val deviceId = it.entityId?.let { entityId -> SceneService2.getDeviceBean(entityId) }
            it.actionExecutor in deviceTypeActionArray && deviceId != null && !deviceId.isOnline
        }
        if (allDevicesOffline) {
            SceneExecuteState.EXECUTE_ALL_OFFLINE
        } else {
            SceneExecuteState.EXECUTE_CAN_DO
        }
    }
    if (state != SceneExecuteState.EXECUTE_CAN_DO) {
        SceneExecuteRecorder.recordSceneResult(sceneId, state)
        return state
    }
    // Branch order matters. A ruleLightTrigger action or a device with accessType 2 forces the
    // cloud callback even when newLocalScene is true. Only after that does newLocalScene select
    // the gateway route, and shouldUseMixedRoute then decides between the combined cloud-and-local
    // route and direct dispatch.
    val finalState = when {
        containsRuleLightTrigger(actions) || hasSharedAccessDevice(actions) -> {
            executeSceneInCloud(this, executeSceneOnCloud)
        }
        newLocalScene == true -> {
            executeLocalScene(this)
        }
        !shouldUseMixedRoute(actions) -> {
            executeSceneCloudAndLocal(this, executeSceneOnCloud)
        }
        else -> {
            dispatchActions(actions)
        }
    }
    SceneExecuteRecorder.recordSceneResult(sceneId, finalState)
    return finalState
}

private fun publishDpsToDevice(
    actionId: String,
    device: DeviceBean,
    dps: String?,
) {
    // A null dps sends nothing and records no result for this action.
    dps ?: return
    // Infrared sub-devices are recorded as TARGET_INFRARE and others as TARGET_DEVICE. The
    // protocol check tests beacon before single BLE, so a device flagged as both is recorded as
    // PROTOCOL_BEACON; anything else is recorded as PROTOCOL_UNKNOW.
    val target = if (device.isInfraredSubDev) TargetType.TARGET_INFRARE.value else TargetType.TARGET_DEVICE.value
    val type = when {
        device.isBeacon -> ProtocolType.PROTOCOL_BEACON.value
        device.isSingleBle -> ProtocolType.PROTOCOL_BLE.value
        else -> ProtocolType.PROTOCOL_UNKNOW.value
    }
    // The result is recorded only from the callback, so it can arrive after this function returns.
    // A null devId is passed as an empty string.
    SceneService2.getServiceManager().getExecuteService().publishDps(
        device.devId ?: "",
        dps,
        object : IResultCallback {
            override fun onError(code: String?, error: String?) {
                SceneExecuteRecorder.recordActionResult(actionId, target, ResultStatus.STATUS_FAILURE.value, type)
            }

            override fun onSuccess() {
                SceneExecuteRecorder.recordActionResult(actionId, target, ResultStatus.STATUS_SUCCESS.value, type)
            }
        },
    )
}

private fun publishDpsToGroup(
    actionId: String,
    groupDevice: GroupBean,
    dps: String?,
) {
    dps ?: return
    // The group id, dps and callback are handed to the execute service, and both callbacks record
    // the result against TARGET_GROUP and PROTOCOL_ZIGBEE.
    SceneService2.getServiceManager().getExecuteService().c(
        groupDevice.id,
        dps,
        object : IResultCallback {
            override fun onError(code: String?, error: String?) {
                SceneExecuteRecorder.recordActionResult(
                    actionId,
                    TargetType.TARGET_GROUP.value,
                    ResultStatus.STATUS_FAILURE.value,
                    ProtocolType.PROTOCOL_ZIGBEE.value,
                )
            }

            override fun onSuccess() {
                SceneExecuteRecorder.recordActionResult(
                    actionId,
                    TargetType.TARGET_GROUP.value,
                    ResultStatus.STATUS_SUCCESS.value,
                    ProtocolType.PROTOCOL_ZIGBEE.value,
                )
            }
        },
    )
}

/**
 * Routes a group action by the group's mesh data. A blank meshId goes to publishDpsToGroup.
 * Otherwise groupType 1 goes to publishMeshGroupDps, 3 goes to publishSigMeshGroupDps, and any
 * other value falls back to publishDpsToGroup.
 */
private fun executeGroupDpIssue(action: SceneAction) {
    val groupBean = SceneService2.getGroupBean(parseEntityId(action.entityId))
    // The stored property string is parsed and serialized again by org.json. This runs before the
    // group check, so a malformed string throws JSONException even when no group is found. A null
    // property leaves dps null, which every publish helper treats as nothing to send.
    val dps = action.executorProperty?.let {
        JSONObject(it).toString()
    }
    // An unknown group is skipped with no recorded result.
    if (groupBean == null) {
        return
    }
    if (groupBean.meshId.isNullOrBlank()) {
        publishDpsToGroup(action.id, groupBean, dps)
    } else {
        when (groupBean.groupType) {
            1 -> {
                publishMeshGroupDps(action.id, groupBean, dps)
            }
            3 -> {
                publishSigMeshGroupDps(action.id, groupBean, dps)
            }
            else -> {
                publishDpsToGroup(action.id, groupBean, dps)
            }
        }
    }
}

private fun executeDeviceAction(action: SceneAction) {
    L.i("ExecuteScene", "actionExecutor: " + action.actionExecutor)
    val device = SceneService2.getDeviceBean(action.entityId)
    val dps = action.executorProperty?.let {
        JSONObject(it).toString()
    }
    if (device == null) {
        return
    }
    // For irIssueVii actions the dps go to the device named by this device's communicationId, not
    // to the device itself. If that device cannot be found, nothing is sent or recorded.
    if (action.actionExecutor == "irIssueVii") {
        val iccId = device.communicationId
        val iccDeviceBean = SceneService2.getDeviceBean(iccId)
        iccDeviceBean?.let { publishDpsToDevice(action.id, it, dps) }
        L.i("ExecuteScene", "type: irv")
    } else {
        // SIG mesh is checked before Bluetooth mesh, so a device flagged as both uses the SIG mesh
        // helper. A device with neither flag goes through publishDpsToDevice.
        if (device.isSigMesh) {
            publishSigMeshDeviceDps(action.id, device, dps)
        } else {
            if (device.isBlueMesh) {
                publishMeshDeviceDps(action.id, device, dps)
            } else {
                publishDpsToDevice(action.id, device, dps)
            }
        }
    }
}

private fun publishMeshDeviceDps(
    actionId: String,
    device: DeviceBean,
    dps: String?,
) {
    dps ?: return
    // Mesh id, node id and category identify the target, each replaced by an empty string when
    // null. Both callbacks record against TARGET_DEVICE and PROTOCOL_MESH.
    SceneService2.getServiceManager().getExecuteService().i(
        device.meshId ?: "",
        device.nodeId ?: "",
        device.category ?: "",
        dps,
        object : IResultCallback {
            override fun onError(code: String?, error: String?) {
                SceneExecuteRecorder.recordActionResult(
                    actionId,
                    TargetType.TARGET_DEVICE.value,
                    ResultStatus.STATUS_FAILURE.value,
                    ProtocolType.PROTOCOL_MESH.value,
                )
            }

            override fun onSuccess() {
                SceneExecuteRecorder.recordActionResult(
                    actionId,
                    TargetType.TARGET_DEVICE.value,
                    ResultStatus.STATUS_SUCCESS.value,
                    ProtocolType.PROTOCOL_MESH.value,
                )
            }
        },
    )
}

private fun publishMeshGroupDps(
    actionId: String,
    groupDevice: GroupBean,
    dps: String?,
) {
    dps ?: return
    // Works like publishMeshDeviceDps but is keyed by the group's localId and records against
    // TARGET_GROUP.
    SceneService2.getServiceManager().getExecuteService().j(
        groupDevice.meshId ?: "",
        groupDevice.localId ?: "",
        groupDevice.category ?: "",
        dps,
        object : IResultCallback {
            override fun onError(code: String?, error: String?) {
                SceneExecuteRecorder.recordActionResult(
                    actionId,
                    TargetType.TARGET_GROUP.value,
                    ResultStatus.STATUS_FAILURE.value,
                    ProtocolType.PROTOCOL_MESH.value,
                )
            }

            override fun onSuccess() {
                SceneExecuteRecorder.recordActionResult(
                    actionId,
                    TargetType.TARGET_GROUP.value,
                    ResultStatus.STATUS_SUCCESS.value,
                    ProtocolType.PROTOCOL_MESH.value,
                )
            }
        },
    )
}

private fun executeLocalScene(executeScene: ExecuteScene): SceneExecuteState {
    SceneExecuteRecorder.recordExecuteMode(ExecuteMode.EXECUTE_LOCAL.value)
    // These values are written from inside the any lambda below. Because gwId is a captured var,
    // Kotlin cannot smart-cast it afterwards, hence the non-null assertions further down.
    var isGatewayLocalOnline = false
    var isGatewayCloudOnline = false
    var gwId: String? = null
    // The gateway state is taken from the first locally executable action with a known device
    val needExecute = executeScene.actions.any {
        if (it.actionExecutor in newLocalExecuteArray) {
            val deviceBean = SceneService2.getDeviceBean(it.entityId)
            if (deviceBean != null) {
                gwId = deviceBean.communicationId
                isGatewayLocalOnline = deviceBean.isLocalOnline
                isGatewayCloudOnline = deviceBean.isCloudOnline
                // When the communication id names another device, that device's LAN and MQTT
                // connectivity replace the action device's own flags. If that device cannot be
                // found, the action device's local and cloud flags stay in use.
                if (gwId != deviceBean.devId) {
                    val gwDeviceBean = gwId?.let { id -> SceneService2.getDeviceBean(id) }
                    if (gwDeviceBean != null) {
                        isGatewayLocalOnline =
                            gwDeviceBean.getCommunicationOnline(CommunicationEnum.LAN)
                        isGatewayCloudOnline =
                            gwDeviceBean.getCommunicationOnline(CommunicationEnum.MQTT)
                    }
                } else {
                    gwId = deviceBean.communicationId
                }
                return@any true
            }
        }
        false
    }
    // If no action matches, needExecute is false and nothing is sent, yet the function still
    // returns EXECUTE_PUSH_COMPLETE.
    if (needExecute && gwId != null) {
        // LAN reachability wins over MQTT. A gateway online on both is pushed over TCP, and one
        // online on MQTT only is pushed over MQTT. One offline on both falls back to
        // executeActionLocally for every action, which sends only where each device's own
        // connectivity conditions hold.
        if (isGatewayLocalOnline) {
            pushSceneToGatewayTcp(gwId!!, executeScene.sceneId, executeScene.actions)
        } else if (isGatewayCloudOnline) {
            pushSceneToGatewayMqtt(gwId!!, executeScene.sceneId, executeScene.actions)
        } else {
            executeScene.actions.forEach {
                executeActionLocally(it)
            }
        }
    }
    return SceneExecuteState.EXECUTE_PUSH_COMPLETE
}

private fun pushSceneToGatewayTcp(
    gwId: String,
    sceneId: String,
    actions: List<SceneAction>,
) {
    // A single push covers the whole scene, so one callback records the same outcome for every
    // action, with TARGET_GATEWAY and PROTOCOL_TCP.
    SceneService2.getServiceManager().getExecuteService().d(
        gwId,
        sceneId,
        object : IResultCallback {
            override fun onError(code: String?, error: String?) {
                actions.forEach {
                    SceneExecuteRecorder.recordActionResult(
                        it.id,
                        TargetType.TARGET_GATEWAY.value,
                        ResultStatus.STATUS_FAILURE.value,
                        ProtocolType.PROTOCOL_TCP.value,
                    )
                }
            }

            override fun onSuccess() {
                actions.forEach {
                    SceneExecuteRecorder.recordActionResult(
                        it.id,
                        TargetType.TARGET_GATEWAY.value,
                        ResultStatus.STATUS_SUCCESS.value,
                        ProtocolType.PROTOCOL_TCP.value,
                    )
                }
            }
        },
    )
}

private fun pushSceneToGatewayMqtt(
    gwId: String,
    sceneId: String,
    actions: List<SceneAction>,
) {
    // Same as the TCP push, but every action is recorded with PROTOCOL_MQTT.
    SceneService2.getServiceManager().getExecuteService().e(
        gwId,
        sceneId,
        object : IResultCallback {
            override fun onError(code: String?, error: String?) {
                actions.forEach {
                    SceneExecuteRecorder.recordActionResult(
                        it.id,
                        TargetType.TARGET_GATEWAY.value,
                        ResultStatus.STATUS_FAILURE.value,
                        ProtocolType.PROTOCOL_MQTT.value,
                    )
                }
            }

            override fun onSuccess() {
                actions.forEach {
                    SceneExecuteRecorder.recordActionResult(
                        it.id,
                        TargetType.TARGET_GATEWAY.value,
                        ResultStatus.STATUS_SUCCESS.value,
                        ProtocolType.PROTOCOL_MQTT.value,
                    )
                }
            }
        },
    )
}

/**
 * Hands the whole scene to the caller's callback. Unlike executeSceneCloudAndLocal, it records no
 * execute mode and no per-action results here.
 */
private fun executeSceneInCloud(
    executeScene: ExecuteScene,
    executeSceneOnCloud: (sceneId: String, actions: List<SceneAction>) -> Unit,
): SceneExecuteState {
    executeSceneOnCloud(executeScene.sceneId, executeScene.actions)
    return SceneExecuteState.EXECUTE_PUSH_COMPLETE
}

private fun executeSceneCloudAndLocal(
    executeScene: ExecuteScene,
    executeSceneOnCloud: (sceneId: String, actions: List<SceneAction>) -> Unit,
): SceneExecuteState {
    SceneExecuteRecorder.recordExecuteMode(ExecuteMode.EXECUTE_CLOUD.value)
    // The cloud callback runs first. Each action is then also tried through executeActionLocally,
    // which filters by connectivity before sending anything.
    executeSceneOnCloud(executeScene.sceneId, executeScene.actions)
    executeScene.actions.forEach {
        executeActionLocally(it)
    }
    return SceneExecuteState.EXECUTE_PUSH_COMPLETE
}

/**
 * Records the local mode, then chooses the Zigbee loop only when every action targets a Zigbee
 * sub-device with complete standard ids. Otherwise deviceGroupDpIssue actions take the group path
 * and every other action takes the device path.
 */
private suspend fun dispatchActions(actions: List<SceneAction>): SceneExecuteState {
    SceneExecuteRecorder.recordExecuteMode(ExecuteMode.EXECUTE_LOCAL.value)
    if (isAllZigbeeSubDevices(actions)) {
        joinZigbeeSubDevicesLoop(actions)
    } else {
        actions.forEach action@{
            if (it.actionExecutor == "deviceGroupDpIssue") {
                executeGroupDpIssue(it)
                return@action
            }
            executeDeviceAction(action = it)
        }
    }
    return SceneExecuteState.EXECUTE_PUSH_COMPLETE
}

private fun publishSigMeshDeviceDps(
    actionId: String,
    device: DeviceBean,
    dps: String?,
) {
    dps ?: return
    SceneService2.getServiceManager().getExecuteService().f(
        device.meshId ?: "",
        device.nodeId ?: "",
        device.category ?: "",
        dps,
        object : IResultCallback {
            override fun onError(code: String?, error: String?) {
                SceneExecuteRecorder.recordActionResult(
                    actionId,
                    TargetType.TARGET_DEVICE.value,
                    ResultStatus.STATUS_FAILURE.value,
                    ProtocolType.PROTOCOL_SIG_MESH.value,
                )
            }

            override fun onSuccess() {
                SceneExecuteRecorder.recordActionResult(
                    actionId,
                    TargetType.TARGET_DEVICE.value,
                    ResultStatus.STATUS_SUCCESS.value,
                    ProtocolType.PROTOCOL_SIG_MESH.value,
                )
            }
        },
    )
}

private fun publishSigMeshGroupDps(
    actionId: String,
    groupDevice: GroupBean,
    dps: String?,
) {
    dps ?: return
    SceneService2.getServiceManager().getExecuteService().g(
        groupDevice.meshId ?: "",
        groupDevice.localId ?: "",
        groupDevice.category ?: "",
        dps,
        object : IResultCallback {
            override fun onError(code: String?, error: String?) {
                SceneExecuteRecorder.recordActionResult(
                    actionId,
                    TargetType.TARGET_GROUP.value,
                    ResultStatus.STATUS_FAILURE.value,
                    ProtocolType.PROTOCOL_SIG_MESH.value,
                )
            }

            override fun onSuccess() {
                SceneExecuteRecorder.recordActionResult(
                    actionId,
                    TargetType.TARGET_GROUP.value,
                    ResultStatus.STATUS_SUCCESS.value,
                    ProtocolType.PROTOCOL_SIG_MESH.value,
                )
            }
        },
    )
}

/**
 * Reads gid, sid and gwId from each action's extraProperty. A pair already in the standard-scene
 * cache is recorded as success without calling the service. Otherwise the service is called, and
 * the pair is cached only on success, so a failed pair is sent again on the next run.
 */
private suspend fun joinZigbeeSubDevicesLoop(
    actions: List<SceneAction>
) {
    actions.forEach {
        val extraProperty = it.extraProperty
        if (extraProperty != null) {
            val gId = extraProperty["gid"] as String? ?: ""
            val sId = extraProperty["sid"] as String? ?: ""
            val gwId = extraProperty["gwId"] as String? ?: ""
            // Missing ids skip the action with no recorded result. Because return@forEach leaves
            // the lambda, the delay below is skipped too, so only actions that were handled or had
            // no extraProperty wait.
            if (sId.isEmpty() || gId.isEmpty()) {
                return@forEach
            }
            if (gwId.isEmpty()) {
                return@forEach
            }
            if (SceneExecuteRecorder.getStandardSceneCache().contains(gId to sId)) {
                SceneExecuteRecorder.recordActionResult(
                    it.id,
                    TargetType.TARGET_GATEWAY.value,
                    ResultStatus.STATUS_SUCCESS.value,
                    ProtocolType.PROTOCOL_ZIGBEE.value,
                )
            } else {
                SceneService2.getServiceManager().getExecuteService().b(
                    gwId,
                    gId,
                    sId,
                    object : IResultCallback {
                        override fun onError(code: String?, error: String?) {
                            SceneExecuteRecorder.recordActionResult(
                                it.id,
                                TargetType.TARGET_GATEWAY.value,
                                ResultStatus.STATUS_FAILURE.value,
                                ProtocolType.PROTOCOL_ZIGBEE.value,
                            )
                        }

                        override fun onSuccess() {
                            SceneExecuteRecorder.recordActionResult(
                                it.id,
                                TargetType.TARGET_GATEWAY.value,
                                ResultStatus.STATUS_SUCCESS.value,
                                ProtocolType.PROTOCOL_ZIGBEE.value,
                            )
                            SceneExecuteRecorder.getStandardSceneCache().add(gId to sId)
                        }
                    },
                )
            }
        }
        // Pause between actions sent to the gateway
        delay(300L)
    }
}

/**
 * Requires every action's device to be a known Zigbee sub-device with all three standard ids. One
 * action missing any of them sends the whole list down the per-action path instead.
 */
private fun isAllZigbeeSubDevices(actions: List<SceneAction>) =
    actions.all {
        val deviceBean = SceneService2.getDeviceBean(it.entityId)
        return@all deviceBean != null && deviceBean.isZigBeeSubDev && hasCompleteStandardIds(it)
    }

/**
 * True only when every executor is in localExecuteArray and either some action is unreachable, or
 * some action is reachable and TYNetworkUtils.a() is false. Example: two local actions with one
 * device offline give true, so executeScene dispatches directly. With all devices reachable, the
 * result is the negation of TYNetworkUtils.a(). Any non-local executor gives false.
 */
private fun shouldUseMixedRoute(actions: List<SceneAction>) = actions.all { it.actionExecutor in localExecuteArray } &&
        (
                actions.any { !isDeviceActionReachable(it) } ||
                        (actions.any { isDeviceActionReachable(it) } && !TYNetworkUtils.a())
                )

/**
 * irIssueVii and dpIssue actions are judged by their device's online state, and an unknown device
 * counts as unreachable. Every other executor is judged by getActionStatus on the parsed entity
 * id.
 */
private fun isDeviceActionReachable(executeAction: SceneAction) =
    if (executeAction.actionExecutor == "irIssueVii" || executeAction.actionExecutor == "dpIssue") {
        val device = SceneService2.getDeviceBean(executeAction.entityId)
        if (device == null) {
            false
        } else {
            SceneService2.isDeviceOnline(device)
        }
    } else {
        SceneService2.getActionStatus(parseEntityId(executeAction.entityId))
    }

/**
 * Any single ruleLightTrigger action is enough to send the whole scene through the cloud callback.
 */
private fun containsRuleLightTrigger(actions: List<SceneAction>): Boolean {
    for (action in actions) {
        if (action.actionExecutor == "ruleLightTrigger") {
            return true
        }
    }
    return false
}

/**
 * The action qualifies only when extraProperty is non-empty and its gwId, gid and sid values are
 * all non-empty strings. A null or empty map, or any missing key, gives false. A present value
 * that is not a String throws ClassCastException from the cast.
 */
fun hasCompleteStandardIds(action: SceneAction): Boolean {
    val extraProperty = action.extraProperty
    val standardIds = if (!extraProperty.isNullOrEmpty()) {
        val properties = action.extraProperty
        StandardSceneInfo(
            properties["sid"] as String? ?: "",
            properties["gid"] as String? ?: "",
            properties["gwId"] as String? ?: "",
        )
    } else {
        null
    }
    return standardIds?.run {
        gwId.isNotEmpty() && gid.isNotEmpty() && sid.isNotEmpty()
    } ?: false
}

/**
 * True when any action's device has accessType 2. Such a scene goes to the cloud route before any
 * local option is considered, and unknown devices do not count.
 */
private fun hasSharedAccessDevice(actions: List<SceneAction>) = actions.any {
    val deviceBean = SceneService2.getDeviceBean(it.entityId)
    deviceBean?.accessType == 2
}

/**
 * Judges by the device named in communicationId when it is found, otherwise by the device itself.
 * It sends only when that device is local-online and not cloud-online. Example: local true and
 * cloud false sends; cloud true sends nothing and records nothing.
 */
private fun publishDpsByLanOrCloud(
    actionId: String,
    device: DeviceBean,
    dps: String?,
) {
    val parentDevice = device.communicationId?.let { SceneService2.getDeviceBean(it) }
    val result = if (parentDevice != null) {
        parentDevice.isLocalOnline && !parentDevice.isCloudOnline
    } else {
        device.isLocalOnline && !device.isCloudOnline
    }
    if (result) {
        publishDpsToDevice(actionId, device, dps)
    }
}

/**
 * Filters by connectivity before sending. A group action is sent only if the list fetched for its
 * parsed entity id contains a SIG mesh, Bluetooth mesh, single BLE or beacon group that is not
 * cloud-online. A null list gives false.
 */
private fun executeActionLocally(action: SceneAction) {
    if (action.actionExecutor == "deviceGroupDpIssue") {
        val groupList = SceneService2.getGroupListById(parseEntityId(action.entityId))
        val result =
            groupList?.any { (it.isSigMesh || it.isBlueMesh || it.isSingleBle || it.isBeacon) && !it.isCloudOnline }
                ?: false
        if (result) {
            executeGroupDpIssue(action)
        }
    } else {
        val device = SceneService2.getDeviceBean(action.entityId)
        val dps = action.executorProperty?.let {
            JSONObject(it).toString()
        }
        if (device != null) {
            // Checks run in order. SIG mesh and Bluetooth mesh devices must be local-online and
            // not cloud-online. Single BLE and beacon devices need only be not cloud-online. Every
            // other device, including a mesh device that is cloud-online, goes to
            // publishDpsByLanOrCloud.
            when {
                device.isSigMesh && device.isLocalOnline && !device.isCloudOnline -> {
                    publishSigMeshDeviceDps(action.id, device, dps)
                }
                device.isBlueMesh && device.isLocalOnline && !device.isCloudOnline -> {
                    publishMeshDeviceDps(action.id, device, dps)
                }
                (device.isSingleBle || device.isBeacon) && !device.isCloudOnline -> {
                    publishDpsToDevice(action.id, device, dps)
                }
                else -> {
                    publishDpsByLanOrCloud(action.id, device, dps)
                }
            }
        }
    }
}

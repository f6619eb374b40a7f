package unnamed

import com.tuya.smart.android.base.ApiParams
import com.tuya.smart.android.device.bean.GroupDeviceRespBean
import com.tuya.smart.android.network.Business
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.sdk.bean.ZigbeeGroupCreateResultBean

/**
 * The group of a Zigbee remote control: the gateway puts devices into the group of its local id or
 * takes them out, and the cloud keeps the remote's device list.
 */
class ZigbeeControllerGroupModel : Business() {

    fun queryGroupDevices(
        homeId: Long,
        ownerId: String?,
        meshId: String?,
        parentNodeId: String?,
        productId: String?,
        listener: Business.ResultListener<ArrayList<GroupDeviceRespBean>>,
    ) {
        val apiParams = ApiParams("tuya.m.device.group.standard.dev.list", "1.1")
        apiParams.setSessionRequire(true)
        apiParams.setGid(homeId)
        apiParams.putPostData("meshId", meshId ?: "")
        apiParams.putPostData("devId", ownerId ?: "")
        apiParams.putPostData("nodeId", parentNodeId ?: "")
        if (!productId.isNullOrEmpty()) {
            apiParams.putPostData("productId", productId)
        }
        asyncArrayList(apiParams, GroupDeviceRespBean::class.java, listener)
    }

    fun addZigbeeGroupDevices(meshId: String?, localId: String?, devIds: List<String>, callback: ITuyaResultCallback<ZigbeeGroupCreateResultBean>) {
        val group = HomeGroupManager.newZigbeeGroup()
        if (group == null) callback.onError("NO_GATEWAY", "The Zigbee gateway is not reachable")
        else group.addDeviceToGroup(meshId, devIds, localId, callback)
    }

    fun removeZigbeeGroupDevices(meshId: String?, localId: String?, devIds: List<String>, callback: ITuyaResultCallback<ZigbeeGroupCreateResultBean>) {
        val group = HomeGroupManager.newZigbeeGroup()
        if (group == null) callback.onError("NO_GATEWAY", "The Zigbee gateway is not reachable")
        else group.delDeviceToGroup(meshId, devIds, localId, callback)
    }

    /** Saves the devices of the remote control's group. */
    fun updateGroupDeviceList(homeId: Long, devId: String?, devIds: List<String>, parentNodeId: String?, listener: Business.ResultListener<Boolean>) {
        val apiParams = ApiParams("tuya.m.device.remote.control.group.save", "1.0")
        apiParams.setSessionRequire(true)
        apiParams.setGid(homeId)
        apiParams.putPostData("devId", devId ?: "")
        apiParams.putPostData("devIds", devIds)
        apiParams.putPostData("nodeId", parentNodeId ?: "")
        asyncRequest(apiParams, Boolean::class.javaObjectType, listener)
    }
}

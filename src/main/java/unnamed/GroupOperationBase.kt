package unnamed

import com.tuya.group_usecase_api.bean.GroupDeviceDetailBean
import com.tuya.group_usecase_api.core.model.IProxyGroupModel
import com.tuya.group_usecase_api.core.result.IGroupResult
import com.tuya.smart.sdk.api.ITuyaDataCallback

/**
 * Base of the models of a device's own group (a remote control's): adding makes the group, updating
 * changes its devices, and both device lists are the owner's candidates.
 */
abstract class GroupOperationBase(builder: MeshGroupBuilder) : IProxyGroupModel {
    var secondResultCallback: ITuyaDataCallback<IGroupResult>? = null
    var deviceListCallback: ITuyaDataCallback<List<GroupDeviceDetailBean>>? = null

    abstract fun addDevices(callback: ITuyaDataCallback<IGroupResult>)
    abstract fun updateDevices(callback: ITuyaDataCallback<IGroupResult>)
    abstract fun getGroupDevices(callback: ITuyaDataCallback<List<GroupDeviceDetailBean>>)
    abstract fun fetchGroupDevices(callback: ITuyaDataCallback<List<GroupDeviceDetailBean>>)

    override fun a(callback: ITuyaDataCallback<IGroupResult>) = addDevices(callback)
    override fun b(callback: ITuyaDataCallback<IGroupResult>) = updateDevices(callback)
    override fun c(): Boolean = false
    override fun d(callback: ITuyaDataCallback<List<GroupDeviceDetailBean>>) = getGroupDevices(callback)
    override fun e(callback: ITuyaDataCallback<List<GroupDeviceDetailBean>>) = fetchGroupDevices(callback)

    override fun onDestroy() {
        secondResultCallback = null
        deviceListCallback = null
    }
}

package unnamed

import com.tuya.group_usecase_api.bean.GroupDeviceDetailBean
import com.tuya.group_usecase_api.core.model.IGroupModel
import com.tuya.group_usecase_api.core.result.IGroupResult
import com.tuya.smart.sdk.api.ITuyaDataCallback

/**
 * Holds four optional result callbacks. Each getter may return null before its setter runs or
 * after onDestroy, so callers must check.
 */
abstract class AbsGroupModel(builder: MeshGroupBuilder) : IGroupModel{
    private var groupResultCallback: ITuyaDataCallback<IGroupResult>? = null
    private var groupDeviceCallback: ITuyaDataCallback<MutableList<GroupDeviceDetailBean>>? =
        null
    private var deviceListCallback: ITuyaDataCallback<MutableList<GroupDeviceDetailBean>>? =
        null
    private var secondResultCallback: ITuyaDataCallback<IGroupResult>? = null

    fun getGroupResultCallback(): ITuyaDataCallback<IGroupResult>? {
        return groupResultCallback
    }

    fun getGroupDeviceCallback(): ITuyaDataCallback<MutableList<GroupDeviceDetailBean>>? {
        return groupDeviceCallback
    }

    fun getDeviceListCallback(): ITuyaDataCallback<MutableList<GroupDeviceDetailBean>>? {
        return deviceListCallback
    }

    fun getSecondResultCallback(): ITuyaDataCallback<IGroupResult>? {
        return secondResultCallback
    }

    fun setGroupResultCallback(groupResultCallback: ITuyaDataCallback<IGroupResult>?) {
        this.groupResultCallback = groupResultCallback
    }

    fun setGroupDeviceCallback(deviceCallback: ITuyaDataCallback<MutableList<GroupDeviceDetailBean>>?) {
        groupDeviceCallback = deviceCallback
    }

    fun setDeviceListCallback(deviceListCallback: ITuyaDataCallback<MutableList<GroupDeviceDetailBean>>?) {
        this.deviceListCallback = deviceListCallback
    }

    fun setSecondResultCallback(secondResultCallback: ITuyaDataCallback<IGroupResult>?) {
        this.secondResultCallback = secondResultCallback
    }

    /**
     * Drops every callback so none is held or invoked after destroy.
     */
    override fun onDestroy() {
        groupResultCallback = null
        groupDeviceCallback = null
        deviceListCallback = null
        secondResultCallback = null
    }
}

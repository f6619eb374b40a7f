/*
 * Carries out mesh group operations for the current home by passing MeshGroupBuilder's data to a
 * lazily made StandardGroupModel and relaying its results. Each operation first stores its
 * caller's callback in a field, then calls the model with an anonymous callback that reports
 * through that field. A newer call of the same operation therefore replaces the listener of a
 * pending one. Group and device lookups write productId back into the builder, and createGroup
 * writes the new groupId, so later calls read state that earlier ones left. When HomeGroupManager
 * has no current home id, no operation calls back at all.
 */
package unnamed

import com.tuya.group_usecase_api.bean.GroupDeviceDetailBean
import com.tuya.group_usecase_api.core.result.IGroupResult
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.sdk.api.ITuyaDataCallback
import com.tuya.smart.sdk.bean.GroupDeviceBean

class GroupDeviceTask(val builder: MeshGroupBuilder) : AbsGroupModel(builder) {

    private val standardModel by lazy {
        StandardGroupModel()
    }

    override fun createGroup(callback: ITuyaDataCallback<IGroupResult>) {
        groupResultCallback = callback
        HomeGroupManager.currentHomeId?.let { homeId ->
            standardModel.createGroup(
                homeId, builder.groupName, builder.productId,
                builder.allSelectedBeans.map { e -> e.devId }.toList(), object : ITuyaResultCallback<Long> {
                    override fun onSuccess(result: Long?) {
                        // A null id from the model is stored as 0, and the success result carries
                        // that stored id.
                        builder.groupId = result ?: 0
                        groupResultCallback?.onSuccess(GroupOperationSuccess(builder.groupId))
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        groupResultCallback?.onError(errorCode, errorMessage)
                    }
                }
            )
        }
    }

    override fun removeDevicesFromGroup(callback: ITuyaDataCallback<IGroupResult>) {
        secondResultCallback = callback
        HomeGroupManager.currentHomeId?.let { homeId ->
            standardModel.removeDevices(
                homeId,
                builder.allSelectedBeans.map { e -> e.devId }.toList(),
                builder.groupId,
                object : ITuyaResultCallback<Boolean> {
                    override fun onSuccess(result: Boolean?) {
                        secondResultCallback?.onSuccess(GroupOperationSuccess(builder.groupId))
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        secondResultCallback?.onError(errorCode, errorMessage)
                    }
                })
        }
    }

    override fun fetchGroupDevices(callback: ITuyaDataCallback<MutableList<GroupDeviceDetailBean>>) {

        groupDeviceCallback = callback

        val instance = HomeGroupManager
        instance.currentHomeId?.let { homeId ->
            val groupBean = instance.getGroupBean3(builder.groupId)
            // An unknown group id is reported straight through the given callback with an empty
            // error code, and because let is inline this return leaves fetchGroupDevices.
            if (groupBean == null) {
                callback.onError("", "group is null")
                return
            }
            builder.productId = groupBean.productId
            standardModel.fetchGroupDevices(
                homeId,
                groupBean.productId,
                builder.groupId,
                object : ITuyaResultCallback<List<GroupDeviceBean>> {
                    override fun onSuccess(result: List<GroupDeviceBean>?) {
                        groupDeviceCallback?.onSuccess(result.toGroupDetailsFromBeans())
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        groupDeviceCallback?.onError(errorCode, errorMessage)
                    }

                })
        }
    }

    override fun fetchDeviceGroupDevices(callback: ITuyaDataCallback<MutableList<GroupDeviceDetailBean>>) {
        deviceListCallback = callback
        val instance = HomeGroupManager
        instance.currentHomeId?.let { homeId ->
            val bean = instance.getDeviceBean8(builder.devId)
            if (bean == null) {
                callback.onError("", "device is null")
                return
            }
            builder.productId = bean.productId
            // Unlike fetchGroupDevices, this passes -1 in place of a group id, along with the
            // productId looked up from builder.devId.
            standardModel.fetchGroupDevices(homeId, bean.productId, -1,
                object : ITuyaResultCallback<List<GroupDeviceBean>> {
                    override fun onSuccess(result: List<GroupDeviceBean>?) {
                        deviceListCallback?.onSuccess(result.toGroupDetailsFromBeans())
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        deviceListCallback?.onError(errorCode, errorMessage)
                    }

                })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Because standardModel is lazy, this creates the model if no operation ever ran, and then
        // destroys it.
        standardModel.onDestroy()
    }
}

package unnamed

import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.interior.device.bean.GroupRespBean
import com.tuya.smart.sdk.api.IResultCallback
import com.tuya.smart.sdk.bean.GroupDeviceBean

/**
 * Standard (cloud) groups of the current home: create one with its devices, list the devices of a
 * product that may join it, and replace its devices.
 */
class StandardGroupModel {
    private var destroyed = false

    fun createGroup(homeId: Long, name: String?, productId: String?, devIds: List<String>, callback: ITuyaResultCallback<Long>) {
        GroupBusiness.addGroup(homeId, name ?: "", productId ?: "", "", devIds, object : Business.ResultListener<GroupRespBean?> {
            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: GroupRespBean?, apiName: String?) {
                if (!destroyed) callback.onSuccess(bizResult?.id)
            }

            override fun onFailure(bizResponse: BusinessResponse?, bizResult: GroupRespBean?, apiName: String?) {
                if (!destroyed) callback.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
            }
        })
    }

    fun fetchGroupDevices(homeId: Long, productId: String?, groupId: Long, callback: ITuyaResultCallback<in List<GroupDeviceBean>>) {
        queryGroupDeviceList(homeId, productId, groupId, "", callback)
    }

    fun queryGroupDeviceList(homeId: Long, productId: String?, groupId: Long, meshId: String?, callback: ITuyaResultCallback<in List<GroupDeviceBean>>) {
        GroupBusiness.getGroupDevices(homeId, productId ?: "", groupId, meshId ?: "", object : ITuyaResultCallback<List<GroupDeviceBean>> {
            override fun onSuccess(result: List<GroupDeviceBean>?) {
                if (!destroyed) callback.onSuccess(result ?: emptyList())
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                if (!destroyed) callback.onError(errorCode, errorMessage)
            }
        })
    }

    /** Makes devIds the devices of the group. */
    fun updateGroupDeviceList(homeId: Long, devIds: List<String>, groupId: Long, callback: ITuyaResultCallback<in Boolean>) {
        HomeGroupManager.tuyaGroup(groupId).updateDeviceList(devIds, object : IResultCallback {
            override fun onSuccess() {
                if (!destroyed) callback.onSuccess(true)
            }

            override fun onError(code: String?, error: String?) {
                if (!destroyed) callback.onError(code, error)
            }
        })
    }

    /** The group keeps devIds, the picked devices; the others leave it. */
    fun removeDevices(homeId: Long, devIds: List<String>, groupId: Long, callback: ITuyaResultCallback<in Boolean>) {
        updateGroupDeviceList(homeId, devIds, groupId, callback)
    }

    fun onDestroy() {
        destroyed = true
    }
}

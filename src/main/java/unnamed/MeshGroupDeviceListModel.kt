package unnamed

import com.tuya.group_usecase_api.bean.MeshGroupFailBean
import com.tuya.smart.android.base.ApiParams
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshGroup
import com.tuya.smart.android.device.bean.GroupDeviceRespBean
import com.tuya.smart.android.network.Business
import com.tuya.smart.group.usecase.callback.IMeshGetEnableGroupCallback
import com.tuya.smart.group.usecase.callback.IMeshOperateGroupListener
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.sdk.api.IResultCallback
import com.tuya.smart.sdk.api.ITuyaGroup
import com.tuya.smart.sdk.bean.DeviceBean

/**
 * Groups of a BLE mesh: a free group address on the mesh, and adding and removing devices one by
 * one, reporting each and then the ones that failed.
 */
open class MeshGroupDeviceListModel : Business() {
    private var destroyed = false

    /** Mesh group addresses run from 8001 (hex) up; the lowest one no group of the mesh holds is free. */
    open fun enableGroup(meshId: String?, callback: IMeshGetEnableGroupCallback) {
        val homeId = HomeGroupManager.currentHomeId()
        val groups = if (homeId == null) emptyList() else TuyaHomeSdk.getDataInstance().getHomeGroupList(homeId) ?: emptyList()
        val used = groups.filter { it.meshId != null && it.meshId == meshId }
            .mapNotNull { it.localId?.toIntOrNull(16) }.toSet()
        val free = (FIRST_LOCAL_ID until FIRST_LOCAL_ID + MAX_GROUPS).firstOrNull { it !in used }
        if (free == null) {
            callback.onFail("GROUP_FULL", "The mesh has no free group address")
        } else {
            callback.onSuccess(Integer.toHexString(free))
        }
    }

    /** Adds the first list's devices to the group and removes the second's, one after the other. */
    open fun updateGroupDevices(
        group: ITuyaBlueMeshGroup?,
        addList: List<DeviceBean>,
        removeList: List<DeviceBean>,
        listener: IMeshOperateGroupListener,
    ) {
        run(addList, removeList, listener) { devId, adding, result ->
            when {
                group == null -> result.onError("NO_GROUP", "The mesh group is not reachable")
                adding -> group.addDevice(devId, result)
                else -> group.removeDevice(devId, result)
            }
        }
    }

    /** The same for a cloud group (beacon devices). */
    open fun updateGroupDevices(
        group: ITuyaGroup,
        addList: List<DeviceBean>,
        removeList: List<DeviceBean>,
        listener: IMeshOperateGroupListener,
    ) {
        run(addList, removeList, listener) { devId, adding, result ->
            if (adding) group.addDevice(devId, result) else group.removeDevice(devId, result)
        }
    }

    private fun run(
        addList: List<DeviceBean>,
        removeList: List<DeviceBean>,
        listener: IMeshOperateGroupListener,
        operate: (String, Boolean, IResultCallback) -> Unit,
    ) {
        val steps = addList.map { it to true } + removeList.map { it to false }
        val failList = ArrayList<MeshGroupFailBean>()
        var done = 0
        fun next(index: Int) {
            if (destroyed) return
            if (index >= steps.size) {
                listener.c(failList)
                return
            }
            val (device, adding) = steps[index]
            operate(device.devId, adding, object : IResultCallback {
                override fun onSuccess() {
                    done++
                    if (adding) listener.a(device, done) else listener.b(device, done)
                    next(index + 1)
                }

                override fun onError(code: String?, error: String?) {
                    failList.add(MeshGroupFailBean(device.name, error, device.iconUrl, device.productId))
                    next(index + 1)
                }
            })
        }
        next(0)
    }

    /** The devices of the mesh that may join the owner device's group. */
    open fun queryGroupDevices(
        homeId: Long,
        devId: String?,
        meshId: String?,
        categoryCode: String?,
        codeList: List<String>,
        pccList: List<String>,
        listener: Business.ResultListener<ArrayList<GroupDeviceRespBean>?>,
    ) {
        val apiParams = ApiParams("tuya.m.device.group.standard.dev.list", "1.1")
        apiParams.setSessionRequire(true)
        apiParams.setGid(homeId)
        apiParams.putPostData("meshId", meshId ?: "")
        apiParams.putPostData("devId", devId ?: "")
        apiParams.putPostData("categoryCode", categoryCode ?: "")
        apiParams.putPostData("codeList", codeList)
        apiParams.putPostData("pccList", pccList)
        asyncArrayList(apiParams, GroupDeviceRespBean::class.java, listener)
    }

    override fun onDestroy() {
        destroyed = true
        super.onDestroy()
    }

    companion object {
        const val FIRST_LOCAL_ID = 0x8001
        const val MAX_GROUPS = 0x7fff
    }
}

/** The same for SIG mesh groups. */
class MeshGroupDeviceListModelImpl : MeshGroupDeviceListModel()

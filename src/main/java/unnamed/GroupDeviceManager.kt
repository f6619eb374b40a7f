/*
 * Runs group operations for a mesh group described by a MeshGroupBuilder, on top of AbsGroupModel.
 * Creation asks the standard model to create the group in the current home, stores the returned id
 * in the builder, and then pushes the builder's add and remove device lists to the mesh group.
 * Updates push the same lists to the group already in builder.groupId. The two fetch methods load
 * the group's devices through the standard model. Each public method first stores its callback in
 * a base-class slot, and the asynchronous results read that slot later, so a repeated call
 * replaces the callback of a pending one.
 */
package unnamed

import com.tuya.group_usecase_api.bean.GroupDeviceDetailBean
import com.tuya.group_usecase_api.bean.MeshGroupFailBean
import com.tuya.group_usecase_api.core.result.IGroupResult
import com.tuya.smart.group.usecase.callback.IMeshOperateGroupListener
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.sdk.api.ITuyaDataCallback
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.bean.GroupDeviceBean

/**
 * Mesh 组设备管理器，用于管理设备和组
 */
class GroupDeviceManager(var builder: MeshGroupBuilder) : AbsGroupModel(x = builder) {

    /**
     * Both models are built on first use. onDestroy reads the mesh model, so it is created there
     * even if no operation ran.
     */
    private val standardModel by lazy { StandardGroupModel() }
    private val mMeshGroupDeviceListModel by lazy { MeshGroupDeviceListModel() }

    /**
     * 创建 Mesh 组
     * @param resultCallback 创建成功后的回调
     */
    override fun createGroup(resultCallback: ITuyaDataCallback<IGroupResult>) {
        // 设置组结果回调
        setGroupResultCallback(callback = resultCallback)
        // When there is no current home id, the block is skipped, and the stored callback is never
        // called, not even with an error.
        HomeGroupManager.instance.getCurrentHomeId()?.let { homeId ->
            // 使用标准模型创建组
            standardModel.createGroup(
                homeId,
                builder.groupName,
                builder.productId,
                arrayListOf(),
                object : ITuyaResultCallback<Long> {
                    // A null group id is stored as 0 before builder.groupId is read back for the mesh
                    // lookup.
                    override fun onSuccess(result: Long?) {
                        // 设置构建器组ID
                        builder.groupId = result ?: 0
                        // The handled count is the number of devices to add plus the number to
                        // remove. For example, 3 added and 1 removed give 4.
                        val calculateHandleNum =
                            builder.addBeans.size + builder.removeBeans.size
                        val groupResult = GroupOperationResult(calculateHandleNum)
                        // 通过 Mesh 模型操作组内设备
                        mMeshGroupDeviceListModel.updateGroupDevices(
                            HomeGroupManager.instance.getSigMeshGroup(groupId = builder.groupId),
                            builder.addBeans, builder.removeBeans, object : IMeshOperateGroupListener {
                                // Every per-device event records its code in the same
                                // GroupOperationResult and passes that same object to onSuccess
                                // again, so the callback can fire once per device.
                                override fun a(groupDeviceBean: DeviceBean?, code: Int) {
                                    groupResult.c(code = code)
                                    groupResultCallback?.onSuccess(groupResult)
                                }

                                override fun b(
                                    groupUsersBean: DeviceBean?,
                                    code: Int,
                                ) {
                                    groupResult.c(code = code)
                                    groupResultCallback?.onSuccess(groupResult)
                                }

                                // The failure list is still delivered through onSuccess, wrapped
                                // in GroupFailureResult together with the group id.
                                override fun c(list: ArrayList<MeshGroupFailBean>?) {
                                    // 返回失败设备列表结果
                                    groupResultCallback?.onSuccess(
                                        GroupFailureResult(
                                            list,
                                            builder.groupId
                                        )
                                    )
                                }
                            })
                    }

                    // Only a failure to create the group reaches onError. Failures of individual
                    // devices come back as onSuccess results.
                    override fun onError(errorCode: String?, errorMessage: String?) {
                        // 如果组创建失败，返回错误回调
                        groupResultCallback?.onError(
                            errorCode,
                            errorMessage
                        )
                    }
                })
        }
    }

    /**
     * 更新 Mesh 组信息
     * @param resultCallback 更新成功后的回调
     */
    override fun updateGroup(resultCallback: ITuyaDataCallback<IGroupResult>) {
        // Uses a separate callback slot from createGroup, so an update does not replace the
        // callback of a creation still in progress.
        this.setSecondResultCallback(resultCallback)
        val calculateHandleNum = builder.addBeans.size + builder.removeBeans.size

        // This result counts codes the same way as in createGroup. It is created fresh for each
        // update, so counts do not carry over between calls.
        val groupResult = GroupOperationResult(calculateHandleNum)
        // 通过 Mesh 模型操作组内设备
        mMeshGroupDeviceListModel.updateGroupDevices(
            HomeGroupManager.instance.getSigMeshGroup(groupId = builder.groupId),
            builder.addBeans, builder.removeBeans, object : IMeshOperateGroupListener {
                override fun a(groupDeviceBean: DeviceBean?, code: Int) {
                    groupResult.c(code = code)
                    secondResultCallback?.onSuccess(groupResult)
                }

                override fun b(groupUsersBean: DeviceBean?, code: Int) {
                    groupResult.c(code = code)
                    secondResultCallback?.onSuccess(groupResult)
                }

                override fun c(list: ArrayList<MeshGroupFailBean>?) {
                    // 返回失败设备列表结果
                    secondResultCallback?.onSuccess(
                        GroupFailureResult(
                            list,
                            builder.groupId
                        )
                    )
                }
            })
    }

    /**
     * 获取普通模式设备信息
     * @param resultCallback 获取成功后的回调
     */
    override fun fetchGroupDevices(resultCallback: ITuyaDataCallback<MutableList<GroupDeviceDetailBean>>) {
        // 设置获取组设备结果的回调
        setGroupDeviceCallback(resultCallback)
        // 获取当前家庭ID
        HomeGroupManager.instance.getCurrentHomeId()?.let { homeId ->
            // 获取组设备信息
            standardModel.fetchGroupDevices(
                homeId,
                builder.productId,
                builder.groupId,
                object : ITuyaResultCallback<List<GroupDeviceBean>> {
                    // Converts the list with the base class's toGroupDetailsFromBeans before
                    // handing it to the callback stored for this method.
                    override fun onSuccess(result: List<GroupDeviceBean>?) {
                        // 将获取到的设备列表转换为 GroupDeviceDetailBean 列表，并返回结果
                        val list = toGroupDetailsFromBeans(result)
                        this@GroupDeviceManager.groupDeviceCallback?.onSuccess(list)
                    }

                    // A lookup failure goes to the same slot that fetchGroupDevices filled.
                    override fun onError(errorCode: String?, errorMessage: String?) {
                        // 获取设备列表失败，返回错误结果
                        this@GroupDeviceManager.groupDeviceCallback?.onError(
                            errorCode,
                            errorMessage
                        )
                    }
                }
            )
        }
    }


    /**
     * 获取组设备信息
     * @param resultCallback 获取成功后的回调
     */
    override fun fetchMeshGroupDevices(resultCallback: ITuyaDataCallback<MutableList<GroupDeviceDetailBean>>) {
        // 设置获取组设备结果的回调
        this.setDeviceListCallback(resultCallback)
        // 获取当前家庭ID
        HomeGroupManager.instance.getCurrentHomeId()?.let {
            // 获取组设备信息
            standardModel.fetchGroupDevices(
                it,
                builder.productId,
                builder.groupId,
                object : ITuyaResultCallback<List<GroupDeviceBean>?> {
                    // Makes the same standard-model request as fetchGroupDevices. The only
                    // difference is that the result goes to the deviceListCallback slot rather
                    // than groupDeviceCallback.
                    override fun onSuccess(result: List<GroupDeviceBean>?) {
                        // 获取组设备信息成功，返回结果
                        this@GroupDeviceManager.deviceListCallback?.onSuccess(
                            toGroupDetailsFromBeans(result)
                        )
                    }

                    // Errors go to deviceListCallback, which matches the slot set at the start of
                    // this method.
                    override fun onError(errorCode: String?, errorMessage: String?) {
                        // 获取组设备信息失败，返回错误结果
                        this@GroupDeviceManager.deviceListCallback?.onError(
                            errorCode,
                            errorMessage
                        )
                    }
                }
            )
        }
    }


    /**
     * Base cleanup runs first, then the mesh device-list model is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        mMeshGroupDeviceListModel.onDestroy()
    }

}

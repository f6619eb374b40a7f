/*
 * Manages the member devices of a Zigbee group owned by a device, using the builder's ids and
 * selections together with ZigbeeControllerGroupModel. fetchGroupDevices takes the mesh id from
 * the owner device and writes it back to builder.meshId, then queries the members and returns them
 * with online devices first. updateDevices runs add-only, remove-only, or remove-then-add
 * depending on which builder lists are empty. Each path ends in deliverGroupResult, which corrects
 * the selected ids by the failures, saves the list to the server, and then reports a
 * GroupBatchResult. Callbacks are kept in the inherited fields secondResultCallback and
 * deviceListCallback.
 */
package unnamed

import com.tuya.group_usecase_api.bean.GroupDeviceDetailBean
import com.tuya.group_usecase_api.core.result.IGroupResult
import com.tuya.smart.android.device.bean.GroupDeviceRespBean
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.sdk.api.ITuyaDataCallback
import com.tuya.smart.sdk.bean.ZigbeeGroupCreateResultBean

class GroupDeviceUseCase(val builder: MeshGroupBuilder) : GroupOperationBase(builder) {
    /**
     * Created on first use; onDestroy also touches it, so it is created then if it was never used
     * before.
     */
    private val zigbeeControlGroupModel by lazy {
        ZigbeeControllerGroupModel()
    }

    override fun addDevices(callback: ITuyaDataCallback<IGroupResult>) {

    }

    override fun updateDevices(callback: ITuyaDataCallback<IGroupResult>) {
        // The field's current value is passed into the helpers, so an operation already in flight
        // keeps the callback it started with.
        secondResultCallback = callback
        val addDevIds = builder.addBeans.map { it.devId }.toList()
        val moveDevIds = builder.removeBeans.map { it.devId }.toList()
        val meshId = builder.meshId
        val gid = builder.localId
        // If both lists are empty, no branch runs and the callback gets no answer.
        if (addDevIds.isNotEmpty() && moveDevIds.isEmpty()) {
            addDevicesToGroup(meshId, gid, addDevIds, secondResultCallback)
        } else if (moveDevIds.isNotEmpty() && addDevIds.isEmpty()) {
            removeDevicesFromGroup(meshId, gid, moveDevIds, secondResultCallback)
        } else if (addDevIds.isNotEmpty() && moveDevIds.isNotEmpty()) {
            moveDevices(meshId, gid, addDevIds, moveDevIds, secondResultCallback)
        }
    }

    override fun getGroupDevices(callback: ITuyaDataCallback<List<GroupDeviceDetailBean>>) {
        fetchGroupDevices(callback)
    }

    override fun fetchGroupDevices(callback: ITuyaDataCallback<List<GroupDeviceDetailBean>>) {
        deviceListCallback = callback
        // Without a current home id nothing is queried and the callback is never called.
        HomeGroupManager.instance.getCurrentHomeId()?.let { homeId ->
            val productId = builder.productIds
            val ownerId = builder.devId
            val parentNodeId = builder.parentNodeId
            var meshId = builder.meshId
            // The owner's own mesh id replaces the builder's when the owner device is found.
            // Storing it back lets a later updateDevices use it.
            HomeGroupManager.instance.getDeviceBean(ownerId)?.let { meshBean ->
                meshId = meshBean.meshId
            }
            builder.meshId = meshId
            zigbeeControlGroupModel.queryGroupDevices(
                homeId,
                ownerId,
                meshId,
                parentNodeId,
                productId,
                object : Business.ResultListener<ArrayList<GroupDeviceRespBean>> {
                    override fun onFailure(
                        bizResponse: BusinessResponse?,
                        groupDeviceRespBeans: ArrayList<GroupDeviceRespBean>?,
                        errorMsg: String?,
                    ) {
                        // Reports the response's code and message, not the errorMsg argument.
                        deviceListCallback?.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
                    }

                    override fun onSuccess(
                        bizResponse: BusinessResponse?,
                        groupDeviceRespBeans: ArrayList<GroupDeviceRespBean>?,
                        errorMsg: String?,
                    ) {
                        // A null list from the server becomes an empty list.
                        val detailList = convertAndSort(groupDeviceRespBeans)
                        deviceListCallback?.onSuccess(detailList)
                    }
                })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        zigbeeControlGroupModel.onDestroy()
    }

    fun moveDevices(
        meshId: String,
        gid: String,
        addDevIds: List<String>,
        moveDevIds: List<String>,
        secondResultCallback: ITuyaDataCallback<IGroupResult>?,
    ) {
        // Removal runs first, and adding starts only after removal succeeds. A removal error goes
        // straight to onError, and nothing is added.
        zigbeeControlGroupModel.removeZigbeeGroupDevices(meshId, gid, moveDevIds, object : ITuyaResultCallback<ZigbeeGroupCreateResultBean> {
            override fun onSuccess(moveDevResult: ZigbeeGroupCreateResultBean?) {
                val moveFailureList: List<String> = moveDevResult?.failure ?: ArrayList()
                zigbeeControlGroupModel.addZigbeeGroupDevices(
                    meshId, gid, addDevIds,
                    object : ITuyaResultCallback<ZigbeeGroupCreateResultBean> {
                        override fun onSuccess(addDevResult: ZigbeeGroupCreateResultBean?) {
                            val addFailureList: List<String> =
                                addDevResult?.failure ?: ArrayList()
                            // When both steps had failures, the result is reported without saving
                            // the member list. If either list is empty, the list is saved first
                            // through deliverGroupResult.
                            if (moveFailureList.isNotEmpty() && addFailureList.isNotEmpty()) {
                                secondResultCallback?.onSuccess(
                                    GroupBatchResult(
                                        addFailureList,
                                        moveFailureList,
                                        addDevResult?.errorCode,
                                        builder.localId,
                                    ))
                            } else {
                                deliverGroupResult(
                                    addFailureList,
                                    moveFailureList,
                                    addDevResult?.errorCode,
                                    secondResultCallback,
                                )
                            }
                        }

                        // If adding errors, every device to add counts as failed. It still saves
                        // the list using the removal failures and the removal's error code.
                        override fun onError(errorCode: String?, errorMessage: String?) {
                            deliverGroupResult(
                                addDevIds,
                                moveFailureList,
                                moveDevResult?.errorCode,
                                secondResultCallback,
                            )
                        }
                    })
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                secondResultCallback?.onError(errorCode, errorMessage)
            }
        })
    }

    fun addDevicesToGroup(
        meshId: String,
        gid: String,
        addDevIds: List<String>,
        secondResultCallback: ITuyaDataCallback<IGroupResult>?,
    ) {
        zigbeeControlGroupModel.addZigbeeGroupDevices(meshId, gid, addDevIds, object : ITuyaResultCallback<ZigbeeGroupCreateResultBean> {
            override fun onSuccess(result: ZigbeeGroupCreateResultBean?) {
                // A null result or an empty failure list counts as full success, so both failure
                // lists passed on are empty.
                if (result == null || result.failure.isNullOrEmpty()) {
                    deliverGroupResult(
                        ArrayList(),
                        ArrayList(),
                        result?.errorCode,
                        secondResultCallback,
                    )
                } else {
                    deliverGroupResult(result.failure ?: ArrayList(), ArrayList(), result.errorCode, secondResultCallback)
                }
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                secondResultCallback?.onError(errorCode, errorMessage)
            }
        })
    }

    fun removeDevicesFromGroup(
        meshId: String,
        gid: String,
        devIds: List<String>,
        secondResultCallback: ITuyaDataCallback<IGroupResult>?,
    ) {
        zigbeeControlGroupModel.removeZigbeeGroupDevices(meshId, gid, devIds, object : ITuyaResultCallback<ZigbeeGroupCreateResultBean> {
            override fun onSuccess(result: ZigbeeGroupCreateResultBean?) {
                if (result == null || result.failure.isNullOrEmpty()) {
                    deliverGroupResult(
                        ArrayList(),
                        ArrayList(),
                        result?.errorCode,
                        secondResultCallback,
                    )
                } else {
                    // Removal failures are passed as moveFailureList, so deliverGroupResult keeps
                    // those devices in the saved list.
                    deliverGroupResult(
                        ArrayList(),
                        result.failure ?: ArrayList(),
                        result.errorCode,
                        secondResultCallback,
                    )
                }
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                secondResultCallback?.onError(errorCode, errorMessage)
            }
        })
    }

    private fun convertAndSort(groupDeviceRespBeans: ArrayList<GroupDeviceRespBean>?): List<GroupDeviceDetailBean> {
        if (groupDeviceRespBeans == null) return ArrayList()
        return toDetailsFromRespGwOnline(groupDeviceRespBeans)
            .sortedWith(DeviceOnlineComparator()).toList()
    }

    /**
     * With no current home id it returns at once and the callback is never called.
     */
    private fun deliverGroupResult(
        addFailureList: List<String>,
        moveFailureList: List<String>,
        errorCode: Map<String, Int>?,
        secondResultCallback: ITuyaDataCallback<IGroupResult>?,
    ) {
        val homeId = HomeGroupManager.instance.getCurrentHomeId() ?: return
        val subGroupList = builder.allSelectedBeans.map { device -> device.devId }.toMutableList()
        // If the owner device itself failed to be added, the list is not saved and the failures
        // are reported as they are.
        if (addFailureList.contains(builder.devId)) {
            secondResultCallback?.onSuccess(
                GroupBatchResult(
                    addFailureList,
                    moveFailureList,
                    errorCode,
                    builder.localId,
                ))
            return
        }
        //删除的
        addFailureList.forEach {
            // Example: selected [A,B,C], failed adds [B], failed removals [D]. The saved list
            // becomes [A,C,D].
            if (subGroupList.contains(it)) subGroupList.remove(it)
        }
        //新增的
        moveFailureList.forEach {
            subGroupList.add(it)
        }
        zigbeeControlGroupModel.updateGroupDeviceList(
            homeId,
            builder.devId,
            subGroupList,
            builder.parentNodeId,
            object : Business.ResultListener<Boolean> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    result: Boolean?,
                    errorMsg: String?,
                ) {
                    // A failed save reports only the error; the failure lists are dropped.
                    secondResultCallback?.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    result: Boolean?,
                    errorMsg: String?,
                ) {
                    secondResultCallback?.onSuccess(
                        GroupBatchResult(
                            addFailureList,
                            moveFailureList,
                            errorCode,
                            builder.localId,
                        ))
                }
            })
    }

    // Online devices first
    class DeviceOnlineComparator<T> : Comparator<T> {
        /**
         * false sorts before true, so negating isOnline puts online devices first. The sort is
         * stable, so order within each group is kept.
         */
        override fun compare(o1: T, o2: T): Int {
            return compareValues(!(o1 as GroupDeviceDetailBean).isOnline, !(o2 as GroupDeviceDetailBean).isOnline)
        }
    }
}

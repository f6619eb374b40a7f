/*
 * Creates a home group from a source device, loads the devices that may join it, and writes
 * membership changes to the cloud. Every result arrives asynchronously through callbacks that are
 * stored on the base class and read back inside each listener. The load methods must run first.
 * They put the mesh id on builder and set isMultiGroup and usesSGroup, which choose the
 * standard-group, Zigbee-group or plain cloud path in createGroup, updateGroup and
 * applyGroupDeviceChanges. On Zigbee-style paths, devices are added or removed first, and the
 * surviving membership list is then synced.
 */
package unnamed

import android.text.TextUtils
import com.tuya.group_usecase_api.bean.GroupDeviceDetailBean
import com.tuya.group_usecase_api.core.result.IGroupResult
import com.tuya.smart.android.base.TuyaSmartSdk
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.interior.device.ITuyaGroupCache
import com.tuya.smart.interior.device.bean.GroupRespBean
import com.tuya.smart.sdk.api.IResultCallback
import com.tuya.smart.sdk.api.ITuyaDataCallback
import com.tuya.smart.sdk.bean.CloudZigbeeGroupCreateBean
import com.tuya.smart.sdk.bean.GroupDeviceBean
import com.tuya.smart.sdk.bean.ZigbeeGroupCreateResultBean

/**
 * 组设备更新用例
 *
 * 该类实现了组设备管理逻辑，包括：
 * 1. 创建新组并添加设备
 * 2. 更新现有组的设备列表
 * 3. 查询可添加的设备列表
 *
 * 主要功能：
 * - 支持标准组（S组） 和 Zigbee组 两种组类型
 * - 支持Zigbee子设备和普通设备的组管理
 *
 * 继承自 AbsGroupModel 抽象类，标准组的查询与设备列表更新交给 StandardGroupModel 处理。
 */
class GroupDeviceUpdateUseCase(val builder: MeshGroupBuilder) : AbsGroupModel(builder) {

    /**
     * 标准组模型
     *
     * 首次使用时创建，用于标准组的设备查询与设备列表更新
     */
    private val standardModel by lazy {
        // Built once per instance and shared by the standard-group query in both load methods and
        // by the list sync in applyGroupDeviceChanges.
        StandardGroupModel()
    }

    /**
     * 是否是多设备组的标志
     *
     * true: 组类型为 2，按 localId 增删组内设备
     * false: 直接通过云端更新组设备列表
     */
    private var isMultiGroup = false

    /**
     * 是否是标准组的标志
     *
     * true: 使用标准组模式（S组）
     * false: 使用传统Zigbee组逻辑
     */
    private var usesSGroup = false

    /**
     * 创建新组并添加设备
     *
     * 工作流程：
     * 1. 获取设备信息验证设备是否存在
     * 2. 获取要添加的设备ID列表
     * 3. 根据设备类型选择相应的创建方式
     * 4. 调用相应的API创建组
     * 5. 成功后更新本地状态并回调结果
     *
     * @param callback 创建结果回调
     */
    override fun createGroup(callback: ITuyaDataCallback<IGroupResult>) {
        // The callback is stored first so the asynchronous listeners below can report through
        // getGroupResultCallback(). The early null-device return reports to the argument directly
        // instead.
        setGroupResultCallback(callback)

        // 获取设备信息，验证设备是否存在
        val deviceBean = HomeGroupManager.getDeviceBean(builder.devId)
        if (deviceBean == null) {
            callback?.onError("", "device is null")
            return
        }

        // 获取要添加到组的设备ID列表
        val selectedDevices = builder.addBeans
        // Only device ids go on. The Zigbee paths add them after an empty group exists, while the
        // plain cloud path passes them in the create request itself.
        val newGroupDeviceList: List<String> = selectedDevices.map { it.devId }.toList()

        // 根据设备类型选择创建方式
        if (deviceBean.isZigBeeSubDev() || deviceBean.is433SubDev()) {
            // Zigbee子设备或433设备走Zigbee创建分支
            if (usesSGroup) {
                // 使用标准组创建逻辑
                GroupBusiness.addGroup(
                    HomeGroupManager.getCurrentHomeId() ?: -1L, builder.groupName, builder.productId, builder.meshId,
                    ArrayList<String>(), object : Business.ResultListener<GroupRespBean?> {
                        // A cloud failure while creating the empty standard group ends the flow
                        // here, so no device add is attempted.
                        override fun onFailure(bizResponse: BusinessResponse?, bizResult: GroupRespBean?, apiName: String?) {
                            getGroupResultCallback()?.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
                        }

                        override fun onSuccess(bizResponse: BusinessResponse?, bizResult: GroupRespBean?, apiName: String?) {
                            // The bean is stamped with the response time, or -1 when the response
                            // has none, then cached and announced before any device is added.
                            if (bizResult != null) {
                                // 更新组时间戳
                                bizResult.setResptime(if (bizResponse?.getT() != null) bizResponse.getT() else -1)

                                // 更新本地缓存中的组数据
                                var tuyaCache: ITuyaGroupCache? = HomeGroupManager.getGroupCache()
                                tuyaCache?.addGroup(bizResult)

                                // 发布分组变更事件
                                var event = GroupChangedEvent(HomeGroupManager.getCurrentHomeId() ?: -1L, bizResult.id, 0)
                                // The event carries an empty device list because the group was
                                // created without members. The devices are added only afterwards,
                                // by addDevicesAndSync.
                                var deviceIds = ArrayList<String?>()
                                event.devIds = deviceIds
                                TuyaSmartSdk.getEventBus().post(event)

                                // 更新builder中的组信息
                                builder.groupId = bizResult.id
                                // Both ids must be on builder before the add, because
                                // addDeviceToZigbeeGroup finds the group by builder.groupId and
                                // receives builder.localId.
                                builder.localId = bizResult.localId

                                // 添加设备到组
                                addDevicesAndSync(builder.localId, newGroupDeviceList, getGroupResultCallback())
                            }
                        }
                    })
            } else {
                // 使用传统Zigbee组创建逻辑
                HomeGroupManager.createZigbeeGroup(deviceBean.productId, deviceBean.meshId,
                    builder.groupName, object : ITuyaResultCallback<CloudZigbeeGroupCreateBean?> {
                        // The created group's ids are copied to builder, defaulting to -1 and an
                        // empty localId when result is null, and the selected devices are then
                        // added through addDevicesAndSync.
                        override fun onSuccess(result: CloudZigbeeGroupCreateBean?) {
                            // 更新builder中的组信息
                            builder.groupId = result?.groupId ?: -1L
                            builder.localId = result?.localId ?: ""

                            // 添加设备到组
                            addDevicesAndSync(builder.localId, newGroupDeviceList, getGroupResultCallback())
                        }

                        override fun onError(errorCode: String?, errorMessage: String?) {
                            getGroupResultCallback()?.onError(errorCode, errorMessage)
                        }
                    })
            }
        } else {
            // 普通设备通过云端接口创建
            HomeGroupManager.createGroup(deviceBean.productId, builder.groupName, newGroupDeviceList,
                object : ITuyaResultCallback<Long?> {
                    // This path needs no per-device add. The group id returned by the cloud is
                    // stored, -1 if null, and reported at once.
                    override fun onSuccess(result: Long?) {
                        // 更新builder中的组ID
                        builder.groupId = result ?: -1L
                        getGroupResultCallback()?.onSuccess(GroupOperationSuccess(builder.groupId))
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        getGroupResultCallback()?.onError(errorCode, errorMessage)
                    }
                })
        }
    }

    /**
     * 更新现有组的设备列表
     *
     * 工作流程：
     * 1. 根据组类型选择更新策略
     * 2. 多设备组：校验组及其localId后，处理添加和移除设备的操作
     * 3. 其他组：直接更新设备列表
     * 4. 成功后回调结果
     *
     * @param callback 更新结果回调
     */
    override fun updateGroup(callback: ITuyaDataCallback<IGroupResult>) {
        // updateGroup reports through a second stored callback, kept apart from the one
        // createGroup uses.
        setSecondResultCallback(callback)

        // isMultiGroup is set only by loadGroupDevices for a group whose groupType is 2, and
        // nothing here clears it, so that call decides which branch runs. Otherwise the whole
        // selection is written as the device list in one request.
        if (isMultiGroup) {
            // 多设备组处理路径
            val group = HomeGroupManager.getGroupBean(builder.groupId) ?: return
            // localId is required by every add and remove call below, so it is read from the
            // cached group and checked before anything is sent.
            val localId = group.localId

            // 检查组的localId是否有效
            if (TextUtils.isEmpty(localId)) {
                callback?.onError("", "localId  is empty")
                return
            }

            // 获取要添加和移除的设备ID列表
            val addDevices = builder.addBeans.map { it.devId }.toList()
            val deleteDevices = builder.removeBeans.map { it.devId }.toList()

            // Example: adds [a] with no removals only adds, and removals [b] with no adds only
            // removes. When both lists have entries, removal runs before add. Two empty lists
            // report success without any network call.
            if (addDevices.isNotEmpty() && deleteDevices.isEmpty()) {
                // 仅添加设备
                addDevicesAndSync(localId, addDevices, getSecondResultCallback())
            } else if (deleteDevices.isNotEmpty() && addDevices.isEmpty()) {
                // 仅移除设备
                removeAndAddDevices(builder.meshId, localId, deleteDevices, getSecondResultCallback())
            } else if (addDevices.isNotEmpty() && deleteDevices.isNotEmpty()) {
                // 同时添加和移除设备
                addAndRemoveDevices(builder.meshId, localId, addDevices, deleteDevices, getSecondResultCallback())
            } else {
                // Nothing changed, so success carries only the current group id.
                getSecondResultCallback()?.onSuccess(GroupOperationSuccess(builder.groupId))
            }
        } else {
            // 单设备组处理路径
            val list = builder.allSelectedBeans.map { it.devId }.toList()
            // The full selection replaces the group's device list in one request. There is no
            // per-device outcome, so success carries just the group id.
            HomeGroupManager.getCachedTuyaGroup(builder.groupId).updateDeviceList(list, object : IResultCallback {
                override fun onError(code: String?, error: String?) {
                    getSecondResultCallback()?.onError(code, error)
                }

                override fun onSuccess() {
                    getSecondResultCallback()?.onSuccess(GroupOperationSuccess(builder.groupId))
                }
            })
        }
    }

    /**
     * 加载组中的设备列表
     *
     * 工作流程：
     * 1. 获取组信息验证组是否存在
     * 2. 根据组类型选择查询方式
     * 3. 标准组：通过标准组模型查询设备
     * 4. 其他多设备组：查询可加入Zigbee组的设备列表
     * 5. 其余组：查询可加入组的设备列表
     *
     * @param callback 查询结果回调，返回组设备详情列表
     */
    override fun loadGroupDevices(callback: ITuyaDataCallback<MutableList<GroupDeviceDetailBean>>) {
        // Stored so the query listeners below can report through getGroupDeviceCallback().
        setGroupDeviceCallback(callback)

        // 获取组信息，验证组是否存在
        val groupBean = HomeGroupManager.getGroupBean(builder.groupId)
        // Besides checking that the group exists, the group supplies meshId. It is written to
        // builder and then used by the Zigbee query here and by later add and remove calls.
        if (groupBean == null) {
            callback.onError("", "group is null")
            return
        }

        // 保存Mesh ID用于后续操作
        builder.meshId = groupBean.meshId

        // A groupType of 2 sets isMultiGroup for updateGroup. Inside that branch, isStandard
        // decides whether usesSGroup is also set. Neither flag is reset to false later.
        if (groupBean.groupType == 2) {
            // 多设备组处理路径
            isMultiGroup = true

            // Once usesSGroup is true, later syncs in applyGroupDeviceChanges go through
            // standardModel.updateGroupDeviceList instead of the cached Zigbee group.
            if (groupBean.isStandard) {
                // 标准组查询路径
                usesSGroup = true

                // 直接查询标准组内的设备
                HomeGroupManager.getCurrentHomeId()?.let { standardModel.queryGroupDeviceList(it, groupBean.productId, builder.groupId, builder.meshId, object : ITuyaResultCallback<List<GroupDeviceBean?>?> {
                    // The standard query passes the group's own productId and builder.groupId.
                    // Results of every branch are converted by toGroupDetailsFromBeans before
                    // reaching the stored callback.
                    override fun onSuccess(result: List<GroupDeviceBean?>?) {
                        getGroupDeviceCallback()?.onSuccess(toGroupDetailsFromBeans(result))
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        getGroupDeviceCallback()?.onError(errorCode, errorMessage)
                    }
                }) }
            } else {
                // 传统Zigbee组查询路径
                HomeGroupManager.queryZigbeeDeviceListToAddGroup(builder.groupId, builder.productId,
                    builder.meshId, object : ITuyaResultCallback<List<GroupDeviceBean?>?> {
                        // Non-standard groups of type 2 ask for devices that can join a Zigbee
                        // group on the mesh id just saved.
                        override fun onSuccess(result: List<GroupDeviceBean?>?) {
                            getGroupDeviceCallback()?.onSuccess(toGroupDetailsFromBeans(result))
                        }

                        override fun onError(errorCode: String?, errorMessage: String?) {
                            getGroupDeviceCallback()?.onError(errorCode, errorMessage)
                        }
                    })
            }
        } else {
            // 单设备组处理路径
            HomeGroupManager.queryDeviceListToAddGroup(builder.groupId, builder.productId, object : ITuyaResultCallback<List<GroupDeviceBean?>?> {
                // Other group types query by group id and product id only, without a mesh id.
                override fun onSuccess(result: List<GroupDeviceBean?>?) {
                    getGroupDeviceCallback()?.onSuccess(toGroupDetailsFromBeans(result))
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    getGroupDeviceCallback()?.onError(errorCode, errorMessage)
                }
            })
        }
    }

    /**
     * 根据设备加载可加入组的设备列表
     *
     * 工作流程：
     * 1. 获取设备信息验证设备是否存在
     * 2. 根据设备类型选择查询方式
     * 3. 普通设备：查询可加入组的设备列表
     * 4. 支持标准组的Zigbee设备：通过标准组模型查询
     * 5. 其他Zigbee设备：查询可加入Zigbee组的设备列表
     *
     * @param callback 查询结果回调，返回设备详情列表
     */
    override fun loadDeviceGroupDevices(callback: ITuyaDataCallback<MutableList<GroupDeviceDetailBean>>) {
        // Same shape as loadGroupDevices, but the branch is chosen by the source device at
        // builder.devId rather than by an existing group.
        setDeviceListCallback(callback)

        // 获取设备信息，验证设备是否存在
        val deviceBean = HomeGroupManager.getDeviceBean(builder.devId)
        if (deviceBean == null) {
            callback?.onError("", "device is null")
            return
        }

        // 保存Mesh ID用于后续操作
        builder.meshId = deviceBean.meshId

        // Devices that are neither Zigbee nor 433 sub-devices use the plain query and leave
        // usesSGroup untouched.
        if (!deviceBean.isZigBeeSubDev() && !deviceBean.is433SubDev()) {
            // 普通设备查询路径
            HomeGroupManager.queryDeviceListToAddGroup(builder.groupId, builder.productId,
                object : ITuyaResultCallback<List<GroupDeviceBean?>?> {
                    override fun onSuccess(result: List<GroupDeviceBean?>?) {
                        getDeviceListCallback()?.onSuccess(toGroupDetailsFromBeans(result))
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        getDeviceListCallback()?.onError(errorCode, errorMessage)
                    }
                })
        } else {
            // Zigbee设备查询路径
            if (deviceBean.getProductBean()?.isSupportSGroup == true) {
                // 标准组设备查询
                usesSGroup = true

                // 直接查询标准组信息
                HomeGroupManager.getCurrentHomeId()?.let { standardModel.queryGroupDeviceList(it, deviceBean.productId, -1, builder.meshId, object : ITuyaResultCallback<List<GroupDeviceBean?>?> {
                    // The standard query above passes -1 as the group id and deviceBean.productId
                    // instead of builder.productId.
                    override fun onSuccess(result: List<GroupDeviceBean?>?) {
                        getDeviceListCallback()?.onSuccess(toGroupDetailsFromBeans(result))
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        getDeviceListCallback()?.onError(errorCode, errorMessage)
                    }
                }) }
            } else {
                // 传统Zigbee组查询
                HomeGroupManager.queryZigbeeDeviceListToAddGroup(builder.groupId, builder.productId,
                    builder.meshId, object : ITuyaResultCallback<List<GroupDeviceBean?>?> {
                        // A Zigbee or 433 device without standard-group support queries with
                        // builder's group id, product id and the saved mesh id.
                        override fun onSuccess(result: List<GroupDeviceBean?>?) {
                            getDeviceListCallback()?.onSuccess(toGroupDetailsFromBeans(result))
                        }

                        override fun onError(errorCode: String?, errorMessage: String?) {
                            getDeviceListCallback()?.onError(errorCode, errorMessage)
                        }
                    })
            }
        }
    }



    /**
     * 添加和移除设备的复杂操作
     *
     * 工作流程：
     * 1. 首先移除指定的设备
     * 2. 然后添加新的设备
     * 3. 合并两个操作的失败设备和错误码
     * 4. 添加和移除均有失败设备时直接返回结果
     * 5. 否则同步组设备列表到标准组或传统组
     *
     * @param meshId Mesh网络ID
     * @param localId 组的本地ID
     * @param addDevices 要添加的设备ID列表
     * @param removeDevices 要移除的设备ID列表
     * @param callback 操作结果回调
     */
    private fun addAndRemoveDevices(meshId: String, localId: String, addDevices: List<String>, removeDevices: List<String>, callback: ITuyaDataCallback<IGroupResult>?) {
        // 1. 首先移除设备
        removeDevicesFromGroup(meshId, localId, removeDevices, object : ITuyaDataCallback<Pair<ArrayList<String>, Map<String, Int>>?> {
            // delResult is null when every removal succeeded, so the failure list falls back to
            // empty. The add then runs whether or not some removals failed.
            override fun onSuccess(delResult: Pair<ArrayList<String>, Map<String, Int>>?) {
                // 移除失败的设备
                val resultMapResultMap = delResult?.first ?: ArrayList()
                // 2. 然后添加设备
                addDeviceToZigbeeGroup(localId, addDevices, object : ITuyaDataCallback<Pair<ArrayList<String>, Map<String, Int>>?> {
                    // addResult is null when every add succeeded, which gives an empty failure
                    // list and no add codes.
                    override fun onSuccess(addResult: Pair<ArrayList<String>, Map<String, Int>>?) {
                        // 添加失败的设备
                        val addResultMap = addResult?.first ?: ArrayList()
                        // 合并移除和添加的结果错误码
                        val map: MutableMap<String, Int> = HashMap()
                        // Add codes go in first and removal codes second, so for a device in both
                        // maps the removal code wins. For example, add {x:1} and removal {x:2}
                        // merge to {x:2}.
                        map.putAll(addResult?.second ?: HashMap())
                        map.putAll(delResult?.second ?: HashMap())

                        // The sync is skipped only when both steps left failures. If either
                        // failure list is empty, the surviving membership is synced before the
                        // result is reported.
                        if (resultMapResultMap.isNotEmpty() && addResultMap.isNotEmpty()) {
                            // 添加和移除均有失败设备时直接返回结果
                            callback?.onSuccess(GroupBatchResult(addResultMap, resultMapResultMap, map, builder.groupId))
                        } else {
                            // 3. 更新Zigbee组设备列表并同步到标准组
                            applyGroupDeviceChanges(addResultMap, resultMapResultMap, map, callback)
                        }
                    }

                    // delResult is still reachable from the outer listener, so removal failures
                    // and their codes are reported even though the add call itself failed.
                    override fun onError(errorCode: String?, errorMessage: String?) {
                        // 添加失败但移除可能成功，仍然更新设备列表
                        val addResultMap = ArrayList<String>(addDevices)
                        // Every add is treated as failed here and dropped from the synced list,
                        // together with the removal failures and their codes.
                        applyGroupDeviceChanges(addResultMap, resultMapResultMap, delResult?.second, callback)
                    }
                })
            }

            // A removal error stops the flow before any add is attempted.
            override fun onError(errorCode: String?, errorMessage: String?) {
                // 移除设备失败
                callback?.onError(errorCode, errorMessage)
            }
        })
    }


    /**
     * 添加设备到Zigbee组
     *
     * 工作流程：
     * 1. 获取当前Zigbee组
     * 2. 调用Zigbee组的添加设备接口
     * 3. 有失败设备时返回失败的设备列表及错误码，否则返回 null
     *
     * @param localId 组的本地ID
     * @param addDevices 要添加的设备ID列表
     * @param callback 添加结果回调
     */
    private fun addDeviceToZigbeeGroup(localId: String, addDevices: List<String>, callback: ITuyaDataCallback<Pair<ArrayList<String>, Map<String, Int>>?>?) {
        // The group object is found by builder.groupId. meshId comes from builder here, while
        // removeDevicesFromGroup takes it as a parameter.
        HomeGroupManager.getZigbeeGroupById(builder.groupId)?.addDeviceToGroup(builder.meshId, addDevices, localId,
            object : ITuyaResultCallback<ZigbeeGroupCreateResultBean?> {
                override fun onSuccess(result: ZigbeeGroupCreateResultBean?) {
                    if (result != null) {
                        val resultList: MutableList<String> = ArrayList()
                        // Only the ids in getFailure() are collected. A null or empty failure list
                        // means every add succeeded.
                        if (result.getFailure() != null && result.getFailure().size > 0) {
                            resultList.addAll(result.getFailure())
                        }

                        // 构建返回结果
                        val resultPair: Pair<ArrayList<String>, Map<String, Int>>? = if (!resultList.isEmpty()) {
                            // The cast holds because resultList was created as an ArrayList. The
                            // error-code map from the result is passed through unchanged.
                            Pair(resultList as ArrayList<String>, result.getErrorCode())
                        } else {
                            // null tells callers that no device failed. Every caller maps it to an
                            // empty failure list.
                            null
                        }
                        callback?.onSuccess(resultPair)
                    }
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    callback?.onError(errorCode, errorMessage)
                }
            })
    }

    /**
     * 从组中移除设备
     *
     * 工作流程：
     * 1. 获取当前Zigbee组
     * 2. 调用Zigbee组的移除设备接口
     * 3. 有失败设备时返回失败的设备列表及错误码，否则返回 null
     *
     * @param meshId Mesh网络ID
     * @param localId 组的本地ID
     * @param removeDevices 要移除的设备ID列表
     * @param callback 移除结果回调
     */
    private fun removeDevicesFromGroup(meshId: String, localId: String, removeDevices: List<String>, callback: ITuyaDataCallback<Pair<ArrayList<String>, Map<String, Int>>?>?) {
        // Works like addDeviceToZigbeeGroup but calls delDeviceToGroup. It returns a null result
        // when nothing failed, or the failed ids and their codes otherwise.
        HomeGroupManager.getZigbeeGroupById(builder.groupId)?.delDeviceToGroup(meshId, removeDevices, localId,
            object : ITuyaResultCallback<ZigbeeGroupCreateResultBean?> {
                override fun onSuccess(result: ZigbeeGroupCreateResultBean?) {
                    if (result != null) {
                        val resultList: MutableList<String> = ArrayList()
                        if (result.getFailure() != null && result.getFailure().size > 0) {
                            resultList.addAll(result.getFailure())
                        }

                        // 构建返回结果
                        val resultPair: Pair<ArrayList<String>, Map<String, Int>>? = if (!resultList.isEmpty()) {
                            // Same cast and code-map pass-through as in the add case.
                            Pair(resultList as ArrayList<String>, result.getErrorCode())
                        } else {
                            null
                        }
                        callback?.onSuccess(resultPair)
                    }
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    callback?.onError(errorCode, errorMessage)
                }
            })
    }

    /**
     * 添加设备并同步到组
     *
     * 工作流程：
     * 1. 调用Zigbee组的添加设备接口
     * 2. 从组设备列表中剔除添加失败的设备
     * 3. 同步组设备列表并回调操作结果
     *
     * @param localId 组的本地ID
     * @param addDevices 要添加的设备ID列表
     * @param callback 操作结果回调
     */
    private fun addDevicesAndSync(localId: String, addDevices: List<String>, callback: ITuyaDataCallback<IGroupResult>?) {
        // Failed adds are taken out of the synced list and reported as the first list of the batch
        // result. Their error codes are not forwarded, so the code map is null.
        addDeviceToZigbeeGroup(localId, addDevices, object : ITuyaDataCallback<Pair<ArrayList<String>, Map<String, Int>>?> {
            override fun onSuccess(result: Pair<ArrayList<String>, Map<String, Int>>?) {
                // Example: selection [a,b,c] where c fails gives result ([c], codes) and syncs
                // [a,b]. A null result syncs [a,b,c].
                if (result == null) {
                    // 没有添加失败的设备
                    applyGroupDeviceChanges(ArrayList<String>(), ArrayList<String>(), null, callback)
                } else {
                    // 处理添加结果
                    val resultList = result.first
                    applyGroupDeviceChanges(resultList ?: ArrayList<String>(), ArrayList<String>(), null, callback)
                }
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                callback?.onError(errorCode, errorMessage)
            }
        })
    }

    /**
     * 从组中移除设备
     *
     * 工作流程：
     * 1. 调用Zigbee组的移除设备接口
     * 2. 移除失败的设备保留在组设备列表中
     * 3. 同步组设备列表并回调操作结果
     *
     * @param meshId Mesh网络ID
     * @param localId 组的本地ID
     * @param delDevices 要移除的设备ID列表
     * @param callback 操作结果回调
     */
    private fun removeAndAddDevices(meshId: String, localId: String, delDevices: List<String>, callback: ITuyaDataCallback<IGroupResult>?) {
        // 移除设备
        removeDevicesFromGroup(meshId, localId, delDevices, object : ITuyaDataCallback<Pair<ArrayList<String>, Map<String, Int>>?> {
            // Despite the name, only a removal runs here. Failed removals are passed as the second
            // list, which applyGroupDeviceChanges appends, so devices that could not leave stay in
            // the synced list.
            override fun onSuccess(result: Pair<ArrayList<String>, Map<String, Int>>?) {

                if (result == null) {
                    applyGroupDeviceChanges(ArrayList<String>(), ArrayList<String>(), null, callback)
                } else {
                    //移除完成后，更新设备列表并同步到云端
                    val resultList = result.first
                    // Example: removing [d] when d fails appends d to the selection before the
                    // sync. Error codes are not forwarded on this path either.
                    applyGroupDeviceChanges(ArrayList<String>(), resultList ?: ArrayList<String>(), null, callback)
                }
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                callback?.onError(errorCode, errorMessage)
            }
        })
    }

    /**
     * 应用组设备变更到云端
     *
     * 工作流程：
     * 1. 以当前选中的设备作为组设备列表
     * 2. 从列表中移除要删除的设备
     * 3. 添加新设备到列表
     * 4. 根据组类型选择同步方式
     * 5. 标准组：调用标准组模型更新
     * 6. 传统组：调用Zigbee组接口更新
     *
     * @param delDevices 要从列表中移除的设备ID列表
     * @param addDevices 要加入列表的设备ID列表
     * @param resultMap 设备的错误码映射
     * @param callback 操作结果回调
     */
    private fun applyGroupDeviceChanges(delDevices: List<String>, addDevices: List<String>, resultMap: Map<String, Int>?, callback: ITuyaDataCallback<IGroupResult>?) {
        // The synced list is built only when a current home id exists. It starts from
        // builder.allSelectedBeans, not from the group's cached device list.
        val currentHomeId = HomeGroupManager.getCurrentHomeId()
        if (currentHomeId != null) {
            // 以当前选中的设备作为组设备列表
            val arrayList = builder.allSelectedBeans.map { it.devId }.toMutableList()

            // 更新设备列表：移除要删除的设备
            for (devId in delDevices) {
                // Every caller passes its failed adds as the first list, so devices that never
                // joined are taken out of the selection.
                if (arrayList.contains(devId)) {
                    arrayList.remove(devId)
                }
            }
            // 添加新设备
            for (devId in addDevices) {
                // The second list, the failed removals, is appended. Example: selection [a,b,c],
                // first list [c], second list [d] gives [a,b,d].
                arrayList.add(devId)
            }

            // usesSGroup was set by one of the load methods. The standard model receives the list
            // and group id, while the other path goes through the cached Zigbee group with the
            // home id.
            if (usesSGroup) {
                // 标准组更新逻辑
                standardModel.updateGroupDeviceList(HomeGroupManager.getCurrentHomeId() ?: 0L, arrayList, builder.groupId, object : ITuyaResultCallback<Boolean?> {
                    override fun onSuccess(result: Boolean?) {
                        // The batch result carries both lists in the order received, plus the code
                        // map, which is null on the single-step paths.
                        callback?.onSuccess(GroupBatchResult(delDevices, addDevices, resultMap, builder.groupId))
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        callback?.onError(errorCode, errorMessage)
                    }
                })
            } else {
                // 传统Zigbee组更新逻辑
                HomeGroupManager.getZigbeeGroupById(builder.groupId)?.updateGroupDeviceList(currentHomeId, arrayList, object : IResultCallback {
                    // Backend code and message are forwarded unchanged to the caller's callback.
                    override fun onError(code: String?, error: String?) {
                        // 传递具体的后端错误码
                        callback?.onError(code, error)
                    }

                    // Same batch result as the standard path, built only after the Zigbee group
                    // accepted the new list.
                    override fun onSuccess() {
                        // 操作成功，返回结果
                        callback?.onSuccess(GroupBatchResult(delDevices, addDevices, resultMap, builder.groupId))
                    }
                })
            }
        }
    }
}

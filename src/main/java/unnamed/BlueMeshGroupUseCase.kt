/*
 * Carries out group operations on a Bluetooth mesh network, using the shared MeshGroupBuilder as
 * state that each step reads and writes. createGroup is a chain: enableGroup yields a local id,
 * the mesh device then adds a group with the builder's name, vendor id and category, and the new
 * group id is stored before addDevicesToGroup pushes the builder's device lists into it. Device
 * listing reads cached home data through HomeGroupManager and keeps only non-virtual devices whose
 * vendor id matches. It returns them as detail beans through the stored list callback.
 */
package unnamed

import android.text.TextUtils
import com.tuya.group_usecase_api.bean.GroupDeviceDetailBean
import com.tuya.group_usecase_api.bean.MeshGroupFailBean
import com.tuya.group_usecase_api.core.result.IGroupResult
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshDevice
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshGroup
import com.tuya.smart.group.usecase.callback.IMeshGetEnableGroupCallback
import com.tuya.smart.group.usecase.callback.IMeshOperateGroupListener
import com.tuya.smart.sdk.api.ITuyaDataCallback
import com.tuya.smart.sdk.api.bluemesh.IAddGroupCallback
import com.tuya.smart.sdk.bean.DeviceBean

@Suppress("TooManyFunctions")
open class BlueMeshGroupUseCase(
    val builder: MeshGroupBuilder
) : AbsGroupModel(builder) {

    /**
     * Created on first use through createModel, which subclasses may override.
     */
    val mMeshGroupDeviceListModel by lazy { createModel() }

    override fun createGroup(callback: ITuyaDataCallback<IGroupResult>) {
        groupResultCallback = callback
        mMeshGroupDeviceListModel.enableGroup(builder.meshId, EnableGroupCallback(callback))
    }

    override fun addDevicesToGroup(callback: ITuyaDataCallback<IGroupResult>) {
        secondResultCallback = callback

        // One result object counts against the combined size of both device lists and is reported
        // again after each device event, so the callback sees progress accumulate. A batch failure
        // is reported through onSuccess as a GroupFailureResult rather than through onError.
        val totalCount = builder.devicesToAdd.size + builder.subDevicesToAdd.size
        val successAllResult = GroupOperationResult(totalCount)
        val iTuyaBlueMeshGroup = getBlueMeshGroup(builder.groupId)
        mMeshGroupDeviceListModel.updateGroupDevices(
            iTuyaBlueMeshGroup,
            builder.devicesToAdd,
            builder.subDevicesToAdd,
            object : IMeshOperateGroupListener {
                override fun b(device: DeviceBean?, action: Int) {
                    successAllResult.recordSuccess(action)
                    secondResultCallback?.onSuccess(successAllResult)
                }

                override fun a(device: DeviceBean?, action: Int) {
                    successAllResult.recordSuccess(action)
                    secondResultCallback?.onSuccess(successAllResult)
                }

                override fun c(failBeans: ArrayList<MeshGroupFailBean>?) {
                    secondResultCallback?.onSuccess(
                        GroupFailureResult(
                            failBeans,
                            builder.groupId
                        )
                    )
                }
            })
    }

    override fun getGroupDevices(callback: ITuyaDataCallback<MutableList<GroupDeviceDetailBean>>) {
        deviceListCallback = callback

        val homeGroupManager = HomeGroupManager
        val groupBean = homeGroupManager.getGroupBean(builder.groupId)

        // A group found in the cache resets builder.vendorId from its category, which also changes
        // what a later getCandidateDevices call matches.
        groupBean?.category?.let { category ->
            builder.vendorId = DeviceOnlineUtils.getMainVendorId(category)
        }

        val meshDevice = homeGroupManager.getMeshDeviceList(builder.meshId)
        val allDevices = meshDevice?.filter { isSelectable(it, builder.vendorId) }?.toMutableList() ?: mutableListOf()

        val groupDeviceList = homeGroupManager.getGroupDeviceList(builder.groupId)

        val selectedDevices: MutableList<DeviceBean> = mutableListOf()

        // Loops over a copy made by map so beans can be removed from allDevices during the loop
        // without a ConcurrentModificationException; each bean whose devId appears in the group
        // moves to selectedDevices.
        allDevices.map { it }.forEach { bean ->
            groupDeviceList.forEach {
                if (it.devId == bean.devId) {
                    selectedDevices.add(bean)
                    allDevices.remove(bean)
                }
            }
        }

        val selected = selectedDevices.toDetailsWithCheck(true)
        val unselected = allDevices.toDetailsWithCheck(false)
        // Group members come first, marked checked, followed by the remaining candidates
        // unchecked; a missing mesh device list yields an empty result.
        val deviceList: MutableList<GroupDeviceDetailBean> = mutableListOf()
        deviceList.addAll(selected)
        deviceList.addAll(unselected)

        deviceListCallback?.onSuccess(deviceList)
    }

    override fun getCandidateDevices(callback: ITuyaDataCallback<MutableList<GroupDeviceDetailBean>>) {
        deviceListCallback = callback

        val homeGroupManager = HomeGroupManager
        val meshDeviceList = homeGroupManager.getMeshDeviceList(builder.meshId)

        val validDevices = meshDeviceList?.filter { isSelectable(it, builder.vendorId) } ?: arrayListOf()

        val details = validDevices.toDetailsFromDevices()
        deviceListCallback?.onSuccess(details)
    }

    open fun createModel(): MeshGroupDeviceListModel = MeshGroupDeviceListModel()

    open fun getBlueMeshDevice(meshId: String): ITuyaBlueMeshDevice? {
        return HomeGroupManager.newBlueMeshDevice(meshId)
    }

    open fun getBlueMeshGroup(groupId: Long): ITuyaBlueMeshGroup? {
        return HomeGroupManager.newBlueMeshGroup(groupId)
    }

    /**
     * Compares a key built from characters 3, 0 and 1 of each vendor id, so "abcd" becomes "dab".
     * An empty id gives false, and an id shorter than four characters throws inside the try and
     * also gives false.
     */
    fun matchesVendor(bean: DeviceBean, vendorId: String): Boolean {
        return try {
            val dVendorId = DeviceOnlineUtils.getMainVendorId(bean.category)
            if (dVendorId.isEmpty() || vendorId.isEmpty()) return false

            val deviceSpec = "${dVendorId[3]}${dVendorId[0]}${dVendorId[1]}"
            val targetSpec = "${vendorId[3]}${vendorId[0]}${vendorId[1]}"
            TextUtils.equals(deviceSpec, targetSpec)
        } catch (e: Exception) {
            false
        }
    }

    open fun isSelectable(bean: DeviceBean, vendorId: String): Boolean {
        return !bean.isVirtual && matchesVendor(bean, vendorId)
    }

    private inner class EnableGroupCallback(
        private val callback: ITuyaDataCallback<IGroupResult>
    ) : IMeshGetEnableGroupCallback {

        /**
         * Stores the local id, then asks the mesh device to add the group; if getBlueMeshDevice
         * returns null, nothing further happens and no callback fires.
         */
        override fun onSuccess(localId: String?) {
            builder.localId = localId
            val blueMeshDevice = getBlueMeshDevice(builder.meshId)

            blueMeshDevice?.addGroup(
                builder.groupName,
                builder.vendorId,
                builder.groupCategory,
                AddGroupCallback()
            )
        }

        override fun onFail(code: String?, msg: String?) {
            groupResultCallback?.onError(code, msg)
        }

        private inner class AddGroupCallback : IAddGroupCallback {
            override fun onError(errorCode: String?, error: String?) {
                groupResultCallback?.onError(errorCode, error)
            }

            /**
             * The new group id is saved before addDevicesToGroup because that method reads it to
             * build the mesh group; the callback given to createGroup then receives the device
             * results, while errors at any earlier step go to groupResultCallback.
             */
            override fun onSuccess(groupId: Long) {
                builder.groupId = groupId
                addDevicesToGroup(callback)
            }
        }
    }
}

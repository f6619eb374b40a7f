/*
 * Loads and edits the device list of a mesh group described by a MeshGroupBuilder.
 * fetchGroupDevices picks a source from relationType. An empty or unknown value reads node ids
 * from the local mesh group; "0" queries the cloud with the builder's pcc list, and "1" with its
 * code list. Each path stores the group it creates in meshGroup. addDevicesToGroup needs that
 * group, so it does nothing until a fetch has set it. Results go through callbacks registered on
 * the base class.
 */
package unnamed

import android.text.TextUtils

import com.tuya.group_usecase_api.bean.GroupDeviceDetailBean
import com.tuya.group_usecase_api.bean.MeshGroupFailBean
import com.tuya.group_usecase_api.core.result.IGroupResult
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshGroup
import com.tuya.smart.android.blemesh.callback.ILocalQueryGroupDevCallback
import com.tuya.smart.android.device.bean.GroupDeviceRespBean
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.group.usecase.callback.IMeshOperateGroupListener
import com.tuya.smart.sdk.api.ITuyaDataCallback
import com.tuya.smart.sdk.bean.DeviceBean
import unnamed.GroupDeviceUseCase.DeviceOnlineComparator

class MeshGroupDeviceUseCase(val builder: MeshGroupBuilder) : AbsGroupModel(builder) {

    /**
     * Null until queryLocalGroupDevices or queryCloudGroupDevices assigns it.
     */
    private var meshGroup: ITuyaBlueMeshGroup? = null
    private val mMeshGroupDeviceListModel by lazy { MeshGroupDeviceListModel() }

    override fun addDevicesToGroup(callback: ITuyaDataCallback<IGroupResult>) {
        // The callback is registered even when the early return below skips the update.
        setSecondResultCallback(callback)
        val device = meshGroup ?: return
        // Total number of add and remove operations; for example, 2 added and 1 removed gives a
        // progress total of 3.
        val count = builder.addDeviceList.size + builder.removeDeviceList.size
        val progress = GroupOperationResult(count)
        mMeshGroupDeviceListModel.updateGroupDevices(device, builder.addDeviceList, builder.removeDeviceList,
            object : IMeshOperateGroupListener {
                // Both per-device callbacks pass their index to the same progress object and
                // report it as a success.
                override fun a(deviceBean: DeviceBean?, index: Int) {
                    progress.updateProgress(index)
                    secondResultCallback?.onSuccess(progress)
                }

                override fun b(deviceBean: DeviceBean?, index: Int) {
                    progress.updateProgress(index)
                    secondResultCallback?.onSuccess(progress)
                }

                // Failures are delivered through onSuccess as a GroupFailureResult, built from the
                // fail list and the builder's device list and tagged with the local id.
                override fun c(failList: ArrayList<MeshGroupFailBean>?) {
                    val failResult = GroupFailureResult(failList, builder.deviceList)
                    failResult.setLocalId(builder.localId)
                    secondResultCallback?.onSuccess(failResult)
                }
            })
    }

    override fun cancelOperation(callback: ITuyaDataCallback<IGroupResult>) {
    }

    override fun fetchGroupDevices(callback: ITuyaDataCallback<MutableList<GroupDeviceDetailBean>>) {
        setGroupDeviceCallback(callback)
        val relationType = builder.relationType
        // For example, relationType "1" sends an empty pcc list and the builder's code list (or an
        // empty list) to the cloud query.
        if (TextUtils.isEmpty(relationType)) {
            queryLocalGroupDevices()
        } else if (TextUtils.equals("0", relationType)) {
            val groupDevices = builder.pccList ?: ArrayList()
            queryCloudGroupDevices(groupDevices, ArrayList())
        } else if (TextUtils.equals("1", relationType)) {
            val blueMeshDevices = builder.codeList ?: ArrayList()
            queryCloudGroupDevices(ArrayList(), blueMeshDevices)
        } else {
            queryLocalGroupDevices()
        }
    }

    override fun cancelFetch(callback: ITuyaDataCallback<MutableList<GroupDeviceDetailBean>>) {
    }

    override fun onDestroy() {
        super.onDestroy()
        mMeshGroupDeviceListModel.onDestroy()
    }

    private fun queryDevicesByNodes(
        nodeList: List<String>,
        callback: ITuyaDataCallback<MutableList<GroupDeviceDetailBean>>?
    ) {
        // Keeps the builder's mesh devices whose node ids are listed. A null result is reported as
        // an error with an empty code.
        val devices = GroupDeviceFilter.filterByNodeIds(builder.meshId, builder.meshDevices, nodeList)
        if (devices == null) {
            callback?.onError("", "parameter error")
            return
        }
        callback?.onSuccess(devices)
    }

    private fun queryLocalGroupDevices() {
        meshGroup =
            HomeGroupManager.instance.newBlueMeshLocalGroup(
                builder.localId,
                builder.meshId,
                "FFFF"
            )
        meshGroup?.queryDeviceInGroupByLocal(object : ILocalQueryGroupDevCallback {
            override fun onSuccess(nodeList: List<String>?) {
                // A null node list is treated as empty.
                queryDevicesByNodes(nodeList ?: ArrayList(), groupDeviceCallback)
            }

            override fun onError(code: String?, error: String?) {
                // A failed local query does not report its error; it filters with no node ids and
                // returns whatever that yields.
                queryDevicesByNodes(ArrayList(), groupDeviceCallback)
            }
        })
    }

    private fun queryCloudGroupDevices(pccList: List<String>, codeList: List<String>) {
        val meshId = builder.meshId
        val devId = builder.devId
        val categoryCode = builder.categoryCode
        val instance = HomeGroupManager.instance
        val currentHomeId = instance.getCurrentHomeId()
        // When the home id is null, no group is created and the fetch callback is never called.
        if (currentHomeId != null) {
            meshGroup =
                instance.createMeshLocalGroup(
                    builder.localId,
                    builder.meshId,
                    "FFFF", currentHomeId, devId, categoryCode
                )
            mMeshGroupDeviceListModel.queryGroupDevices(
                currentHomeId,
                devId,
                meshId,
                categoryCode,
                codeList,
                pccList,
                object : Business.ResultListener<ArrayList<GroupDeviceRespBean>?> {
                    override fun onSuccess(
                        businessResponse: BusinessResponse?,
                        groupDeviceRespBeans: ArrayList<GroupDeviceRespBean>?,
                        apiName: String?
                    ) {
                        // Converts the response beans and sorts online devices first. A null
                        // response gives an empty list.
                        val detailBeans = sortDevices(groupDeviceRespBeans)
                        (groupDeviceCallback as? ITuyaDataCallback<List<GroupDeviceDetailBean>>)?.onSuccess(
                            detailBeans
                        )
                    }

                    override fun onFailure(
                        businessResponse: BusinessResponse?,
                        groupDeviceRespBeans: ArrayList<GroupDeviceRespBean>?,
                        apiName: String?
                    ) {
                        // Passes on the response's error code and message, both null when the
                        // response itself is null.
                        groupDeviceCallback?.onError(
                            businessResponse?.errorCode,
                            businessResponse?.errorMsg
                        )
                    }
                })
        }
    }

    private fun sortDevices(groupDeviceRespBeans: ArrayList<GroupDeviceRespBean>?): List<GroupDeviceDetailBean> {
        // sortedWith is stable, so devices keep their response order within the online group and
        // within the offline group.
        return groupDeviceRespBeans?.toDetailsFromRespBeans()?.sortedWith(DeviceOnlineComparator())
            ?.toList() ?: ArrayList()
    }

    companion object
}

/*
 * Creates a mesh group in the current home, adds the builder's devices to it and lists beacon
 * devices that can join it, reporting each stage through callbacks kept on the base model.
 * createGroup runs first and, on success, stores the new group id in the builder and chains
 * straight into addDevicesToGroup. The category field links the steps: getGroupDeviceDetails or
 * getBeaconDevices fill it from beacon categories, and createGroup sends it, or an empty string if
 * it is still unset. Beacon candidates are current-home devices that are not virtual, are beacons,
 * have attribute bit 4096 clear and share the same non-empty category.
 */
package unnamed

import android.text.TextUtils
import com.tuya.group_usecase_api.bean.GroupDeviceDetailBean
import com.tuya.group_usecase_api.bean.MeshGroupFailBean
import com.tuya.group_usecase_api.core.result.IGroupResult
import com.tuya.smart.group.usecase.callback.IMeshOperateGroupListener
import com.tuya.smart.home.sdk.builder.GroupCreateBuilder
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.sdk.api.ITuyaDataCallback
import com.tuya.smart.sdk.bean.DeviceBean

class GroupCreateUseCase(val builder: MeshGroupBuilder) : AbsGroupModel(builder) {

    val meshGroupDeviceListModel: MeshGroupDeviceListModel by lazy { MeshGroupDeviceListModel() }
    private var category: String? = null

    override fun createGroup(callback: ITuyaDataCallback<IGroupResult>) {
        setGroupResultCallback(callback)
        // Without a current home this reports an error and returns early.
        val homeId = HomeGroupManager.instance.currentHomeId ?: run {
            callback.onError("NO_CURRENT_HOME", "No current home is selected")
            return
        }
        HomeGroupManager.instance.createCommonGroup(
            GroupCreateBuilder()
                .setCategory(category ?: "")
                .setHomeId(homeId)
                .setProductId(builder.productId)
                .setName(builder.name)
                .setGroupType(1 shl 2),
            object : ITuyaResultCallback<Long> {
                override fun onSuccess(result: Long?) {
                    // A null id is stored as -1, and adding devices still goes ahead with that id.
                    builder.groupId = result ?: -1
                    addDevicesToGroup(callback)
                }

                override fun onError(errorCode: String, errorMessage: String) {
                    getGroupResultCallback()?.onError(errorCode, errorMessage)
                }
            })
    }

    override fun addDevicesToGroup(callback: ITuyaDataCallback<IGroupResult>) {
        setSecondResultCallback(callback)
        val tuyaGroup = HomeGroupManager.instance.getCachedTuyaGroup(builder.groupId)
        // One result object counts both lists; e.g. 3 devices and 2 sub-devices give a total of 5,
        // and every progress event re-sends that same object with the latest index.
        val total = builder.devices.size + builder.subDevices.size
        val addResultBean = GroupOperationResult(total)
        meshGroupDeviceListModel.updateGroupDevices(
            tuyaGroup,
            builder.devices,
            builder.subDevices,
            object : IMeshOperateGroupListener {
                override fun a(bean: DeviceBean?, index: Int) {
                    addResultBean.updateProgress(index)
                    getSecondResultCallback()?.onSuccess(addResultBean)
                }

                override fun b(bean: DeviceBean?, index: Int) {
                    addResultBean.updateProgress(index)
                    getSecondResultCallback()?.onSuccess(addResultBean)
                }

                override fun c(failList: ArrayList<MeshGroupFailBean>?) {
                    // Failures arrive as one list and go out through onSuccess, wrapped with the
                    // group id, not through onError.
                    getSecondResultCallback()?.onSuccess(GroupFailureResult(failList, builder.groupId))
                }
            })
    }

    override fun getGroupDeviceDetails(callback: ITuyaDataCallback<MutableList<GroupDeviceDetailBean>>) {
        setGroupDeviceCallback(callback)
        val homeGroupManager = HomeGroupManager.instance

        val groupDeviceList = homeGroupManager.getGroupDeviceList2(builder.groupId)
        // A group with no devices yet takes its category from the stored group bean and hands the
        // same callback to getBeaconDevices, which reports through the device-list callback
        // instead.
        if (groupDeviceList.isNullOrEmpty()) {
            category = homeGroupManager.getGroupBean3(builder.groupId)?.category
            getBeaconDevices(callback)
            return
        }
        // Only the first group device decides the category used to filter beacons below.
        val devId = groupDeviceList[0].devId
        val beaconCategoryMap = getBeaconCategoryMap()
        category = beaconCategoryMap[devId]
        //当前创建分组用的信标设备
        val devices = homeGroupManager.currentHomeDevices
        val beaconList = devices.asSequence().filter {
            !it.isVirtual            // 非虚拟设备
                    && it.isBeacon    // 是信标设备
                    && (it.attribute and 4096L <= 0)  // 排除 attribute 含 4096 位的设备
        }.filter {
            // An unset or empty category filters out every device, so the callback then gets an
            // empty list.
            !category.isNullOrEmpty() && TextUtils.equals(category, beaconCategoryMap[it.devId])
        }.toMutableList()

        //已经关联的设备
        val selectedBeaconList = ArrayList<DeviceBean>()
        // Iterates over a copy because beaconList loses entries inside the loop; removing from the
        // list being iterated would throw ConcurrentModificationException.
        val listTemp = ArrayList(beaconList)
        for (bean in listTemp) {
            for (d in groupDeviceList) {
                if (d.devId == bean.devId) {
                    selectedBeaconList.add(bean)
                    //从设备列表中移除已加组的设备
                    beaconList.remove(bean)
                }
            }
        }
        val selectedBeaconDetails = toDetailsWithCheck(selectedBeaconList, true)
        val unselectedBeaconDetails = toDetailsWithCheck(beaconList, false)

        val allBeaconDetails =
            ArrayList<GroupDeviceDetailBean>(selectedBeaconDetails.size + unselectedBeaconDetails.size)
        // Already-joined beacons come first, followed by those still free to add.
        allBeaconDetails.addAll(selectedBeaconDetails)
        allBeaconDetails.addAll(unselectedBeaconDetails)
        getGroupDeviceCallback()?.onSuccess(allBeaconDetails)
    }

    override fun getBeaconDevices(callback: ITuyaDataCallback<MutableList<GroupDeviceDetailBean>>) {
        setDeviceListCallback(callback)
        //当前创建分组用的信标设备
        val devices = HomeGroupManager.instance.currentHomeDevices
        val beaconCategoryMap = getBeaconCategoryMap()
        // A category already set by getGroupDeviceDetails is kept; only an empty one falls back to
        // the builder's own device.
        if (category.isNullOrEmpty()) {
            category = beaconCategoryMap[builder.devId]
        }
        val beaconList = devices.asSequence().filter {
            !it.isVirtual            // 非虚拟设备
                    && it.isBeacon    // 是信标设备
                    && (it.attribute and 4096L <= 0)  // 排除 attribute 含 4096 位的设备
        }.filter {
            !category.isNullOrEmpty() && TextUtils.equals(category, beaconCategoryMap[it.devId])
        }.toMutableList()
        getDeviceListCallback()?.onSuccess(beaconList.toDetailsFromDevices())
    }

    /**
     * Maps each devId to its beacon category; a null category becomes an empty string, which never
     * passes the non-empty check in the filters, and a repeated devId keeps its last entry.
     */
    fun getBeaconCategoryMap(): HashMap<String, String> {
        val result = HashMap<String, String>()
        val bizPropBeans = HomeGroupManager.instance.getDeviceBizPropList()
        if (!bizPropBeans.isNullOrEmpty()) {
            for (bean in bizPropBeans) {
                result[bean.devId] = bean.beaconCategory ?: ""
            }
        }
        return result
    }

}

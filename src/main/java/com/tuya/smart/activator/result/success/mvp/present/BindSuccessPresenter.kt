/*
 * Presenter for the screen shown after devices are activated. It builds the list of activated and
 * failed devices and the room list for the view. It records each device's chosen room in
 * deviceRoomMap, then binds every mapped device to its room, counting finished and failed tasks so
 * it can show success or a failure-count dialog. Entries mapped to -1 go to the room named by
 * sewiser_energy_center_key: queryEnergyCenterThenAdd finds that room or creates it before binding
 * starts. It also starts the Sig Mesh or Blue Mesh client when an activated device belongs to one
 * of them.
 */
package com.tuya.smart.activator.result.success.mvp.present

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.tuya.sdk.core.PluginManager
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.relation.api.bean.TyActivatorSubRelationBean
import com.tuya.smart.activator.result.success.bean.DevConfigFacadeBean
import com.tuya.smart.activator.result.success.bean.DeviceBaseBean
import com.tuya.smart.activator.result.success.bean.RoomBaseBean
import com.tuya.smart.activator.result.success.interfaces.ISuccessCallback
import com.tuya.smart.activator.result.success.mvp.contract.BindSuccessContract
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.bean.HomeBean
import com.tuya.smart.home.sdk.bean.RoomBean
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback
import com.tuya.smart.home.sdk.callback.ITuyaRoomResultCallback
import com.tuya.smart.interior.api.ITuyaHomePlugin
import com.tuya.smart.sdk.api.IResultCallback
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils
import com.tuya.smart.wiserlib.WiserCommonBusiness
import com.tuya.smart.wiserlib.WiserPidUtil
import java.util.concurrent.ConcurrentHashMap
import unnamed.DeviceActivatorHolder
import unnamed.DeviceCacheManager
import unnamed.HubUpdateBusiness
import unnamed.Logger2
import unnamed.MeshDevListener
import unnamed.ResString
import unnamed.ResourceFlagIds
import unnamed.ServiceLocator
import unnamed.DeviceManagerHolder
import unnamed.ToastUtil2
import unnamed.TuyaPluginFacade

class BindSuccessPresenter(
    private val mContext: Context, private val view: BindSuccessContract.View
) : BasePresenter(), BindSuccessContract.Present {
    /**
     * Device id to selected room id, filled and emptied by onDeviceRoomChanged. The value -1 marks
     * the pseudo room and is turned into defaultRomId when binding. Its size is the number of
     * finished tasks onRoomTaskFinished waits for.
     */
    private val deviceRoomMap: HashMap<String, Long> = HashMap<String, Long>()
    /**
     * Every activated device id from buildDeviceConfigList, without duplicates. finishActivator
     * reads it and acts only when it holds exactly one id.
     */
    private var deviceIds: ArrayList<String> =
        ArrayList<String>()

    /**
     * Target room for -1 entries. It is set by the home-query callbacks, by createEnergyCenterRoom
     * from the new room, or by setDefaultRoomId.
     */
    private var defaultRomId: Long = 0

    /**
     * Both flags turn true only after a mesh listener reports at least one online device.
     * registerMeshListeners does not start that mesh again once its flag is set.
     */
    private var _blueMeshListening = false
    private var _sigMeshListening = false

    /**
     * Counts finished room tasks upward from 0 and is reset at the start of each batch.
     */
    private var remainingTasks = 0

    /**
     * Name shown instead of the device's own name for bridge devices in buildDeviceConfigList.
     */
    private var deviceName: String? = null

    /**
     * Replaced on each updateHub call and released in onDestroy.
     */
    @SuppressLint("TuyaBusinessDestroy")
    private var hubUpdateBusiness: HubUpdateBusiness? = null

    /**
     * Created on the first bindDeviceToRoom call and reused after that.
     */
    @SuppressLint("TuyaBusinessDestroy")
    private var wiserBusiness: WiserCommonBusiness?=null

    /**
     * Set when any failed device carries the GUEST_NOT_SUPPORT_STRONG_BIND error code, and read
     * through isStrongBindRequired.
     */
    private var _strongBindError = false

    /**
     * Loaded once by getRoomList. onDeviceRoomChanged edits the deviceIdList of these same beans,
     * so room selections carry over from one call to the next.
     */
    private var roomList: List<RoomBaseBean>? = null

    /**
     * Passes the hub update result through to the optional listener. With a null listener the
     * result is only logged.
     */
    fun updateHub(devId: String?, listener: Business.ResultListener<Boolean>?) {
        hubUpdateBusiness = HubUpdateBusiness()
        hubUpdateBusiness?.update(devId, object : Business.ResultListener<Boolean> {
            override fun onFailure(
                businessResponse: BusinessResponse?,
                aBoolean: Boolean?,
                s: String?
            ) {
                Logger2.log("jdoe", "onFailure")
                listener?.onFailure(businessResponse, aBoolean, s)
            }

            override fun onSuccess(
                businessResponse: BusinessResponse?,
                aBoolean: Boolean?,
                s: String?
            ) {
                Logger2.log("jdoe", "onSuccess hub updated...")
                listener?.onSuccess(businessResponse, aBoolean, s)
            }
        })
    }

    /**
     * Releases both network businesses after the base teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        hubUpdateBusiness?.onDestroy()
        wiserBusiness?.onDestroy()
    }

    /**
     * True when at least one selected device is assigned to the -1 pseudo room.
     */
    fun hasPowerTagDevice(): Boolean {
        return deviceRoomMap.containsValue(-1L)
    }

    override fun isDeviceRoomMapEmpty(): Boolean {
        return deviceRoomMap.isEmpty()
    }

    /**
     * The condition reduces to "the one activated device is not in failedDeviceIds". Batches with
     * several devices are never recorded. The device cache is cleared in every case.
     */
    fun finishActivator() {
        if (deviceIds.size == 1 && (failedDeviceIds.isEmpty() || (failedDeviceIds.isNotEmpty() && !failedDeviceIds.contains(
                deviceIds[0]
            )))
        ) {
            DeviceActivatorHolder.getInstance().recordActivatedDevice(deviceIds[0])
        }
        DeviceCacheManager.getInstance().clear()
    }

    fun isStrongBindRequired(): Boolean = _strongBindError

    /**
     * Looks for a home room whose name matches the energy center key. If none exists, or the query
     * fails, it creates one and the listener gets the new id. If the room is found, the listener
     * is not called and defaultRomId holds the found room.
     */
    fun queryEnergyCenterRoom(listener: ICreateRoomListener?) {
        val plugin = DeviceActivatorHolder.getInstance()
        val energyCenterKey =
            mContext.getString(ResString.sewiser_energy_center_key)
        val homeId = plugin.getCurrentHomeId()
        TuyaHomeSdk.getHomeManagerInstance().queryHomeInfo(homeId, object : ITuyaHomeResultCallback {
            override fun onSuccess(bean: HomeBean?) {
                var cloudHasEnergyCenter = false
                bean?.rooms?.let { rooms ->
                    for (room in rooms) {
                        // Assigned before the name check. After the loop it holds the matching
                        // room's id, or the last room's id when none matches (rooms 3, 7, 9 with
                        // no match leave 9).
                        defaultRomId = room.roomId
                        if (room.name == energyCenterKey) {
                            cloudHasEnergyCenter = true
                            break
                        }
                    }
                }
                L.e("jdoe", "updateDeviceToRoomForPowerTag cloudHasEnergyCenter：$cloudHasEnergyCenter")
                if (!cloudHasEnergyCenter) {
                    createRoom(listener)
                }
            }

            override fun onError(errorCode: String?, error: String?) {
                createRoom(listener)
            }
        })
    }

    /**
     * On success the new room becomes the target for -1 entries and binding starts at once. On
     * failure only a dialog is shown and nothing is bound.
     */
    fun createEnergyCenterRoom() {
        createRoom(object : ICreateRoomListener {
            override fun onSuccess(roomId: Long) {
                defaultRomId = roomId
                addDevicesToRooms()
            }

            override fun onFailure() {
                showCreateRoomFailedDialog()
            }
        })
    }


    /**
     * Takes the home id from AbsFamilyService.w1(), not from DeviceActivatorHolder as the two
     * query methods do. The room name comes from the same energy center key resource.
     */
    fun createRoom(listener: ICreateRoomListener?) {
        val familyService =
            ServiceLocator.getServiceManager().findService(AbsFamilyService::class.java.name) as AbsFamilyService
        val homeId = familyService.w1()

        val roomName = mContext.getString(ResString.sewiser_energy_center_key)

        val homeInstance = TuyaHomeSdk.newHomeInstance(homeId)
        homeInstance.addRoom(
            roomName,
            object : ITuyaRoomResultCallback {
                override fun onSuccess(bean: RoomBean) {
                    listener?.onSuccess(bean.roomId)
                }

                override fun onError(errorCode: String, errorMsg: String) {
                    listener?.onFailure()
                }
            })
    }

    /**
     * Single-button dialog with an empty title. Both handlers return true.
     */
    fun showCreateRoomFailedDialog() {
        FamilyDialogUtils.n(
            mContext,
            "",
            mContext.getString(ResString.sewiser_create_room_failed),
            mContext.getString(ResString.ty_alert_confirm),
            "",
            object : BooleanConfirmAndCancelListener {
                override fun onConfirm(data: Any?): Boolean {
                    return true
                }

                override fun onCancel(data: Any?): Boolean {
                    return true
                }
            })
    }

    /**
     * A zero count goes straight to success. Otherwise success is shown only on confirm, because
     * cancel does nothing.
     */
    fun showConfigFailedDialog(failCount: Int,devId: String) {
        // The progress indicator is hidden first, in both branches.
        view.setProgressVisible(false)
        if (failCount == 0) {
            view.showBindSuccess()
        } else {
            val message = mContext.getString(ResString.ty_config_dev_fialed_count)
            // The fail count is placed into the localized format string.
            val finalMessage = String.format(message, failCount)
            FamilyDialogUtils.showConfirmAndCancelDialog(
                mContext as Activity,
                mContext.getString(ResString.ty_simple_confirm_title),
                finalMessage,
                object : FamilyDialogUtils.ConfirmAndCancelListener {
                    override fun onConfirmClick() {
                        view.showBindSuccess()
                    }

                    override fun onCancelClick() {

                    }
                })


        }
    }

    /**
     * Builds the rooms from the cache and the device rows, which also fills deviceIds and the
     * strong-bind flag. It then starts mesh clients for the same devices.
     */
    override fun showActivationResult(
        devices: List<DeviceBean>,
        failedDevices: List<TyDeviceActiveLimitBean>,
    ) {
        // 显示激活结果信息
        val rooms = getRoomList()
        val deviceList = buildDeviceConfigList(devices, failedDevices)
        view.showRoomsAndDevices(rooms, deviceList)
        registerMeshListeners(devices)
    }

    /**
     * Each device is looked up in the device list manager, and unknown ones are skipped. Because
     * of the when order, a device flagged as both kinds counts only as Blue Mesh.
     */
    fun registerMeshListeners(devices: List<DeviceBean>) {
        var hasBlueMesh = false
        var hasSigMesh = false
        for (device in devices) {
            val dev: DeviceBean? = TuyaPluginFacade.getDeviceListManager().getDev(device.devId)
            when {
                dev == null -> continue
                dev.isBlueMesh -> hasBlueMesh = true
                dev.isSigMesh -> hasSigMesh = true
            }
        }

        // 启动 Sig Mesh 监听
        if (!isSigMeshListening && hasSigMesh) {
            val meshBeans = DeviceManagerHolder.HomeManagerHolder.getInstance().getSigMeshList()
            if (meshBeans.isNotEmpty()) {
                // Only the first mesh in the home's list is started and listened to.
                TuyaPluginFacade.getSigMeshClient().startClient(meshBeans[0])
                TuyaPluginFacade.newSigMeshDevice(meshBeans[0].meshId)
                    .registerMeshDevListener(object : MeshDevListener() {
                        override fun onStatusChanged(
                            onlines: List<String>?,
                            offlines: List<String>?,
                            fromGwId: String?
                        ) {
                            // A status change with a null or empty online list leaves the flag
                            // false, so a later call may start the client again.
                            if (onlines != null && onlines.isNotEmpty()) {
                                setSigMeshListening(true)
                            }
                        }
                    })
            }
        }

        // 启动蓝牙Mesh监听
        if (!isBlueMeshListening && hasBlueMesh) {
            val meshBeans = DeviceManagerHolder.HomeManagerHolder.getInstance().getBlueMeshList()
            if (meshBeans.isNotEmpty()) {
                TuyaPluginFacade.getBlueMeshClient().startClient(meshBeans[0])
                TuyaPluginFacade.newBlueMeshDevice(meshBeans[0].meshId)
                    .registerMeshDevListener(object : MeshDevListener() {
                        override fun onStatusChanged(
                            onlines: List<String>?,
                            offlines: List<String>?,
                            fromGwId: String?
                        ) {
                            if (onlines != null && onlines.isNotEmpty()) {
                                setBlueMeshListening(true)
                            }
                        }
                    })
            }
        }
    }

    /**
     * Saves a thermostat relation through WiserCommonBusiness with the device's product id. Only
     * on success is the device also added to the room through ITuyaHomePlugin. The room id is used
     * exactly as it comes from the map. Both outcomes end in onRoomTaskFinished.
     */
    fun bindDeviceToRoom(devId: String, roomId: Long, failCounter: IntArray) {
        val device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId)
        val productId = device?.productId
        if (wiserBusiness == null) wiserBusiness = WiserCommonBusiness()
        wiserBusiness?.saveThermostatRelation(
            productId,
            devId,
            roomId.toString(),
            object : Business.ResultListener<Long> {
                override fun onFailure(
                    p0: BusinessResponse?,
                    p1: Long?,
                    p2: String?,
                ) {
                    // The one-element array is shared by all callbacks of a batch, so failures
                    // from both binding paths add up in one count.
                    failCounter[0]++
                    failedDeviceIds.add(devId)
                    onRoomTaskFinished(devId, failCounter)
                }

                override fun onSuccess(
                    p0: BusinessResponse?,
                    p1: Long?,
                    p2: String?,
                ) {
                    val iTuyaHomePlugin =
                        PluginManager.service<ITuyaHomePlugin>(ITuyaHomePlugin::class.java)
                    iTuyaHomePlugin.relationInstance.addDevToRoom(roomId, devId)
                    onRoomTaskFinished(devId, failCounter)
                }
            })
    }

    /**
     * Updates deviceRoomMap for the changed device, then rebuilds the room list with the device
     * placed in its room. A checked bean must carry a room id, because the !! below throws
     * otherwise.
     */
    override fun onDeviceRoomChanged(bean: DeviceBaseBean) {
        val roomId = bean.roomId
        val deviceId = bean.devId
        val isSelected = bean.isChecked
        if (isSelected) {
            deviceRoomMap[deviceId] = roomId!!
        } else {
            if (deviceRoomMap.containsKey(deviceId)) {
                deviceRoomMap.remove(deviceId)
            }
        }
        // A new list is built so the pseudo room added below never enters the cached list. The
        // room beans inside it are still the cached objects.
        val rooms: ArrayList<RoomBaseBean> = ArrayList<RoomBaseBean>()
        val roomBeans = getRoomList()
        rooms.addAll(roomBeans)
        val device = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceId)
        var needAddEnergyCenter = true
        rooms.forEach {
            if (it.roomName == mContext.getString(ResString.sewiser_energy_center_key) || it.roomName == mContext.getString(
                    ResString.sewiser_energy_center_room
                )
            ) {
                needAddEnergyCenter = false
                // return@forEach only skips to the next room. The result is the same because the
                // flag is only ever cleared.
                return@forEach
            }
        }
        // The -1 pseudo room is added only when no real energy center room is listed and this
        // device is a PowerTag 14A or e-mobility product. Its device list is rebuilt each time
        // from the map's -1 entries.
        if (needAddEnergyCenter && (WiserPidUtil.isPowerTag14AProduct(deviceId) || WiserPidUtil.isEmobility(
                device?.productId
            ))
        ) {
            // 列表中没有能源中心时加入虚拟房间
            val roomBaseBean = RoomBaseBean()
            roomBaseBean.roomName = ServiceLocator.getApplication().getString(ResString.sewiser_energy_center_room)
            roomBaseBean.roomId = -1
            val roomIdMap = deviceRoomMap.filterValues { it == -1L }
            roomBaseBean.deviceIdList = roomIdMap.keys.toMutableList()
            rooms.add(roomBaseBean)
        }
        // The device is added to the room with the selected id and removed from every other room,
        // so it appears in at most one list. For example, moving d from room 5 to room 8 adds d to
        // 8 and drops it from 5. Unchecking removes it from the matching room as well.
        rooms.forEach {
            val deviceIds = it.deviceIdList
            if (it.roomId == roomId) {
                if (deviceIds != null) {
                    if (isSelected) {
                        if (!deviceIds.contains(deviceId)) {
                            deviceIds.add(deviceId!!)
                        }
                    } else {
                        if ((deviceIds.contains(deviceId))) {
                            deviceIds.remove(deviceId!!)
                        }
                    }
                } else {
                    if (isSelected) {
                        val temp = ArrayList<String>()
                        temp.add(deviceId!!)
                        it.deviceIdList = temp
                    }
                }
            } else {
                // 从其他房间中移除该设备
                if (deviceIds!=null&&deviceIds.contains(deviceId)) {
                    deviceIds.remove(deviceId!!)
                }
            }
        }
        // For devices that are not PowerTag or e-mobility, both energy center room names are
        // hidden. For those devices, or when the device is unknown, the full list is shown.
        if (device != null && !WiserPidUtil.isPowerTag(deviceId) && !WiserPidUtil.isEmobility(device.productId)) {
            val tempRooms: ArrayList<RoomBaseBean> = ArrayList<RoomBaseBean>()
            rooms.forEach {
                if (it.roomName != ServiceLocator.getApplication()
                        .getString(ResString.sewiser_energy_center_key) && it.roomName != ServiceLocator.getApplication()
                        .getString(ResString.sewiser_energy_center_room)
                ) {
                    tempRooms.add(it)
                }
            }
            view.showRooms(tempRooms)
        } else {
            view.showRooms(rooms)
        }
    }

    /**
     * Starts one task per map entry and shows progress until onRoomTaskFinished sees them all. IR
     * TV and CFMT devices go through bindDeviceToRoom with their raw room id. The others go
     * through the home manager with -1 replaced by defaultRomId.
     */
    override fun addDevicesToRooms() {
        val failCounter = intArrayOf(0)
        remainingTasks = 0
        view.setProgressVisible(true)

        deviceRoomMap.forEach { (devId, roomId) ->

            if (WiserPidUtil.isIRTVDevice(devId) || WiserPidUtil.isCFMTDeviceByDevId(devId)) {

                bindDeviceToRoom(devId, roomId, failCounter)
            } else {
                val targetRoomId = if (roomId == -1L) defaultRomId else roomId
                DeviceManagerHolder.HomeManagerHolder.getInstance()
                    .addDeviceToRoom(targetRoomId, devId, object : IResultCallback {
                        override fun onError(errorCode: String?, errorMessage: String?) {
                            failCounter[0]++
                            failedDeviceIds.add(devId)
                            onRoomTaskFinished(devId, failCounter)
                        }

                        override fun onSuccess() {
                            onRoomTaskFinished(devId, failCounter)
                        }
                    })
            }
        }
    }

    /**
     * Runs once per finished task. When the count reaches the map size, the dialog reports the
     * accumulated failures: with 3 entries and one error, the third callback shows a count of 1.
     * With an empty map no task runs, so this point is never reached and the progress indicator
     * stays visible.
     */
    private fun onRoomTaskFinished(devId: String, failCounter: IntArray) {
        remainingTasks++
        if (remainingTasks == deviceRoomMap.size) {
            showConfigFailedDialog(failCounter[0],devId)
        }
    }

    /**
     * Same routing as addDevicesToRooms, but non-IR/CFMT devices are added through a room instance
     * whose callbacks do nothing. Only bindDeviceToRoom entries reach onRoomTaskFinished, so the
     * result dialog appears only when every entry takes that path.
     */
    fun addDevicesToRoomsByDevice() {
        val failCounter = intArrayOf(0)
        remainingTasks = 0
        view.setProgressVisible(true)

        deviceRoomMap.forEach() { (devId, roomId) ->
            if (WiserPidUtil.isIRTVDevice(devId) || WiserPidUtil.isCFMTDeviceByDevId(devId)) {

                bindDeviceToRoom(devId, roomId, failCounter)
            } else {
                val targetRoomId = if (roomId == -1L) defaultRomId else roomId
                TuyaHomeSdk.newRoomInstance(targetRoomId).addDevice(devId, object : IResultCallback {
                    override fun onSuccess() {
                    }

                    override fun onError(errorCode: String, errorMessage: String) {

                    }
                })
            }
        }
    }

    /**
     * Same lookup as queryEnergyCenterRoom, but it continues to binding. If the room is found,
     * binding runs with defaultRomId set to it. If the room is missing or the query fails,
     * createEnergyCenterRoom creates it and then binds.
     */
    fun queryEnergyCenterThenAdd() {
        val plugin = DeviceActivatorHolder.getInstance()
        val energyCenterKey =
            mContext.getString(ResString.sewiser_energy_center_key)
        val homeId = plugin.getCurrentHomeId()
        TuyaHomeSdk.getHomeManagerInstance().queryHomeInfo(homeId, object : ITuyaHomeResultCallback {
            override fun onSuccess(bean: HomeBean?) {
                var cloudHasEnergyCenter = false
                bean?.rooms?.let { rooms ->
                    for (room in rooms) {
                        defaultRomId = room.roomId
                        if (room.name == energyCenterKey) {
                            cloudHasEnergyCenter = true
                            break
                        }
                    }
                }
                L.e("jdoe", "updateDeviceToRoomForPowerTag cloudHasEnergyCenter：$cloudHasEnergyCenter")
                if (cloudHasEnergyCenter) {
                    addDevicesToRooms()
                } else {
                    createEnergyCenterRoom()
                }
            }

            override fun onError(errorCode: String?, error: String?) {
                createEnergyCenterRoom()
            }

        })
    }

    /**
     * On success the callback gets the new name and then a success toast is shown. On error only a
     * toast with the error text appears, and the callback is not called.
     */
    override fun renameDevice2(devId: String, titleName: String, callback: ISuccessCallback) {
        TuyaPluginFacade.newDevice(devId).renameDevice(titleName, object : IResultCallback {
            override fun onError(code: String, error: String) {
                ToastUtil2.showToast(mContext, mContext.getString(ResString.fail) + " " + error)
            }

            override fun onSuccess() {
                callback.onSuccess(titleName)
                ToastUtil2.showToast(mContext, mContext.getString(ResString.success))
            }
        })
    }

    /**
     * Returns an empty list when the home-manager flag is off, when the relations are null, or
     * when any exception is thrown. Only id and name are copied, so deviceIdList starts unset.
     */
    fun loadActivatorRooms(): List<RoomBaseBean> {
        return try {
            val app = ServiceLocator.getApplication()
            val supportHomeManager = app.resources.getBoolean(ResourceFlagIds.is_support_home_manager)
            if (!supportHomeManager) {
                return ArrayList()
            }
            val homeManager = DeviceManagerHolder.HomeManagerHolder.getInstance()
            val rooms: List<TyActivatorSubRelationBean> =
                homeManager.getRoomRelations() ?: return ArrayList()
            // 将 TyActivatorSubRelationBean 转为 RoomBaseBean
            rooms.map { src ->
                RoomBaseBean().apply {
                    roomId = src.id
                    roomName = src.name
                }
            }
        } catch (e: Exception) {
            ArrayList()
        }
    }

    fun getRoomList(): List<RoomBaseBean> {
        // Cached after the first load, even when that load was empty, so later calls never reload.
        if (roomList == null) roomList = loadActivatorRooms()
        return roomList!!
    }

    /**
     * Ids of devices whose room binding failed, filled by both binding paths.
     */
    private val failedDeviceIds = ArrayList<String>()
    /**
     * Merges activated and failed devices into one row list, keyed by devId so each id appears
     * once. Activated devices come first, so for devices [a, b] and failed [b, c] the rows are a,
     * b, c, with b as an activated row. Failed entries with an empty id are dropped.
     */
    private fun buildDeviceConfigList(
        devices: List<DeviceBean>, failedDevices: List<TyDeviceActiveLimitBean>
    ): ArrayList<DevConfigFacadeBean> {
        val deviceList = ArrayList<DevConfigFacadeBean>()
        val map: MutableMap<String, DevConfigFacadeBean> = ConcurrentHashMap<String, DevConfigFacadeBean>()
        devices.forEach { deviceBean ->
            if (!TextUtils.isEmpty(deviceBean.devId) && !map.containsKey(deviceBean.devId)) {
                val itemBean = DevConfigFacadeBean()
                itemBean.devId = deviceBean.devId
                itemBean.iconUrl = deviceBean.iconUrl
                val dev = TuyaHomeSdk.getDataInstance().getDeviceBean(itemBean.devId)
                // Bridge devices take the name set through setDeviceName when one was given.
                if (WiserPidUtil.isBridge(dev?.productId) && !TextUtils.isEmpty(deviceName)) {
                    "fix ihc name：$deviceName"
                    itemBean.name = deviceName
                } else {
                    itemBean.name = deviceBean.name
                }
                itemBean.devUUID = deviceBean.uuid
                deviceList.add(itemBean)
                map[deviceBean.devId] = itemBean
            }
            // Runs outside the empty-id check, so every activated device's id reaches deviceIds
            // once.
            if (!deviceIds.contains(deviceBean.devId)) deviceIds.add(deviceBean.devId)
        }

        failedDevices.forEach { failedBean ->
            if (!TextUtils.isEmpty(failedBean.id) && !map.containsKey(failedBean.id)) {
                val itemBean = DevConfigFacadeBean()
                itemBean.name = failedBean.name
                itemBean.failStatus = failedBean.errorMsg
                itemBean.iconUrl = failedBean.iconUrl
                itemBean.devId = failedBean.id
                itemBean.errorCode = failedBean.errorCode
                itemBean.devUUID = failedBean.uuid
                deviceList.add(itemBean)
                map[failedBean.id] = itemBean
                // Any failed entry with this error code makes isStrongBindRequired return true.
                if (TextUtils.equals(failedBean.errorCode, "GUEST_NOT_SUPPORT_STRONG_BIND")) {
                    _strongBindError = true
                }
            }
        }
        return deviceList
    }

    // Sig Mesh 监听状态
    val isSigMeshListening: Boolean
        get() = _sigMeshListening

    // 蓝牙 Mesh 监听状态
    val isBlueMeshListening: Boolean
        get() = _blueMeshListening

    /**
     * Called from the Blue Mesh status listener once a device comes online.
     */
    fun setBlueMeshListening(listening: Boolean) {
        _blueMeshListening = listening
    }

    /**
     * Called from the Sig Mesh status listener once a device comes online.
     */
    fun setSigMeshListening(listening: Boolean) {
        _sigMeshListening = listening
    }

    /**
     * Returns the presenter's own list, so changes by the caller change its state.
     */
    override fun getDeviceIds(): ArrayList<String> {
        return deviceIds
    }

    /**
     * Returns the live map that addDevicesToRooms iterates and onRoomTaskFinished sizes against.
     */
    fun getDeviceRoomMap(): HashMap<String, Long> {
        return deviceRoomMap
    }

    /**
     * Returns the live list that finishActivator checks.
     */
    fun getFailedDeviceIds(): ArrayList<String> {
        return failedDeviceIds
    }

    fun setDeviceName(deviceName: String) {
        this.deviceName = deviceName
    }

    /**
     * Sets the room that -1 entries are bound to, replacing the value found by the home queries.
     */
    fun setDefaultRoomId(roomId: Long) {
        defaultRomId = roomId
    }




    /**
     * Result of room creation: the new room id on success, or a bare failure signal.
     */
    interface ICreateRoomListener {
        fun onSuccess(roomId: Long)
        fun onFailure()
    }
}

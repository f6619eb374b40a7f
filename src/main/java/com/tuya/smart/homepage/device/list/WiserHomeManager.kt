/*
 * Keeps the home page's energy data in memory: monthly totals, scene readiness, sub-device id
 * lists and per-device power status, and manages a room named by a fixed key that holds the power
 * tag and e-mobility devices. A full refresh is a callback chain: fetchRuntimeData, then
 * queryEnergyConsumeState, then queryIhcSubDevice, then handleRooms plus queryEnergyPowerTag and a
 * RefreshEvent2 post. Passing a Callback to any step ends the chain there and reports to that
 * callback instead. Power results go through PowerTagResultListener into queryOverallStatus, which
 * can post refreshRunnable 5 s later; that runnable queries power again, so polling repeats until
 * stopRefreshLoop runs or the page leaves the home screen. All state lives in this singleton's
 * mutable fields, and event bus handlers start parts of the chain on demand.
 */
package com.tuya.smart.homepage.device.list

import android.os.Bundle
import android.os.Looper
import com.alibaba.fastjson.JSONObject
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.commonbiz.api.family.OnCurrentFamilyDefaultGetter
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.bean.HomeBean
import com.tuya.smart.home.sdk.bean.RoomBean
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback
import com.tuya.smart.home.sdk.callback.ITuyaRoomResultCallback
import com.tuya.smart.homepage.energy.management.api.business.EnergyManagementPanelInfoResultListener
import com.tuya.smart.panelcaller.api.AbsPanelCallerService
import com.tuya.smart.sdk.TuyaSdk
import com.tuya.smart.sdk.api.IResultCallback
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.bean.ProductBean
import com.tuya.smart.wiserlib.PanelIhcImportEvent
import com.tuya.smart.wiserlib.QueryEnergyCenterRoomEvent
import com.tuya.smart.wiserlib.RefreshEnergyConsumeEvent
import com.tuya.smart.wiserlib.RefreshIRTVDisplayEvent
import com.tuya.smart.wiserlib.WiserCommonManager
import com.tuya.smart.wiserlib.WiserEquipmentStatus
import com.tuya.smart.wiserlib.WiserPidUtil
import unnamed.DeviceListRefreshEvent
import unnamed.DeviceRefreshEvent
import unnamed.EnergyConsumeEvent
import unnamed.EnergyManagementRepo
import unnamed.EnergyRoomQueryEvent
import unnamed.IhcImportEvent
import unnamed.Logger2
import unnamed.RefreshEvent2
import unnamed.ServiceLocator
import unnamed.StringRes3
import unnamed.ToastUtil2
import unnamed.WiserHomeBusiness

/**
 * Singleton that registers itself on the event bus the first time it is accessed; the
 * onEventMainThread overloads below are its handlers for the four implemented event interfaces.
 */
object WiserHomeManager : RefreshIRTVDisplayEvent, PanelIhcImportEvent, QueryEnergyCenterRoomEvent,
    RefreshEnergyConsumeEvent {
    /**
     * Rooms are found by exact name equality with this value, and createEnergyCenterRoom uses it
     * as the new room's name, so search and creation agree.
     */
    private const val sewiserenergycenterkey = "sewiserenergycenterkey"
    private val TAG = WiserHomeManager::class.java.simpleName

    /**
     * Set from the instant value of the monthly total request; both totals become empty strings
     * when that request fails or returns null.
     */
    private var productTotal = ""
    private var consumptionTotal = ""
    // 是否在首页
    private var isHomePageResume: Boolean = true
    /**
     * Makes the first setIsHomePageResume(true) only clear this flag, so the first resume does not
     * start a refresh.
     */
    private var ignoreResume = true
    /**
     * Holds the isConfigInited value from the last successful fetchCondition; clearAll resets it
     * and a failed fetch leaves it as it was.
     */
    private var sceneReady = false

    /**
     * Created once, on the main looper, by startRefreshLoop; stopRefreshLoop only removes its
     * pending work, so later loops reuse the same handler.
     */
    private var loopHandler: SafeHandler? = null

    /**
     * One map reused across updates: queryOverallStatus clears and refills it, then assigns this
     * same instance to WiserCommonManager.instantPowerMap.
     */
    private var equipmentStatusMap: MutableMap<String, WiserEquipmentStatus>? = null

    private var energyProductBean: ProductBean? = null

    /**
     * getDeviceIds returns this same mutable list, so callers see the later clear and refill done
     * by queryIhcSubDevice and clearAll.
     */
    private var deviceIds = mutableListOf("111")

    /**
     * Replaced in full on each successful ihcSubDevice; a failed fetch keeps the previous ids.
     */
    private val ihcDeviceIds = mutableListOf<String>()

    /**
     * Created when the object is first initialised; every call on it uses ?. and does nothing if
     * it is null.
     */
    private var energyCenterService: WiserHomeBusiness? = WiserHomeBusiness()

    private var energyPanelService: EnergyManagementRepo? = EnergyManagementRepo()

    /**
     * Looked up once when the object is first initialised; a missing service gives null rather
     * than an exception.
     */
    private var panelCallerService: AbsPanelCallerService? =
        ServiceLocator.getServiceManager().findService(AbsPanelCallerService::class.java.name) as AbsPanelCallerService?

    private var familyService: AbsFamilyService? =
        ServiceLocator.getServiceManager().findService(AbsFamilyService::class.java.name) as AbsFamilyService?

    private var lastSyncTime = 0L

    /**
     * Each run calls curFamilyRefresh(true); with true, queryOverallStatus or
     * PowerTagResultListener.onFailure posts this runnable again, which keeps polling every 5 s.
     */
    private val refreshRunnable = Runnable {
        curFamilyRefresh(true)
    }

    /**
     * Runs on first access, so the event handlers only receive events once something has touched
     * WiserHomeManager.
     */
    init {
        TuyaSdk.getEventBus().register(this)
        WiserCommonManager.resetBusiness()
    }

    /**
     * Example: the first call with true only clears ignoreResume; a later call with true runs a
     * one-time refresh (isLoop false) and then posts the loop runnable itself. A call with false
     * only stores the flag, which makes queryEnergyPowerTag return early until the page resumes.
     */
    fun setIsHomePageResume(resume: Boolean) {
        this.isHomePageResume = resume
        if (!isHomePageResume) return
        if (ignoreResume) {
            ignoreResume = false
            return
        }
        curFamilyRefresh(false)
        startRefreshLoop(true)
    }

    /**
     * Resets only the sub-device ids and scene readiness; totals, power status and the energy
     * product bean are kept.
     */
    fun clearAll() {
        deviceIds.clear()
        sceneReady = false
    }

    fun getDeviceIds() = deviceIds

    fun getEnergyProductBean(): ProductBean? {
        return energyProductBean
    }

    fun setEnergyProductBean(productBean: ProductBean?) {
        energyProductBean = productBean
    }

    fun clearEnergyProductBean() {
        energyProductBean = null
    }

    /** Opens the home's energy panel at the given page (1: its edit page). */
    fun gotoHomeEnergyManagement(context: android.app.Activity, pageIndex: Int) {
        WiserCommonManager.openPanel(context, pageIndex.toString())
    }

    fun isSceneReady(): Boolean {
        return sceneReady
    }

    fun getProductTotal() = productTotal

    fun getConsumptionTotal() = consumptionTotal

    /**
     * Passes no listener, so the full refresh chain runs through to room handling and power
     * polling.
     */
    fun refreshEnergyCenter(homeId: Long) {
        fetchRuntimeData(homeId, null)
    }

    fun getIhcDeviceIds() = ihcDeviceIds

    /**
     * Collects the family's power tag devices into a Bundle with 1-based keys plus a fixed
     * pageIndex of 0. Example: matching devices A and B give "devId-1"=A and "devId-2"=B. Without
     * a family service the device list is read for id -1.
     */
    fun getDeviceDialogData(): Bundle {
        val familyId = familyService?.w1() ?: -1L
        val deviceBeans = TuyaHomeSdk.getDataInstance().getHomeDeviceList(familyId)
        val productIds = WiserPidUtil.getPowerTagProductIds()
        val homedeviceBeanList = deviceBeans.filter { productIds.contains(it.productId) }
        val data = Bundle()
        for ((index, deviceBean) in homedeviceBeanList.withIndex()) {
            data.putString("devId-${index + 1}", deviceBean.devId)
        }
        data.putInt("pageIndex", 0)
        return data
    }

    /**
     * Requests panel info for a fixed product identifier. On success the bean is stored here and
     * in WiserCommonManager before the optional listener is told; on error only the listener is
     * told.
     */
    fun queryEnergyPanelInfo(listener : Callback? = null) {
        val familyId = familyService?.w1() ?: -1L
        energyPanelService?.requestPanelInfo(familyId, "wdu8skfpbsgzptyt", true, object : EnergyManagementPanelInfoResultListener {
            override fun onSuccess(productBean: ProductBean) {
                Logger2.debug(TAG, "getEnergyManagementEntranceInfo " + false)
                setEnergyProductBean(productBean)
                WiserCommonManager.setEntranceProductBean(productBean)
                listener?.onSuccess()
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                Logger2.error(TAG, String.format("" + "onError, errorCode: %s, errorMsg: %s", errorCode, errorMessage))
                listener?.onFailure()
            }
        })
    }

    /**
     * Refreshes only the sub-device id list; the callback stops the chain there and posts
     * RefreshEvent2 on both outcomes.
     */
    override fun onEventMainThread(deviceRefreshModel: DeviceRefreshEvent?) {
        queryIhcSubDevice(familyService?.w1() ?: -1L, RefreshEventCallback())
    }

    /**
     * Refreshes the selected sub-device ids; the callback ends the chain so rooms and power are
     * not touched.
     */
    override fun onEventMainThread(model: IhcImportEvent?) {
        ihcSubDevice(familyService?.w1() ?: -1L, RefreshHomeCallback())
    }

    override fun onEventMainThread(model: EnergyRoomQueryEvent?) {
        handleRooms(familyService?.w1() ?: -1L)
    }

    /**
     * A type of "refreshEnergyDashboard" runs only the consume-state step; any other type,
     * including a null event, runs only the monthly totals step. Both end the chain with a
     * RefreshEvent2 post.
     */
    override fun onEventMainThread(refreshEnergyConsumeModel: EnergyConsumeEvent?) {
        val homeIdLong = familyService?.w1() ?: -1L
        if ("refreshEnergyDashboard" == refreshEnergyConsumeModel?.type) {
            queryEnergyConsumeState(homeIdLong, RefreshEnergyDashboardCallback())
        } else {
            fetchRuntimeData(homeIdLong, RefreshEnergyCallback())
        }
    }

    /**
     * Selects devices that are power tags (checked by device id) or e-mobility (checked by product
     * id), then finds the rooms named by the key. Room data comes from a fresh home query, or from
     * the local room list when that query fails.
     */
    private fun handleRooms(homeIdLong: Long) {
        val allDeviceList: List<DeviceBean> = TuyaHomeSdk.getDataInstance().getHomeDeviceList(homeIdLong)
        val filterDevice = ArrayList<DeviceBean>()
        for (deviceBean in allDeviceList) {
            if (WiserPidUtil.isPowerTag(deviceBean.devId)
                || WiserPidUtil.isEmobility(deviceBean.productId)) {
                filterDevice.add(deviceBean)
            }
        }
        Logger2.info(TAG, "queryEnergyCenterRoom filterDevice：${filterDevice.size}")
        // With no qualifying devices, every matching energy center room is removed and no home
        // query is made.
        if (filterDevice.isEmpty()) {
            removeEnergyCenterRooms()
            return
        }
        TuyaHomeSdk.getHomeManagerInstance().queryHomeInfo(
            homeIdLong,
            object : ITuyaHomeResultCallback {
                override fun onSuccess(homeBean: HomeBean?) {

                    // A null home or room list gives an empty list, which leads onSubDeviceReady
                    // to create the room.
                    val filterRoom: ArrayList<RoomBean>? = homeBean
                        ?.getRooms()
                        ?.filter { sewiserenergycenterkey == it.getName() }
                        ?.let { matchedRooms ->
                            ArrayList(matchedRooms)
                        }
                    val filterRoomList: ArrayList<RoomBean> = filterRoom ?: ArrayList()
                    Logger2.info(TAG, "updateDeviceToRoomForPowerTag filterRoom size：${filterRoomList.size}")
                    onSubDeviceReady(filterRoomList, filterDevice, homeIdLong)
                }

                override fun onError(errorCode: String?, errorMsg: String?) {
                    Logger2.error(TAG, "queryEnergyCenterRoom queryHomeInfo onError")
                    // Falls back to the locally cached rooms so the room handling still runs when
                    // the home query fails.
                    val rooms = TuyaHomeSdk.getDataInstance().getHomeRoomList(homeIdLong)
                    val filterRoomList: ArrayList<RoomBean> = rooms.filter { sewiserenergycenterkey == it.getName() }
                        .let { ArrayList(it) }
                    onSubDeviceReady(filterRoomList, filterDevice, homeIdLong)
                }
            }
        )
    }

    /**
     * No matching room: the room is created and the devices are bound once the new id arrives. One
     * or more rooms: devices are bound to the first, and when there are several, only the room at
     * index 1 is removed in this call. With an empty device list nothing happens.
     */
    private fun onSubDeviceReady(
        filterRoom: List<RoomBean>,
        filterDevice: List<DeviceBean>,
        homeIdLong: Long
    ) {
        if (filterRoom.isEmpty() && filterDevice.isNotEmpty()) {
            createEnergyCenterRoom(homeIdLong, AddDevicesAfterRoomCreate(filterDevice))
        } else if (filterRoom.isNotEmpty() && filterDevice.isNotEmpty()) {
            Logger2.info(TAG, "onCreateEnergyCenterRoom filterRoom size：${filterRoom.size}")
            val roomId = filterRoom[0].getRoomId()
            addDevicesToRoom(filterDevice, sewiserenergycenterkey, roomId)

            if (filterRoom.size > 1) {
                val extraRoomId = filterRoom[1].getRoomId()
                TuyaHomeSdk.newHomeInstance(homeIdLong).removeRoom(extraRoomId, RemoveExtraRoomCallback())
            }
        }
    }

    /**
     * false does nothing. Each true call posts one more run 5000 ms later, creating the
     * main-looper handler the first time.
     */
    private fun startRefreshLoop(isLoop: Boolean) {
        if (isLoop) {
            if (loopHandler == null) {
                loopHandler = SafeHandler(Looper.getMainLooper())
            }
            loopHandler?.postDelayed(refreshRunnable, 5000L)
        }
    }

    /**
     * Also releases the WiserCommonManager business; removeCallbacksAndMessages(null) drops every
     * pending post on the handler, including refreshRunnable.
     */
    fun stopRefreshLoop() {
        WiserCommonManager.releaseBusiness()
        loopHandler?.removeCallbacksAndMessages(null)
    }

    /**
     * Uses EmptyCallback, so the chain ends after the power query: status is updated and, when
     * isLoop is true, the next run is scheduled, but handleRooms is not called.
     */
    fun curFamilyRefresh(isLoop: Boolean) {
        val familyId = familyService?.w1()
        queryEnergyPowerTag(familyId!!, isLoop, EmptyCallback())
    }

    /**
     * A value of 0, or a missing service, hands the work to the family service's L1 with
     * FamilyGetterListener, which runs the same two steps for the id it receives; otherwise both
     * steps run now.
     */
    fun initCurFamily() {
        var familyId: Long = familyService?.w1() ?: 0
        if (familyId == 0L) {
            familyService?.L1(FamilyGetterListener())
        } else {
            queryEnergyPanelInfo()
            refreshEnergyCenter(familyId)
        }
    }

    /**
     * Stores the two totals as non-null strings. With no listener the chain moves on to
     * queryEnergyConsumeState after both success and error, so one failed request does not stop
     * the refresh.
     */
    fun fetchRuntimeData(homeIdLong: Long, listener: Callback? = null) {
        energyCenterService?.requestHomeMonthlyTotal(homeIdLong.toString(), object : IEnergyConsumeListener {
            override fun onSuccess(instant: String?, consume: String?) {
                productTotal = instant ?: ""
                consumptionTotal = consume ?: ""
                if (null == listener) {
                    queryEnergyConsumeState(homeIdLong)
                } else {
                    listener.onSuccess()
                }
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                productTotal = ""
                consumptionTotal = ""
                if (null == listener) {
                    queryEnergyConsumeState(homeIdLong)
                } else {
                    listener.onFailure()
                }
            }
        })
    }

    /**
     * sceneReady changes only on success. Without a listener both outcomes move on to
     * queryIhcSubDevice.
     */
    fun queryEnergyConsumeState(homeIdLong: Long, listener: Callback? = null) {
        WiserCommonManager.fetchCondition(
            homeIdLong,
            object : WiserCommonManager.Callback {
                override fun onSuccess(isConfigInited: Boolean) {
                    sceneReady = isConfigInited
                    if (null == listener) {
                        queryIhcSubDevice(homeIdLong)
                    } else {
                        listener.onSuccess()
                    }
                }

                override fun onFailure2() {
                    if (null == listener) {
                        queryIhcSubDevice(homeIdLong)
                    } else {
                        listener.onFailure()
                    }
                }
            }
        )
    }

    /**
     * Looks up the family service again with a non-null cast, then removes rooms named either by
     * the key or by the localized energy center room string. Each room is a separate remove
     * request, and each success posts its own RefreshEvent2.
     */
    fun removeEnergyCenterRooms() {
        val homeAbsFamilyService = ServiceLocator.getServiceManager().findService(AbsFamilyService::class.java.name) as AbsFamilyService
        val homeId = homeAbsFamilyService.w1()
        val homeRoomList = TuyaHomeSdk.getDataInstance().getHomeRoomList(homeId)
        val roomBeans = homeRoomList.filter {
            sewiserenergycenterkey == it.name || it.name == ServiceLocator.getContext().getString(StringRes3.sewiser_energy_center_room)
        }
        for (roomBean in roomBeans) {
            TuyaHomeSdk.newHomeInstance(homeId).removeRoom(roomBean.getRoomId(), RemoveRoomCallback())
        }
    }

    fun isHomePageResume(): Boolean {
        return isHomePageResume
    }

    /**
     * The type flag goes to DialogResultListener, which decides the value passed to
     * callback.onSuccess. Without a family service the request uses family id 0.
     */
    fun fetchDeviceDialogPanelData(devId: String, type: Boolean, callback: WiserStyleDevManager.DialogShowCallback) {
        val familyId = familyService?.w1() ?: 0L
        energyCenterService?.requestChargingSchedule(familyId.toString(), devId, DialogResultListener(callback, type))
    }

    /**
     * Sends requestPauseDevice for the device; only a failure is shown, as a toast with the
     * server's error message.
     */
    fun queryDeviceStatus(devId: String) {
        energyCenterService?.requestPauseDevice(devId, ControlResultListener())
    }

    /**
     * Sends requestResumeDevice; as with the other control calls, success is silent and failure
     * shows a toast.
     */
    fun queryDeviceInfo(devId: String) {
        energyCenterService?.requestResumeDevice(devId, ControlStatusListener())
    }

    /**
     * Sends requestStartDevice; failure shows the server message as a toast.
     */
    fun controlDevice(devId: String) {
        energyCenterService?.requestStartDevice(devId, ModeResultListener())
    }

    /**
     * First of two requests for the device dialog: the device status reply's "manual" flag becomes
     * the type argument of fetchDeviceDialogPanelData.
     */
    fun queryEquipmentAutoManualResult(devId: String, callback: WiserStyleDevManager.DialogShowCallback) {
        energyCenterService?.requestDeviceStatus(devId, ManualStatusListener(callback, devId))
    }

    /**
     * Fetches sub-devices for the fixed filter "ihc,philips hue". On success the time is recorded
     * and ihcDeviceIds is replaced with the non-null ids; without a listener both outcomes
     * continue to room handling, looping power polling and a RefreshEvent2 post.
     */
    fun ihcSubDevice(homeIdLong: Long, listener: Callback?) {
        Logger2.info(TAG, "ihcSubDevice")
        WiserCommonManager.fetchSelectedSubDevices(
            "ihc,philips hue",
            homeIdLong.toString(),
            object : WiserCommonManager.OnIhcSubDeviceListener {
                override fun onSuccess(deviceList: List<String?>?) {
                    lastSyncTime = System.currentTimeMillis()
                    Logger2.info(TAG, "ihcSubDevice onSuccess")
                    ihcDeviceIds.clear()
                    deviceList?.filterNotNull()?.forEach {
                        ihcDeviceIds.add(it)
                    }
                    if (null == listener) {
                        handleRooms(homeIdLong)
                        queryEnergyPowerTag(homeIdLong, true)
                        TuyaSdk.getEventBus().post(RefreshEvent2())
                    } else {
                        listener.onSuccess()
                    }
                }

                override fun onFailure(errorMsg: String?) {
                    Logger2.info(TAG, "ihcSubDevice onFailure")
                    if (null == listener) {
                        handleRooms(homeIdLong)
                        queryEnergyPowerTag(homeIdLong, true)
                        TuyaSdk.getEventBus().post(RefreshEvent2())
                    } else {
                        listener.onFailure()
                    }
                }
            }
        )
    }

    /**
     * On success deviceIds is cleared and refilled with the non-null ids; on failure it keeps its
     * old content while WiserCommonManager.deviceList gets a new empty list. Either assignment
     * happens after the next step or the listener has been called.
     */
    fun queryIhcSubDevice(homeIdLong: Long, listener: Callback? = null) {
        WiserCommonManager.fetchIhcSubDevices(
            homeIdLong.toString(),
            object : WiserCommonManager.OnIhcSubDeviceListener {
                override fun onSuccess(deviceList: List<String?>?) {
                    Logger2.info(TAG, "onSuccess p1：${deviceList?.toString()}")
                    deviceIds.clear()
                    deviceList?.forEach {
                        it?.let {
                            deviceIds.add(it)
                        }
                    }
                    if (null == listener) {
                        handleRooms(homeIdLong)
                        queryEnergyPowerTag(homeIdLong, true)
                        TuyaSdk.getEventBus().post(RefreshEvent2())
                    } else {
                        listener.onSuccess()
                    }
                    WiserCommonManager.deviceList = deviceIds
                }

                override fun onFailure(errorMsg: String?) {
                    Logger2.error(TAG, "onFailure errorMsg：$errorMsg")
                    if (null == listener) {
                        handleRooms(homeIdLong)
                        queryEnergyPowerTag(homeIdLong, true)
                        TuyaSdk.getEventBus().post(RefreshEvent2())
                    } else {
                        listener.onFailure()
                    }
                    WiserCommonManager.deviceList = arrayListOf<String>()
                }
            }
        )
    }

    /**
     * Returns at once when the page is not on the home screen, and then neither the listener nor
     * handleRooms is called. Otherwise power tag grid, equipment and 14A-equipment devices are
     * queried in one request. Example: ids A and B are sent as "A,B". With no such device the
     * request is skipped and handleHomeQuery runs directly.
     */
    fun queryEnergyPowerTag(homeIdLong: Long, type: Boolean, listener: Callback? = null) {
        if(!isHomePageResume())return
        val allDeviceList = TuyaHomeSdk.getDataInstance().getHomeDeviceList(homeIdLong)
        val filterDeviceBeans = allDeviceList.filter {
            val ptg = WiserPidUtil.isPowerTagGrid(it.devId)
            val pte = WiserPidUtil.isPowerTagEquipment(it.devId)
            val pt14 = WiserPidUtil.powerTag14AIsEquipment(it.devId)
            ptg || pte || pt14
        }
        val list = mutableListOf<String>()
        for (bean: DeviceBean in filterDeviceBeans) {
            list.add(bean.devId)
        }
        Logger2.info(TAG, "queryPTERelated devIds : $list")
        if (list.isEmpty()) {
            handleHomeQuery(homeIdLong, listener)
        } else {
            energyCenterService?.requestDevicePower(
                homeIdLong,
                list.joinToString(","),
                PowerTagResultListener(type, listener, homeIdLong, list)
            )
        }
    }

    /**
     * Shared end of the power step: with no listener the chain goes on to room handling, otherwise
     * the listener always gets onSuccess.
     */
    private fun handleHomeQuery(homeIdLong: Long, listener: Callback?) {
        if (null == listener) {
            handleRooms(homeIdLong)
        } else {
            listener.onSuccess()
        }
    }

    /**
     * A null reply returns before the map, event or next loop run. Each requested id is read as a
     * nested object; an id missing from the reply fails the cast and is skipped. Example: list [A,
     * B] with a reply holding only A gives a map with only A. The map is then published,
     * DeviceListRefreshEvent is posted and, when type is true, the next run is scheduled.
     */
    private fun queryOverallStatus(jsonObject: JSONObject?, list: MutableList<String>, type: Boolean) {
        jsonObject ?: return
        if (equipmentStatusMap == null) {
            equipmentStatusMap = mutableMapOf()
        }
        equipmentStatusMap!!.clear()

        list.forEach { devId ->
            try {
                val item = jsonObject[devId] as JSONObject
                val instantPower = item.getString("instantPower")
                val status = item.getString("status")
                val icon = item.getString("icon")
                val equipmentStatus = WiserEquipmentStatus(instantPower, status, icon)

                equipmentStatusMap!![devId] = equipmentStatus
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        WiserCommonManager.instantPowerMap = equipmentStatusMap
        TuyaSdk.getEventBus().post(DeviceListRefreshEvent())
        startRefreshLoop(type)
    }

    /**
     * Result contract for requestHomeMonthlyTotal: the instant value and the consumption value, or
     * an error code and message.
     */
    interface IEnergyConsumeListener {
        fun onSuccess(instant: String?, consume: String?)

        fun onError(errorCode: String?, errorMessage: String?)
    }

    /**
     * Result of the pause request: success is ignored and failure shows the response's error
     * message as a toast.
     */
    private class ControlResultListener : Business.ResultListener<Boolean> {
        override fun onSuccess(businessResponse: BusinessResponse?, aBoolean: Boolean?, s: String?) {
        }

        override fun onFailure(businessResponse: BusinessResponse?, aBoolean: Boolean?, s: String?) {
            ToastUtil2.showToast(ServiceLocator.getContext(), businessResponse?.getErrorMsg())
        }
    }

    /**
     * Same handling as ControlResultListener, used for the resume request.
     */
    private class ControlStatusListener : Business.ResultListener<Boolean> {
        override fun onSuccess(businessResponse: BusinessResponse?, aBoolean: Boolean?, s: String?) {
        }

        override fun onFailure(businessResponse: BusinessResponse?, aBoolean: Boolean?, s: String?) {
            ToastUtil2.showToast(ServiceLocator.getContext(), businessResponse?.getErrorMsg())
        }
    }

    /**
     * Same handling again, used for the start request.
     */
    private class ModeResultListener : Business.ResultListener<Boolean> {
        override fun onSuccess(
            businessResponse: BusinessResponse?,
            b: Boolean?,
            s: String?
        ) {
        }

        override fun onFailure(businessResponse: BusinessResponse?, b: Boolean?, s: String?) {
            ToastUtil2.showToast(ServiceLocator.getContext(), businessResponse?.getErrorMsg())
        }
    }

    /**
     * A null result reports failure. Otherwise the "manual" flag starts the second request for the
     * same device with the same dialog callback.
     */
    private class ManualStatusListener(
        private val callback: WiserStyleDevManager.DialogShowCallback,
        private val devId: String
    ) : Business.ResultListener<JSONObject> {
        override fun onSuccess(businessResponse: BusinessResponse?, result: JSONObject?, s: String?) {
            if (result == null) {
                callback.onFailure()
            } else {
                val manual = result.getBoolean("manual")
                WiserHomeManager.fetchDeviceDialogPanelData(devId, manual, callback)
            }
        }

        override fun onFailure(businessResponse: BusinessResponse?, result: JSONObject?, s: String?) {
            ToastUtil2.showToast(ServiceLocator.getContext(), businessResponse?.getErrorMsg())
            callback.onFailure()
        }
    }

    /**
     * Example: with type true, or with a "model" of "Charge now", the callback gets false; with
     * type false and any other model, including a missing one, it gets true.
     */
    private class DialogResultListener(
        private val callback: WiserStyleDevManager.DialogShowCallback,
        private val type: Boolean
    ) : Business.ResultListener<JSONObject> {
        override fun onSuccess(businessResponse: BusinessResponse?, result: JSONObject?, s: String?) {
            if (result == null) {
                callback.onFailure()
            } else {
                val model = result.getString("model")
                if (type || "Charge now" == model) {
                    callback.onSuccess(false)
                } else {
                    callback.onSuccess(true)
                }
            }
        }

        override fun onFailure(businessResponse: BusinessResponse?, result: JSONObject?, s: String?) {
            ToastUtil2.showToast(ServiceLocator.getContext(), businessResponse?.getErrorMsg())
            callback.onFailure()
        }
    }

    /**
     * Failure still schedules the next run, so polling goes on after a failed request; without a
     * listener it also runs room handling and posts RefreshEvent2. On success a null result skips
     * the status update and the rescheduling, but handleHomeQuery still runs.
     */
    private class PowerTagResultListener(
        private val type : Boolean,
        private val listener: Callback?,
        private val homeIdLong: Long,
        private val list: MutableList<String>
    ) : Business.ResultListener<JSONObject> {
        override fun onFailure(businessResponse: BusinessResponse?, result: JSONObject?, s: String?) {
            WiserHomeManager.startRefreshLoop(type)
            if (null == listener) {
                WiserHomeManager.handleRooms(homeIdLong)
                TuyaSdk.getEventBus().post(RefreshEvent2())
            } else {
                listener.onFailure()
            }
        }

        override fun onSuccess(businessResponse: BusinessResponse?, result: JSONObject?, s: String?) {
            result?.let { WiserHomeManager.queryOverallStatus(it, list, type) }
            WiserHomeManager.handleHomeQuery(homeIdLong, listener)
        }
    }

    /**
     * Callers pass one of these to end the refresh chain at the current step and be told its
     * outcome.
     */
    interface Callback {
        fun onSuccess()

        fun onFailure()
    }

    /**
     * Ends the chain without any action on either outcome.
     */
    private class EmptyCallback : Callback {
        override fun onSuccess() {

        }

        override fun onFailure() {

        }
    }

    /**
     * Posts RefreshEvent2 whatever the result, so listeners redraw even after a failed totals
     * request.
     */
    private class RefreshEnergyCallback : Callback {
        override fun onSuccess() {
            TuyaSdk.getEventBus().post(RefreshEvent2())
        }

        override fun onFailure() {
            TuyaSdk.getEventBus().post(RefreshEvent2())
        }
    }

    /**
     * Same as RefreshEnergyCallback, used when only the consume-state step runs.
     */
    private class RefreshEnergyDashboardCallback : Callback {
        override fun onSuccess() {
            TuyaSdk.getEventBus().post(RefreshEvent2())
        }

        override fun onFailure() {
            TuyaSdk.getEventBus().post(RefreshEvent2())
        }
    }

    /**
     * Logs the outcome of the selected sub-device fetch, then posts RefreshEvent2 in both cases.
     */
    private class RefreshHomeCallback : Callback {
        override fun onSuccess() {
            Logger2.info(TAG, "refresh home onSuccess")
            TuyaSdk.getEventBus().post(RefreshEvent2())
        }

        override fun onFailure() {
            Logger2.info(TAG, "refresh home onFailure")
            TuyaSdk.getEventBus().post(RefreshEvent2())
        }
    }

    /**
     * Used by the device refresh event; both outcomes post RefreshEvent2.
     */
    private class RefreshEventCallback : Callback {
        override fun onSuccess() {
            TuyaSdk.getEventBus().post(RefreshEvent2())
        }

        override fun onFailure() {
            TuyaSdk.getEventBus().post(RefreshEvent2())
        }
    }

    /**
     * Uses only the received id; the name is ignored.
     */
    private class FamilyGetterListener : OnCurrentFamilyDefaultGetter {
        override fun onCurrentFamilyInfoGet(id: Long, name: String?) {
            queryEnergyPanelInfo()
            refreshEnergyCenter(id)
        }
    }

    /**
     * Holds the devices across the asynchronous room creation; on success they are bound to the
     * new room, and failure does nothing.
     */
    private class AddDevicesAfterRoomCreate(private val filterDevice: List<DeviceBean>) : ICreateRoomListener {
        override fun onFailure() {

        }

        override fun onSuccess(roomId: Long) {
            addDevicesToRoom(filterDevice, sewiserenergycenterkey, roomId)
        }
    }

    /**
     * Reports the id of a newly created energy center room, or that creation failed.
     */
    interface ICreateRoomListener {

        fun onFailure()

        fun onSuccess(roomId: Long)
    }

    /**
     * Result of removing a duplicate energy center room; only success posts RefreshEvent2.
     */
    private class RemoveExtraRoomCallback : IResultCallback {
        override fun onError(code: String?, error: String?) {
            Logger2.error(TAG, "remove more energyCenterRoom onError $error")
        }

        override fun onSuccess() {
            Logger2.info(TAG, "remove more energyCenterRoom onSuccess")
            TuyaSdk.getEventBus().post(RefreshEvent2())
        }
    }

    /**
     * Result of each room removal in removeEnergyCenterRooms; errors are only logged.
     */
    private class RemoveRoomCallback : IResultCallback {
        override fun onError(code: String?, error: String?) {
            Logger2.verbose(TAG, "removeEnergyCenterRoom onError")
        }

        override fun onSuccess() {
            Logger2.verbose(TAG, "removeEnergyCenterRoom onSuccess")
            TuyaSdk.getEventBus().post(RefreshEvent2())
        }
    }

    /**
     * Called once per bound device, so binding several devices posts several RefreshEvent2 events.
     */
    private class BindRoomCallback : IResultCallback {
        override fun onError(code: String?, error: String?) {
            Logger2.error(TAG, "bindEnergyCenterRoom onError error：$error")
        }

        override fun onSuccess() {
            Logger2.info(TAG, "bindEnergyCenterRoom onSuccess")
            TuyaSdk.getEventBus().post(RefreshEvent2())
        }
    }

    /**
     * Passes the SDK room result on to ICreateRoomListener, giving only the new room's id.
     */
    private class CreateRoomCallback(private val listener: ICreateRoomListener): ITuyaRoomResultCallback {
        override fun onSuccess(bean: RoomBean) {
            Logger2.verbose(TAG, "createEnergyCenterRoom onSuccess")
            listener.onSuccess(bean.getRoomId())
        }

        override fun onError(errorCode: String, errorMsg: String) {
            Logger2.error(TAG, "createEnergyCenterRoom onError errorMsg：$errorMsg")
            listener.onFailure()
        }
    }

    /**
     * Each call is a separate SDK request reported through BindRoomCallback.
     */
    fun bindEnergyCenterRoom(roomId: Long, devId: String) {
        TuyaHomeSdk.newRoomInstance(roomId).addDevice(devId, BindRoomCallback())
    }

    /**
     * Binds only power tags that are not 14A products, and only when the device's current room is
     * missing or has a different name. Example: a device already in a room named
     * energyCenterRoomName is skipped even if that room's id differs from roomId.
     */
    private fun addDevicesToRoom(filterDevice: List<DeviceBean>, energyCenterRoomName: String?, roomId: Long) {
        val deviceRemoveLFlight =
            filterDevice.filter { WiserPidUtil.isPowerTag(it.devId) && !WiserPidUtil.isPowerTag14AProduct(it.devId) }

        for (deviceBean in deviceRemoveLFlight) {
            val devId = deviceBean.devId
            val roomBean = TuyaHomeSdk.getDataInstance().getDeviceRoomBean(devId)
            if (roomBean == null || roomBean.name != energyCenterRoomName) {
                bindEnergyCenterRoom(roomId, deviceBean.devId)
            }
        }
    }

    /**
     * Creates the room named by the key, so later handleRooms runs find it by that name.
     */
    fun createEnergyCenterRoom(homeIdLong: Long, listener: ICreateRoomListener) {
        TuyaHomeSdk.newHomeInstance(homeIdLong).addRoom(sewiserenergycenterkey, CreateRoomCallback(listener))
    }
}

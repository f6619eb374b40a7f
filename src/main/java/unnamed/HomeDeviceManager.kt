/*
 * Backs the home device list: it loads and refreshes the current home's data, sorts devices within
 * the home or moves them to a room, and runs batched removal of selected devices and groups.
 * Device service events feed removedIds and a 100 ms debounced refresh. Removal results arrive
 * through one shared MultiRemoveCallback, and checkDeleteComplete reports only once the running
 * DeviceRemoveManager has started and its RemoveResult is finished. A removal requested while
 * another runs waits in pendingMultiRemove until advanceRemoveQueue starts it. Every outcome
 * reaches the view through resultSuccess or resultError, tagged with the integer codes defined
 * below.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.android.mvp.model.BaseModel
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.commonbiz.api.AbsDeviceService
import com.tuya.smart.commonbiz.api.OnDeviceServiceListener
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.bean.DeviceAndGroupInHomeBean
import com.tuya.smart.home.sdk.bean.DeviceAndGroupInRoomBean
import com.tuya.smart.home.sdk.bean.HomeBean
import com.tuya.smart.homepage.device.list.WiserHomeManager
import com.tuya.smart.homepage.device.management.MultiRemoveCallback
import com.tuya.smart.homepage.device.management.model.IDeviceManagementModel
import com.tuya.smart.homepage.model.manager.HomeDataRepository
import com.tuya.smart.homepage.view.bean.HomeItemUIBean
import com.tuya.smart.sdk.api.IResultCallback
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.bean.GroupBean
import com.tuya.smart.wiserlib.WiserPidUtil
import com.tuya.sdk.home.cache.TuyaHomeRelationCacheManager.HomeDataType as HomeItemType
import unnamed.BluetoothUtil.toDevId as parseDevIdFromUIBeanId
import unnamed.BluetoothUtil.parseGroupId as parseGroupIdFromUIBeanId
import java.util.LinkedList

class HomeDeviceManager(ctx: Context, handler: SafeHandler) : BaseModel(ctx, handler), IDeviceManagementModel {

    private val logTag = "HomeDeviceManager"

    /**
     * Read once in init from the family service and never updated afterwards; it stays 0 when that
     * service is missing, and reloadHome then does nothing.
     */
    private var homeId = 0L

    private var familyService: AbsFamilyService? = null

    private var deviceService: AbsDeviceService? = null

    private var multiRemove: DeviceRemoveManager? = null

    /**
     * Holds at most one queued removal; each startMultiRemove call overwrites it, so an earlier
     * queued batch is dropped.
     */
    private var pendingMultiRemove: DeviceRemoveManager? = null
    private var completionListener: (() -> Unit)? = null

    /**
     * Ids already reported removed by device service events; used to skip duplicate events and to
     * filter RemoveResult, and an id leaves the set when the same device is added again.
     */
    private val removedIds = HashSet<String>()

    /**
     * Set by the removal callback; while it is null, checkDeleteComplete and notifyDeleteFailures
     * do nothing.
     */
    private var postRemoveHandler: RemoveResult? = null

    /**
     * Each code method returns a distinct value passed first to resultSuccess or resultError, so
     * the view can tell the messages apart: 1 load, 2 error, 3 refresh, 4 UI removal, 5 delete
     * complete, 6 failure bundle.
     */
    override fun homeLoadCode(): Int {
        return 1
    }

    override fun errorCode(): Int {
        return 2
    }

    override fun removeUiCode(): Int {
        return 4
    }

    override fun deleteCompleteCode(): Int {
        return 5
    }

    override fun deleteBundleCode(): Int {
        return 6
    }


    override fun homeRefreshCode(): Int {
        return 3
    }

    override fun getDeleteFailKey(): String {
        return "DELETE_FAIL_DEVICE_NAMES"
    }

    override fun getRemoveFailKey(): String {
        return "REMOVE_FAIL_DEVICE_NAMES"
    }

    /**
     * A failed sub-device query is ignored; only success triggers a debounced refresh.
     */
    fun refreshWiserHome() {
        WiserHomeManager.queryIhcSubDevice(
            homeId,
            object : WiserHomeManager.Callback {
                override fun onFailure() {
                }

                override fun onSuccess() {
                    scheduleRefresh()
                }
            },
        )
    }

    /**
     * The lazy value gives every DeviceRemoveManager the same callback instance, so each batch
     * writes into this manager's shared fields.
     */
    private fun getRemoveCallback(): MultiRemoveCallback {
        return removeCallbackLazy.value
    }

    /**
     * Starts a batched removal, or queues it if one is already running. Grouped devices are
     * unbound by product first, and the remove manager starts only after that step.
     */
    fun startMultiRemove(items: LinkedList<HomeItemUIBean>, onRemovalComplete: () -> Unit) {
        completionListener = onRemovalComplete
        pendingMultiRemove = DeviceRemoveManager(items, getRemoveCallback())

        // The running batch is cancelled and the new one stays in pendingMultiRemove for
        // advanceRemoveQueue to start.
        if (multiRemove?.isStarted() == true) {
            multiRemove?.cancel()
            return
        }

        multiRemove = pendingMultiRemove
        pendingMultiRemove = null
        trackCheckedItems(multiRemove!!.pendingDevices)

        // Keeps only devices that WiserPidUtil reports as IR TV devices and that have a productId,
        // joining their ids per product; for example, devices A and B of product P plus C of
        // product Q give {P: "A,B", Q: "C"}.
        val pendingDevices = multiRemove!!.pendingDevices.mapNotNull { item ->
            val devId = parseDevIdFromUIBeanId(item.id)
            val product = TuyaHomeSdk.getDataInstance().getDeviceBean(devId)?.productId
            product?.takeIf { WiserPidUtil.isIRTVDevice(devId) }?.let { it to devId }
        }.groupBy({ it.first }, { it.second }).mapValues { it.value.joinToString(",") }

        // 将设备按照productId进行分组,然后进行批量删除
        if (pendingDevices.isEmpty()) {
            multiRemove?.start()
            return
        }
        // Only the last group's listener starts the removal, on success or failure alike; earlier
        // groups use EmptyResultListener, so their results are neither awaited nor checked.
        pendingDevices.entries.forEachIndexed { index, entry ->
            if (index == pendingDevices.size - 1) {
                multiRemove?.unbindDevices(entry.key, entry.value, object : Business.ResultListener<Boolean?> {
                    override fun onFailure(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
                        multiRemove?.start()
                    }

                    override fun onSuccess(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
                        multiRemove?.start()
                    }
                })
            } else {
                multiRemove?.unbindDevices(entry.key, entry.value, EmptyResultListener())
            }
        }
    }

    private fun checkDeleteComplete() {
        "start check is delete complete, multiRemove:${multiRemove != null}, postRemoveHandler:${postRemoveHandler != null}"

        // Both the running batch must have started and its result must be finished; otherwise a
        // later removal event or callback re-checks.
        if (multiRemove?.isStarted() != true || postRemoveHandler?.isFinished() != true) return

        val fails = postRemoveHandler!!.getRemoveFailNames()

        "check is delete complete ==== unBond failures: $fails"

        resultSuccess(deleteCompleteCode(), fails)
        notifyDeleteFailures()
        advanceRemoveQueue()
    }

    private fun notifyDeleteFailures() {
        // Sends a bundle only when there are failures; delete failure names are always put, remove
        // failure names only when non-empty.
        val handlerData = postRemoveHandler?.takeIf { it.hasFailures() } ?: return

        resultSuccess(
            deleteBundleCode(),
            Bundle().apply {
                putString(getDeleteFailKey(), handlerData.getDeleteFailNames())
                val remove = handlerData.getRemoveFailNames()
                if (remove.isNotEmpty()) {
                    putString(getRemoveFailKey(), remove)
                }
            },
        )
    }

    /**
     * Clears the finished batch and its result before promoting the queued one, so
     * checkDeleteComplete cannot match the old result against the new batch.
     */
    private fun advanceRemoveQueue() {
        multiRemove = null
        postRemoveHandler = null

        pendingMultiRemove?.let {
            multiRemove = it
            pendingMultiRemove = null
            trackCheckedItems(it.pendingDevices)
            multiRemove?.start()
            L.i(logTag, "remove complete, start next move")
        } ?: L.i(logTag, "remove complete")
    }

    /**
     * The removedIds check drops repeated events for the same id; the id is marked in the current
     * result before the completion check, so a batch whose last item arrives this way can finish
     * here.
     */
    private fun removeByMqtt(uid: String, pathPrefix: String) {
        if (removedIds.contains(uid)) return
        L.i(logTag, "remove by mqtt $uid")
        removedIds.add(uid)
        postRemoveHandler?.markRemoved(uid)
        checkDeleteComplete()
        removeUiItem(pathPrefix + uid)
    }

    private fun removeUiItem(uId: String) {
        "removeDeviceUIItem:$uId"
        // Cancels any pending debounced refresh before the view removes the item.
        mHandler.removeCallbacks(refreshRunnable)
        resultSuccess(removeUiCode(), uId)
    }

    /**
     * A null room id and the values -1 and -2 all sort within the home; any other id moves the
     * items into that room.
     */
    override fun sortOrMoveDevices(devList: List<HomeItemUIBean>, roomId: Long?) {
        if (roomId == null) {
            sortHomeDevices(devList)
            return
        }
        when (roomId) {
            -1L -> sortHomeDevices(devList)

            -2L -> sortHomeDevices(devList)

            else -> moveDevicesToRoom(devList, roomId)
        }
    }

    private fun moveDevicesToRoom(devList: List<HomeItemUIBean>, roomId: Long) {
        // Groups carry their parsed numeric id as text and the GROUP type; devices carry their
        // parsed device id and the DEVICE type.
        val bean = devList.map { item ->
            DeviceAndGroupInRoomBean().apply {
                if (item.isGroup) {
                    id = parseGroupIdFromUIBeanId(item.id).toString()
                    type = HomeItemType.GROUP.type
                } else {
                    id = parseDevIdFromUIBeanId(item.id)
                    type = HomeItemType.DEVICE.type
                }
            }
        }

        HomePageDeviceProvider.getInstance()?.getRoom(roomId)?.moveDevGroupListFromRoom(bean, resultCallback)
    }

    private fun sortHomeDevices(devList: List<HomeItemUIBean>) {
        // Builds the same id and type pairs as moveDevicesToRoom, but in the home bean's bizId and
        // bizType fields.
        val bean = devList.map { item ->
            DeviceAndGroupInHomeBean().apply {
                if (item.isGroup) {
                    bizId = parseGroupIdFromUIBeanId(item.id).toString()
                    bizType = HomeItemType.GROUP.type
                } else {
                    bizId = parseDevIdFromUIBeanId(item.id)
                    bizType = HomeItemType.DEVICE.type
                }
            }
        }

        HomePageDeviceProvider.getInstance()?.getHome(homeId)?.sortDevInHome(homeId.toString(), bean, resultCallback)
    }

    private fun trackCheckedItems(checkedItems: List<HomeItemUIBean>) {
        if (checkedItems.isEmpty()) return
        try {
            val deviceIds = mutableListOf<String>()
            val groupIds = mutableListOf<String>()

            checkedItems.forEach { item ->
                if (item.isGroup) {
                    groupIds.add(parseGroupIdFromUIBeanId(item.id).toString())
                } else {
                    deviceIds.add(parseDevIdFromUIBeanId(item.id))
                }
            }

            val params = mutableMapOf<String, String>()
            // List.toString gives "[d1, d2]", and cutting the first and last characters leaves
            // "d1, d2".
            params["thingId"] = deviceIds.toString().substring(1, deviceIds.toString().length - 1)
            params["groupId"] = groupIds.toString().substring(1, groupIds.toString().length - 1)
            params["thingNum"] = checkedItems.size.toString()

            TrackingHelper.trackEventWithParams("ty_tubkg5kms7gwkeyl1mwc3kbwp719lh37", params)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Drops any queued batch first so advanceRemoveQueue has nothing to start after the cancel.
     */
    fun cancelMultiRemove() {
        pendingMultiRemove = null
        multiRemove?.cancel()
    }

    private val deviceServiceListener = object : OnDeviceServiceListener {
        override fun onDataRefresh() {
        }

        override fun onGroupAdd(groupId: Long) {
            scheduleRefresh()
        }

        override fun onGroupNameChanged(groupId: Long, newName: String?) {
            scheduleRefresh()
        }

        override fun onGroupDissolved(groupId: Long) {
            removeByMqtt(groupId.toString(), "group-")
        }

        override fun onDevicesAdd(devicesIds: List<String?>?, roomRelationChanged: Boolean) {
            // Re-added ids leave removedIds, so a later removal event for them is handled again.
            removedIds.removeAll { devicesIds?.contains(it) == true }
            scheduleRefresh()
        }

        override fun onDeviceNameChanged(devId: String?, newName: String?) {
            scheduleRefresh()
        }

        override fun onDeviceRemoved(devId: String) {
            removeByMqtt(devId, "dev-")
        }

        override fun onShareGroupChanged(groupBeans: MutableList<GroupBean?>?) {
        }

        override fun onShareDeviceChanged(deviceBean: MutableList<DeviceBean?>?) {
        }
    }

    /**
     * Debounce: each event removes the earlier posted refresh and posts a new one, so five events
     * within 100 ms lead to a single updateHome.
     */
    fun scheduleRefresh() {
        mHandler.removeCallbacks(refreshRunnable)
        mHandler.postDelayed(refreshRunnable, 100)
    }

    private val refreshRunnable = Runnable {
        updateHome(HomePageDeviceProvider.getInstance()?.getHomeBean(homeId))
    }

    override fun onDestroy() {
        deviceService?.unregisterDeviceListener(deviceServiceListener)
    }

    private val removeCallbackLazy = lazy {
        object : MultiRemoveCallback {
            override fun onRemoveResult(removeHandler: RemoveResult) {
                postRemoveHandler = removeHandler

                // A result that is already finished here is treated as total failure: failures are
                // reported and the queue advances without invoking completionListener.
                if (postRemoveHandler?.isFinished() == true) {
                    L.i(logTag, "all failure")
                    notifyDeleteFailures()
                    advanceRemoveQueue()
                    return
                }

                // Items already removed by device service events are filtered out so the result
                // does not wait for them again.
                if (removedIds.isNotEmpty()) {
                    L.i(logTag, "filter deleted items")
                    postRemoveHandler?.filterRemoved(removedIds)
                }

                completionListener?.invoke()
                checkDeleteComplete()
            }
        }
    }

    fun updateHome(homeBean: HomeBean?) {
        // The refresh code is sent only from the repository's completion callback, after the home
        // bean has been analysed.
        HomeDataRepository.getInstance().analyseData(homeBean) {
            resultSuccess(homeRefreshCode(), null)
        }
    }

    /**
     * Shared by sort and move requests; both paths dismiss the loading dialog before reporting.
     */
    private val resultCallback = object : IResultCallback {
        override fun onSuccess() {
            LoadingDialogUtils.dismissLoading()
            resultSuccess(homeLoadCode(), null)
        }

        override fun onError(code: String, error: String) {
            LoadingDialogUtils.dismissLoading()
            resultError(errorCode(), code, error)
        }
    }

    /**
     * Does nothing unless the family service was found, homeId is non-zero and the provider
     * returns a home bean.
     */
    fun reloadHome() {
        familyService?.let {
            homeId.takeIf { id -> id != 0L }?.let { id ->
                HomePageDeviceProvider.getInstance()?.getHomeBean(id)?.let { homeBean ->
                    updateHome(homeBean)
                }
            }
        }
    }

    /**
     * Kotlin runs initializers in source order, so this block must stay below
     * deviceServiceListener and refreshRunnable or it would register a listener that is not yet
     * initialized.
     */
    init {
        familyService = AppContextHolder.getInstance().findService(AbsFamilyService::class.java.name) as AbsFamilyService?
        homeId = familyService?.getCurrentHomeId() ?: 0L

        deviceService = AppContextHolder.getInstance().findService(AbsDeviceService::class.java.name) as AbsDeviceService?
        deviceService?.registerDeviceListener(deviceServiceListener)
    }

    /**
     * Used for every group except the last, whose own listener starts the removal.
     */
    private class EmptyResultListener : Business.ResultListener<Boolean?> {
        override fun onFailure(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
        }

        override fun onSuccess(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
        }
    }
}

/*
 * Runs the device-management screen: it keeps the user's selection of home items, confirms
 * removals with dialogs, and removes or re-sorts devices through a HomeDeviceManager. Results from
 * that manager come back as Messages, and handleMessage turns them into view updates, dialogs and
 * prompts. The selection list is the shared state: toggleSelection caps it, confirmRemove and
 * confirmRemoveDevices inspect it for grid and charger devices, and removeSelectedDevices hands it
 * to startMultiRemove, with the completion message clearing it. When a removal covers every
 * counted power-tag and e-mobility device, the matching energy-center rooms are deleted too. Shown
 * device lists are narrowed to the constructor's room when one is given.
 */
package com.tuya.smart.homepage.device.management.presenter

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.provider.Settings
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.tuya.smart.android.mvp.bean.Result
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.bean.RoomBean
import com.tuya.smart.homepage.device.management.adapter.IdContainer
import com.tuya.smart.homepage.device.management.view.IDeviceManagementFragment
import com.tuya.smart.homepage.model.manager.HomeDataRepository
import com.tuya.smart.homepage.view.bean.HomeItemUIBean
import com.tuya.smart.sdk.TuyaSdk
import com.tuya.smart.sdk.api.IResultCallback
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils
import com.tuya.smart.wiserlib.WiserCommonManager
import com.tuya.smart.wiserlib.WiserPidUtil
import java.util.LinkedList
import unnamed.BluetoothUtil
import unnamed.CommonStringResources
import unnamed.EnergyConsumeEvent
import unnamed.HomePageDeviceProvider
import unnamed.HomeDeviceManager
import unnamed.LoadingDialogUtils
import unnamed.RefreshEvent2
import unnamed.RoomDeviceFilter
import unnamed.ServiceLocator
import unnamed.StringResources
import unnamed.ToastUtil

internal class DeviceManagementPresenter(
    private val context: Context,
    private val view: IDeviceManagementFragment,
    private val roomId: Long?
) : BasePresenter(), IRoomDeviceFilter, IdContainer {

    /**
     * Loading dialog shown during a multi-remove; while it is showing, removeSelectedDevices
     * refuses to start a second removal.
     */
    private var dialog: Dialog? = null

    /**
     * 选中的设备数据
     */
    private val selectedItems: LinkedList<HomeItemUIBean> = LinkedList<HomeItemUIBean>()

    /**
     * Built with this presenter's mHandler, so its result messages are the codes dispatched in
     * handleMessage.
     */
    private val deviceActionHandler: HomeDeviceManager = HomeDeviceManager(context, mHandler)

    companion object

    internal fun removeEnergyCenterRooms() {
        // The family id comes from the located family service; every room in that home whose name
        // equals the localized energy-center string is removed, and each successful removal posts
        // its own RefreshEvent2.
        val absFamilyService = ServiceLocator.getInstance().findService(AbsFamilyService::class.java.name) as AbsFamilyService
        val familyID = absFamilyService.w1()
        val roomInfos = TuyaHomeSdk.getDataInstance().getHomeRoomList(familyID)
        var room: RoomBean
        for (i in roomInfos.indices) {
            room = roomInfos[i]
            if (context.getString(StringResources.sewiser_energy_center_key) == room.getName()) {
                var roomId = room.getRoomId()
                "deleteEnergyCenterRoom roomId：" + roomId
                TuyaHomeSdk.newHomeInstance(familyID).removeRoom(roomId,
                    object : IResultCallback {
                        override fun onSuccess() {
                            TuyaSdk.getEventBus().post(RefreshEvent2())
                        }

                        override fun onError(code: String?, error: String?) {
                        }

                    })
            }
        }
    }

    /**
     * Counts items whose device bean has an e-mobility product id; the first four characters of
     * each UI id are dropped to get the device id, so ids are expected to be at least four
     * characters long, and items with no bean are not counted.
     */
    fun countEmobilityDevices(deviceUIBeanList: List<HomeItemUIBean>): Int {
        var emobilityCount = 0
        for (deviceUIBean in deviceUIBeanList) {
            val index = deviceUIBean.id.substring(4)
            val item = TuyaHomeSdk.getDataInstance().getDeviceBean(index)
            if (WiserPidUtil.isEmobility(item?.productId)) {
                emobilityCount++
            }
        }

        return emobilityCount
    }

    /**
     * Counts items whose bean's product id is in the power-tag id list, then subtracts the size of
     * WiserCommonManager.powerTagDeviceIds (0 when null); e.g. 5 matches and 2 stored ids give 3.
     */
    fun countPowerTagDevices(deviceUIBeanList: List<HomeItemUIBean>): Int {
        var powerTagCount = 0
        for (deviceUIBean in deviceUIBeanList) {
            val index = deviceUIBean.id.substring(4)
            val item = TuyaHomeSdk.getDataInstance().getDeviceBean(index)
            if (WiserPidUtil.getPowerTagProductIds().contains(item?.productId)) {
                powerTagCount++
            }
        }

        // The same subtraction is applied to the all-items count and to the selected count, so
        // removeSelectedDevices compares two values adjusted alike.
        val powerTagDeviceIdList = WiserCommonManager.powerTagDeviceIds
        return powerTagCount - (powerTagDeviceIdList?.size ?: 0)
    }

    /**
     * A new RoomDeviceFilter is built on each call; with no roomId the result is null and no
     * filtering happens.
     */
    fun createRoomFilter(): IRoomDeviceFilter? = roomId?.let { RoomDeviceFilter(it) }

    override fun filter(deviceUiList: List<HomeItemUIBean?>?): List<HomeItemUIBean?>? = filterDevices(deviceUiList)

    /**
     * Falls back to the unfiltered input both when there is no room filter and when the room
     * filter returns null.
     */
    override fun filterDevices(devices: List<HomeItemUIBean?>?): List<HomeItemUIBean?>? {
        createRoomFilter()?.let { filter ->
            val filteredDevices = filter.filterDevices(devices)
            if (filteredDevices != null) {
                return filteredDevices
            }
        }
        return devices
    }

    override fun handleMessage(msg: Message): Boolean {
        val what = msg.what
        // Codes are read from deviceActionHandler; the first matching branch runs and
        // super.handleMessage is always called afterwards.
        when {
            what == deviceActionHandler.errorCode() -> {
                val result = msg.obj as com.tuya.smart.android.mvp.bean.Result<*>
                view.showError(result.errorCode, result.error)
            }
            what == deviceActionHandler.homeLoadCode() -> {
                view.onEditFinished()
            }
            what == deviceActionHandler.homeRefreshCode() -> {
                // Copies the repository's current UI items into a fresh list before filtering it
                // for the view.
                val dataList = java.util.ArrayList<HomeItemUIBean>()
                dataList.addAll(HomeDataRepository.getInstance().getUiItems())
                view.updateDeviceList(filterDevices(dataList))
            }
            what == deviceActionHandler.removeUiCode() -> {
                val result = msg.obj as com.tuya.smart.android.mvp.bean.Result<*>
                val devId = result.obj.toString()
                "WHAT_MSG_DELETE_ITEM:$devId"
                // An empty device id is ignored rather than passed to view.removeItem.
                if (!TextUtils.isEmpty(devId)) {
                    view.removeItem(devId)
                }
            }
            what == deviceActionHandler.deleteCompleteCode() -> {
                val result = msg.obj as com.tuya.smart.android.mvp.bean.Result<*>
                "WHAT_MSG_DELETE_COMPLETED:${result.obj}"
                // Assumes the context is an Activity; once it is finishing, the completion is
                // ignored and the selection and dialog are left as they are.
                if (!(context as Activity).isFinishing()) {
                    selectedItems.clear()
                    view.onRemoveCompleted()
                    view.setActionEnabled(selectedItems.size > 0)
                    // Dismissing fires the listener set in removeSelectedDevices, so
                    // cancelMultiRemove is called here as well.
                    dialog?.dismiss()
                    dialog = null
                    updateTitle()
                    // A non-empty result object holds the names passed to the Bluetooth unbind
                    // prompt.
                    if (!TextUtils.isEmpty(result.obj.toString())) {
                        showRemoveSuccessPrompt(result.obj.toString())
                    }
                }
            }
            what == deviceActionHandler.deleteBundleCode() -> {
                val result = msg.obj as com.tuya.smart.android.mvp.bean.Result<*>
                "WHAT_MSG_DELETE_FIAL_DEVICELIST:${result.obj}"
                if (!(context as Activity).isFinishing()) {
                    // The failure bundle may carry two entries: the failed device list shown in
                    // the dialog and the names for the later unbind prompt; a missing key yields
                    // an empty string.
                    val bundle = result.obj as Bundle
                    val deviceList = if (bundle.containsKey(deviceActionHandler.getDeleteFailKey())) {
                        bundle.getString(deviceActionHandler.getDeleteFailKey()).toString()
                    } else ""
                    val rmDeviceNames = if (bundle.containsKey(deviceActionHandler.getRemoveFailKey())) {
                        bundle.getString(deviceActionHandler.getRemoveFailKey()).toString()
                    } else ""
                    showRemoveFailDialog(deviceList, rmDeviceNames)
                }
            }
        }
        return super.handleMessage(msg)
    }


    override fun onDestroy() {
        // The device manager is torn down before the base presenter.
        deviceActionHandler.onDestroy()
        super.onDestroy()
    }

    /** Selection Logic **/
    internal fun selectItem(item: HomeItemUIBean) {
        // Groups are never added, though the action state and title are still refreshed; for a
        // device, a missing bean returns early without either refresh.
        if (!item.isGroup) {
            val bean: DeviceBean = HomePageDeviceProvider.getInstance()
                ?.getDeviceBean(BluetoothUtil.getDevId(item.id)) ?: return
            // ZigBee, 433 and infrared sub-devices go to the front, so they come before other
            // devices in the list given to startMultiRemove.
            if (bean.isZigBeeSubDev || bean.is433SubDev || bean.isInfraredSubDev) {
                selectedItems.addFirst(item)
            } else {
                selectedItems.add(item)
            }
        }
        view.setActionEnabled(selectedItems.size > 0)
        updateTitle()
    }

    /**
     * Does not update the action state itself; toggleSelection does that right after.
     */
    internal fun deselectItem(item: HomeItemUIBean) {
        item.let { item ->
            if (selectedItems.contains(item)) {
                selectedItems.remove(item)
            }
        }
        updateTitle()
    }

    override fun isSelected(item: HomeItemUIBean): Boolean {
        return selectedItems.contains(item)
    }

    internal fun toggleSelection(clickedItem: HomeItemUIBean): Boolean {
        val itemCount = selectedItems.size
        // At most 16 items can be selected: clicking a 17th shows a toast and returns false, while
        // already selected items can still be deselected at the limit.
        if (itemCount >= 16 && !selectedItems.contains(clickedItem)) {
            ToastUtil.showToast(context, context.getString(StringResources.ty_device_sort_delete_max))
            return false
        }

        if (!isSelected(clickedItem)) {
            selectItem(clickedItem)
        } else {
            deselectItem(clickedItem)
        }
        view.setActionEnabled(selectedItems.size > 0)
        return true
    }

    internal fun confirmRemove() {
        // Any selected power-tag grid first shows the restore-grid notice, whose confirm then
        // leads to confirmRemoveDevices, so that path shows two dialogs.
        val hasGrid = selectedItems.any { item ->
            val index = item.id.substring(4)
            WiserPidUtil.isPowerTagGrid(index)
        }

        if (hasGrid) {
            showRestoreGridDialog()
        } else {
            confirmRemoveDevices()
        }
    }


    /**
     * Returns true as soon as one item is an e-mobility device whose string value under data-point
     * key "111" is neither "Offline" nor "Unplugged"; an empty list or items with no bean give
     * false.
     */
    fun hasOnlineEmobility(checkedItems: LinkedList<HomeItemUIBean>): Boolean {
        if (checkedItems.isNotEmpty()) {
            for (item in checkedItems) {
                val devId = item.id.substring(4)
                val deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId)
                var isEvCharger = false
                var chargeState = ""
                if (deviceBean != null) {
                    isEvCharger = WiserPidUtil.isEmobility(deviceBean.productId)
                    // The dps map is round-tripped through JSON into a LinkedHashMap so its
                    // entries can be read by key.
                    val dpsJson = JSON.toJSONString(deviceBean.dps)
                    val dps = JSON.parseObject(dpsJson, object :
                        TypeReference<LinkedHashMap<String, Any>>() {})
                    if (isEvCharger) {
                        if (dps.containsKey("111")) {
                            val value = dps["111"]
                            if (value is String) {
                                chargeState = value
                            }
                        }
                    }
                }
                // A charger with no such entry, or a non-string value, keeps chargeState "" and so
                // counts as online; e.g. dps {"111": "Charging"} returns true, {"111": "Offline"}
                // does not.
                if (isEvCharger && !listOf("Offline", "Unplugged").contains(chargeState)) {
                    return true
                }
            }
        }
        return false
    }


    internal fun confirmRemoveDevices() {
        //判断是否为grid
        var message = context.getString(StringResources.device_group_confirm_remove)
        var longContent = context.getString(StringResources.device_group_confirm_removeDetail)
        var confirmName = context.getString(StringResources.ty_alert_confirm)

        // hasGrid
        selectedItems.forEach { item ->
            val index = item.id.substring(4)
            if (WiserPidUtil.isPowerTagGrid(index)) {
                message = context.getString(StringResources.wiser_panel_restore_grid_title)
                longContent = context.getString(StringResources.wiser_panel_restore_grid_content)
                confirmName = context.getString(StringResources.wiser_panel_restore_grid_confirm)
            }
        }

        val isEv = hasOnlineEmobility(selectedItems)
        // A selection holding an online charger gets only the cannot-remove dialog; nothing is
        // removed.
        if (isEv) {
            showCannotRemoveEvDialog()
        } else {
            FamilyDialogUtils.p(
                context,
                message, longContent, confirmName, context.getString(
                    StringResources.ty_cancel
                ), true,
                object : BooleanConfirmAndCancelListener {
                    override fun onConfirm(data: Any?): Boolean {
                        //do removal
                        removeSelectedDevices()
                        return true
                    }

                    override fun onCancel(data: Any?): Boolean {
                        return true
                    }

                })
        }

    }

    fun removeSelectedDevices() {
        // Does nothing for an empty selection or while a loading dialog is already showing, so one
        // removal runs at a time.
        if (selectedItems.size <= 0) {
            return
        }
        if (dialog != null && dialog!!.isShowing()) {
            return
        }
        this.dialog = LoadingDialogUtils.showLoadingDialog(context)
        // Closing the loading dialog by any route cancels the multi-remove in progress.
        dialog?.setOnDismissListener { dialog -> deviceActionHandler.cancelMultiRemove() }

        val powerTagUIBeanList = HomeDataRepository.getInstance().getUiItems()
        // Counts are taken before removal starts, so the completion callback compares against the
        // pre-removal snapshot.
        val allPowerTagCount = countPowerTagDevices(powerTagUIBeanList)
        val selectPowerTagCount = countPowerTagDevices(selectedItems)

        val emobilityUIBeanList = HomeDataRepository.getInstance().getUiItems()

        val allEmobilityCount = countEmobilityDevices(emobilityUIBeanList)
        val selectEmobilityCount = countEmobilityDevices(selectedItems)

        "removeDevices allPowerTagCount：$allPowerTagCount，selectPowerTagCount：$selectPowerTagCount"
        // On completion, if the selection held every counted power-tag and e-mobility device (e.g.
        // 3 of 3 and 0 of 0), the energy dashboard refresh is posted and energy-center rooms are
        // removed; refreshWiserHome runs either way.
        deviceActionHandler.startMultiRemove(selectedItems, onRemovalComplete = {
            if (allPowerTagCount == selectPowerTagCount
                && allEmobilityCount == selectEmobilityCount
            ) {
                TuyaSdk.getEventBus().post(EnergyConsumeEvent("refreshEnergyDashboard"))
                removeEnergyCenterRooms()
            }
            deviceActionHandler.refreshWiserHome()
        })
    }

    internal fun updateTitle() {
        // With a non-empty selection the title shows the count through a format string, otherwise
        // the plain screen title.
        val title = if (selectedItems.size > 0) {
            context.resources.getString(
                StringResources.homepage_device_selected_text,
                selectedItems.size
            )
        } else {
            context.resources.getString(StringResources.homepage_device_management_title)
        }
        view.updateTitle(title)
    }

    internal fun addDevices(deviceList: ArrayList<HomeItemUIBean>) {
        // An empty list finishes editing at once; otherwise the devices are sorted or moved for
        // roomId, which may be null.
        if (deviceList.size <= 0) view.onEditFinished()
        else {
            deviceActionHandler.sortOrMoveDevices(
                deviceList,
                roomId
            )
        }
    }

    fun showRemoveFailDialog(deviceList: String, rmDeviceNames: String) {
        // Single-button dialog with an empty cancel label; confirming goes on to the Bluetooth
        // unbind prompt for the names that were removed.
        FamilyDialogUtils.p(
            context, context.getString(StringResources.device_blew_remove_fail), deviceList,
            context.resources.getString(CommonStringResources.ty_confirm),
            "", false,
            object : BooleanConfirmAndCancelListener {
                override fun onConfirm(data: Any): Boolean {
                    showRemoveSuccessPrompt(rmDeviceNames)

                    return true
                }

                override fun onCancel(data: Any): Boolean {
                    return true
                }
            })
    }

    fun showCannotRemoveEvDialog() {
        // Informational dialog; both buttons just close it.
        FamilyDialogUtils.n(context,
            context.getString(StringResources.wiser_ev_can_not_remove_title),
            context.getString(StringResources.wiser_ev_can_not_remove_content),
            context.getString(StringResources.wiser_ev_can_not_remove_confirm),
            "",
            object : BooleanConfirmAndCancelListener {
                override fun onConfirm(data: Any): Boolean {
                    return true
                }

                override fun onCancel(data: Any): Boolean {
                    return true
                }

            })
    }

    fun showRemoveSuccessPrompt(rmDeviceNames: String) {
        "showBleDeviceRmSuccessPrompt:$rmDeviceNames"
        // With no removed names there is nothing to report, so no prompt is shown.
        if (TextUtils.isEmpty(rmDeviceNames)) {
            return
        }
        FamilyDialogUtils.p(
            context,
            context.getString(StringResources.ble_system_unbind_alert_title),
            context.getString(StringResources.ble_system_unbind_alert_new_message, rmDeviceNames),
            context.getString(StringResources.ble_system_unbind_alert_confirm_title),
            context.getString(StringResources.ty_cancel),
            true,
            object : BooleanConfirmAndCancelListener {
                override fun onConfirm(data: Any?): Boolean {
                    // Confirming sends the user to the system Bluetooth settings screen.
                    val intent = Intent(Settings.ACTION_BLUETOOTH_SETTINGS)
                    context.startActivity(intent)
                    return true
                }

                override fun onCancel(data: Any?): Boolean {
                    return true
                }

            })
    }

    fun showRestoreGridDialog() {
        val message = context.getString(StringResources.wiser_panel_restore_grid_notification_title)
        val longContent = context.getString(StringResources.wiser_panel_restore_grid_notification_content)
        val confirmName = context.getString(StringResources.ty_alert_confirm)
        val cancelName = context.getString(StringResources.ty_cancel)
        // Shown only from confirmRemove; confirming continues into the normal removal
        // confirmation.
        FamilyDialogUtils.p(
            context,
            message,
            longContent,
            confirmName, cancelName, true,
            object : BooleanConfirmAndCancelListener {
                override fun onConfirm(data: Any?): Boolean {
                    //do removal
                    confirmRemoveDevices()
                    return true
                }

                override fun onCancel(data: Any?): Boolean {
                    return true
                }

            })
    }

    fun stopHandler() {
        // Delegates to reloadHome on the device manager.
        deviceActionHandler.reloadHome()
    }

    interface Callback
}

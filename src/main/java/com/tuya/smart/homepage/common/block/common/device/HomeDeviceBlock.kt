/*
 * Ties the home page device list to device, group, bluetooth and permission events for the
 * lifetime of an activity. In onCreate it registers six named data blocks with the common logic
 * service, gives the data repository its list callbacks, and attaches a bluetooth broadcast
 * receiver, a device listener and a permission callback. Device and group changes reach
 * deviceListener and are re-sent as executeBlock events whose Bundle keys ("id", "name") are the
 * keys those data blocks read. Bluetooth changes may trigger a repository re-analysis followed by
 * a "home_refresh" event. Services are found through MicroContext with nullable casts, so each
 * call is skipped when a lookup yields null.
 */
package com.tuya.smart.homepage.common.block.common.device

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.tuya.smart.commonbiz.api.AbsDeviceService
import com.tuya.smart.commonbiz.api.OnDeviceServiceListener
import com.tuya.smart.home.service.R
import com.tuya.smart.homepage.api.AbsHomeCommonLogicService
import com.tuya.smart.homepage.api.BaseLogicBlock
import com.tuya.smart.homepage.common.block.common.data.CommonBundleBlock
import com.tuya.smart.homepage.common.block.common.data.CommonIntBlock
import com.tuya.smart.homepage.common.block.common.data.CommonLongBlock
import com.tuya.smart.homepage.common.block.common.data.CommonStringBlock
import com.tuya.smart.homepage.common.block.inner.BlueAndLocationPermissionResultBlock
import com.tuya.smart.homepage.device.list.model.IUIDataHub
import com.tuya.smart.homepage.model.manager.HomeDataRepository
import com.tuya.smart.homepage.trigger.api.AbsHomepageTriggerService
import com.tuya.smart.sdk.TuyaSdk
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.bean.GroupBean
import unnamed.BlockLog
import unnamed.BluetoothUtil
import unnamed.DeviceListBizManagerHolder
import unnamed.GroupHomeItemProvider
import unnamed.HomeDeviceListSource
import unnamed.HomeOperationBridge
import unnamed.LocalBroadcastHelper
import unnamed.LocationUtil
import unnamed.MicroContext
import unnamed.PermissionRequester
import unnamed.TextHolder
import unnamed.ToastUtil2

class HomeDeviceBlock(private val activity: FragmentActivity) : BaseLogicBlock(activity, "home_device") {
    /**
     * Compared with the "state" extra of the bluetooth broadcast; any other value is ignored by
     * bluetoothReceiver.
     */
    private val stateOn = 12
    private val stateOff = 10
    /**
     * Log tag for every BlockLog call in deviceListener.
     */
    private val tag = HomeDeviceBlock::class.java.simpleName

    /**
     * Lazy, so the same instance is added in onCreate and removed in onDestroy.
     */
    private val permissionCallback by lazy {
        object : PermissionRequester(activity){
            override fun onPermissionResult(
                activity: FragmentActivity,
                requestCode: Int,
                permissions: Array<String>,
                grantResults: IntArray
            ) {
                // An empty grant array is ignored for every request code.
                if(grantResults.isNotEmpty()){
                    when(requestCode){
                        // The four bluetooth and location request codes are forwarded whether
                        // granted or not, with the code under "requestCode", to the
                        // "ble_and_location_permission_result" block.
                        BlueAndLocationPermissionResultBlock.requestCodeLocationPermission,BlueAndLocationPermissionResultBlock.requestCodeBlePermission,BlueAndLocationPermissionResultBlock.requestCodeSpecial,BlueAndLocationPermissionResultBlock.requestCodeRetry->
                            Bundle().apply {
                                putInt("requestCode",requestCode)
                                homeService?.executeBlock("ble_and_location_permission_result",this)
                            }
                        // Request code 1 checks only the first result and shows the
                        // wiser_set_notification string as a toast when it was denied.
                        1->
                            if (grantResults[0] != PackageManager.PERMISSION_GRANTED){
                                ToastUtil2.showToast(activity, activity.resources.getString(R.string.wiser_set_notification))
                            }
                    }
                }
            }

            override fun onRequestPermissionsResult(
                requestCode: Int,
                permissions: Array<String>,
                grantResults: IntArray
            ) {
                // Supplies the block's own activity, since this override receives none.
                onPermissionResult(this@HomeDeviceBlock.activity, requestCode, permissions, grantResults)
            }
        }
    }

    /**
     * Resolved once and shared by HomeDeviceListSource and GroupHomeItemProvider in onCreate.
     */
    private val deviceHub : IUIDataHub by lazy {
        DeviceListBizManagerHolder.getBizManager(MicroContext.getApplication()).getModel().getUIDataHub()
    }

    private val bluetoothReceiver : BroadcastReceiver by lazy{
        object : BroadcastReceiver(){
            override fun onReceive(context: Context?, intent: Intent?) {
                // A null intent or missing extra reads as 0, which matches neither state, so
                // nothing happens.
                val state = intent?.getIntExtra("state",0) ?: 0
                // Refresh only when the bluetooth change flips the result of the permission check
                if(state == stateOn){
                    // For example, bluetooth turning on while a permission check still fails
                    // triggers a refresh; if both checks already pass, none is sent.
                    if (!checkRequiredPermissions()){
                        refreshHome()
                    }
                }else if (state == stateOff){
                    // Turning bluetooth off refreshes only when both checks currently pass.
                    if(checkRequiredPermissions()){
                        refreshHome()
                    }
                }
            }
        }
    }

    /**
     * Cached by lazy, unlike the other call sites, which look the service up again on each call;
     * if this yields null, permission results are dropped by the safe call.
     */
    private val homeService: AbsHomeCommonLogicService? by lazy {
        MicroContext.findService(AbsHomeCommonLogicService::class.java.name) as AbsHomeCommonLogicService?
    }

    /**
     * True only when both the bluetooth and location utilities report permission for the activity.
     */
    private fun checkRequiredPermissions():Boolean{
        return BluetoothUtil.hasPermission(activity) && LocationUtil.hasPermission(activity)
    }

    /**
     * One lazy instance, so unregisterDeviceListener in onDestroy gets the object registered in
     * onCreate.
     */
    private val deviceListener: OnDeviceServiceListener by lazy {
        object : OnDeviceServiceListener{
            override fun onGroupAdd(groupId: Long) {
                BlockLog.logBlock(tag, "onGroupAdd => $groupId")
                (MicroContext.findService(AbsHomeCommonLogicService::class.java.name) as AbsHomeCommonLogicService?)?.executeBlock("home_group_add", Bundle().apply {
                    putLong("id", groupId)
                })
            }

            override fun onDeviceNameChanged(devId: String?, name: String?) {
                BlockLog.logBlock(tag, "onDeviceNameChanged => $devId,$name")
                (MicroContext.findService(AbsHomeCommonLogicService::class.java.name) as AbsHomeCommonLogicService?)?.executeBlock("home_device_name_change", Bundle().apply {
                    putString("id", devId)
                    putString("name", name)
                })
            }

            override fun onDevicesAdd(devIds: MutableList<String>?, isSameUser: Boolean) {
                BlockLog.logBlock(tag, "onDevicesAdd")
                (MicroContext.findService(AbsHomeCommonLogicService::class.java.name) as AbsHomeCommonLogicService?)?.executeBlock("home_device_add",null)
            }

            override fun onDeviceRemoved(devId: String?) {
                BlockLog.logBlock(tag, "onDeviceRemoved => $devId")
                (MicroContext.findService(AbsHomeCommonLogicService::class.java.name) as AbsHomeCommonLogicService?)?.executeBlock("home_device_remove", Bundle().apply {
                    putString("id", devId)
                })
                TextHolder().apply { text = devId }.let {
                    TuyaSdk.getEventBus().post(it)
                }
                HomeDataRepository.getInstance().removeCacheByDevId(devId)
            }

            override fun onGroupNameChanged(groupId: Long, name: String?) {
                BlockLog.logBlock(tag, "onGroupNameChanged => $groupId,$name")
                (MicroContext.findService(AbsHomeCommonLogicService::class.java.name) as AbsHomeCommonLogicService?)?.executeBlock("home_group_name_change", Bundle().apply {
                    putLong("id", groupId)
                    putString("name", name)
                })
            }

            override fun onGroupDissolved(groupId: Long) {
                BlockLog.logBlock(tag, "onGroupDissolved => $groupId")
                (MicroContext.findService(AbsHomeCommonLogicService::class.java.name) as AbsHomeCommonLogicService?)?.executeBlock("home_group_dissolved", Bundle().apply {
                    putLong("id", groupId)
                })
            }

            /**
             * This and the remaining callbacks only log and emit no event.
             */
            override fun onShareFamilyRemoved() {
                BlockLog.logBlock(tag,"onShareFamilyRemoved")
            }

            override fun onShareGroupChanged(shareGroupBeans: MutableList<GroupBean>?) {
                BlockLog.logBlock(tag,"onShareGroupChanged")
            }

            override fun onShareDeviceChanged(shareDevices: MutableList<DeviceBean>?) {
                BlockLog.logBlock(tag,"onShareDeviceChanged")
            }

            override fun onDataRefresh() {
                BlockLog.logBlock(tag,"onDataRefresh")
            }
        }
    }

    private fun refreshHome(){
        // Re-analyses repository data with a null argument; the lambda it passes fires
        // "home_refresh" without a Bundle.
        HomeDataRepository.getInstance().analyseData(null) {
            (MicroContext.findService(AbsHomeCommonLogicService::class.java.name) as AbsHomeCommonLogicService?)?.executeBlock("home_refresh")
        }
    }

    /**
     * The data blocks are registered before any listener is attached, so the event names
     * deviceListener emits are already known to the service.
     */
    override fun onCreate(owner: LifecycleOwner) {
        (MicroContext.findService(AbsHomeCommonLogicService::class.java.name) as AbsHomeCommonLogicService?)?.apply{
            // Registered without a key, matching onDevicesAdd, which sends no Bundle.
            registerBlock(CommonIntBlock(owner, "home_device_add"))
            registerBlock(CommonStringBlock(owner, "home_device_remove", "id"))
            registerBlock(CommonLongBlock(owner, "home_group_add", "id"))
            registerBlock(CommonLongBlock(owner, "home_group_dissolved", "id"))
            // Name changes carry an id and a name, so these blocks pass the Bundle through instead
            // of reading one key.
            registerBlock(CommonBundleBlock(owner, "home_device_name_change"))
            registerBlock(CommonBundleBlock(owner, "home_group_name_change"))
        }
        // Both repository callbacks are built on the same deviceHub, and the list source also gets
        // a bridge to this activity; onDestroy clears them with nulls.
        HomeDataRepository.getInstance().setCallbacks(HomeDeviceListSource(deviceHub).apply {setBridge(HomeOperationBridge(activity))}, GroupHomeItemProvider(deviceHub))
        // Listens for the bluetooth action through the local broadcast helper; onDestroy
        // unregisters the same lazy receiver.
        LocalBroadcastHelper.getInstance(activity).registerReceiver(bluetoothReceiver, IntentFilter("com.tuya.smart.bluetooth.received"))
        (MicroContext.findService(AbsDeviceService::class.java.name) as AbsDeviceService?)?.registerDeviceListener(deviceListener)
        (MicroContext.findService(AbsHomepageTriggerService::class.java.name) as AbsHomepageTriggerService?)?.addPermissionCallback(permissionCallback)
    }

    /**
     * Releases the receiver, device listener, repository callbacks and permission callback
     * attached in onCreate.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        LocalBroadcastHelper.getInstance(activity).unregisterReceiver(bluetoothReceiver)
        (MicroContext.findService(AbsDeviceService::class.java.name) as AbsDeviceService?)?.unregisterDeviceListener(deviceListener)
        // Nulls both callbacks so the repository no longer holds sources built around this
        // activity.
        HomeDataRepository.getInstance().setCallbacks(null, null)
        (MicroContext.findService(AbsHomepageTriggerService::class.java.name) as AbsHomepageTriggerService?)?.removePermissionCallback(permissionCallback)
    }

    /**
     * All work comes from the listeners attached in onCreate; events sent to this block itself do
     * nothing.
     */
    override fun processEvent(eventData: Bundle?) = Unit
}

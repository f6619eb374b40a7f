/*
 * Turns device activation callbacks and device-control events into calls on the home logic
 * service, and opens device panels. onCreate joins the event bus and installs the listener into
 * DeviceListenerRegistry. onDestroy leaves the bus, drops pending handler messages and clears the
 * listener. Added devices and room updates refresh the device service and send "update_cache" to
 * the "home_data" block. Control callbacks and DeviceControlEvent go through executeBlock under
 * "DevControlPanelEventModel", and processEvent opens the panel for the "_gwId_" device.
 */
package com.tuya.smart.homepage.common.block.common

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.tuya.smart.activator.config.api.ITuyaDeviceActiveListener
import com.tuya.smart.commonbiz.api.AbsDeviceService
import com.tuya.smart.homepage.api.AbsHomeCommonLogicService
import com.tuya.smart.homepage.common.block.base.BaseEventBusLogicBlock
import com.tuya.smart.panelcaller.api.AbsPanelCallerService
import com.tuya.smart.panel.custom.service.api.AbsCustomPanelService
import unnamed.BlockLog
import unnamed.DeviceControlEvent
import unnamed.DeviceListenerRegistry
import unnamed.HomeTimerManager
import unnamed.ServiceLocator

class HomeActivatorBlock(private val activity: FragmentActivity): BaseEventBusLogicBlock(activity, "DevControlPanelEventModel"){

    /**
     * Built on the first panel open. When a custom panel service exists, its dealer is inserted
     * for first-click handling before the caller service is returned.
     */
    val panelCallerLazy = lazy {
        val service =
            ServiceLocator.getService(
                AbsPanelCallerService::class.java.name
            ) as AbsPanelCallerService

        val customService =
            ServiceLocator.getService(
                AbsCustomPanelService::class.java.name
            ) as com.tuya.smart.panel.custom.service.api.AbsCustomPanelService?

        if (customService != null) {
            service.insertFirstClickDeal(true, customService.getPanelDealer())
        }


        service
    }

    private val handlerLazy = lazy {
        // Runs on the main looper. Only messages whose obj is a String device id are dispatched,
        // with no extra values, and every message is reported as handled.
        Handler(Looper.getMainLooper(), Handler.Callback {
            val msgObj = it.obj
            if (msgObj is String) {
                dispatchControlEvent(msgObj, null)
            }

            true
        })

    }
    private val listenerLazy = lazy {
        object : ITuyaDeviceActiveListener {
            override fun onRoomDataUpdate() {
                BlockLog.logBlock("HomeActivatorBlock", "onRoomDataUpdate")
                val deviceService =
                    ServiceLocator.getService(AbsDeviceService::class.java.name) as AbsDeviceService?
                if (deviceService != null) {
                    // A room update passes an empty list with true, while onDevicesAdd passes the
                    // new ids with false.
                    deviceService.onDeviceListUpdate(ArrayList(), true)
                }
                refreshHomeData()
            }

            override fun onDeviceControl(devId: String?) {
                // Delays the control dispatch by 400 ms. A null devId gives a non-String obj, so
                // the handler drops that message.
                handler.sendMessageDelayed(handler.obtainMessage(0, devId), 400)
            }

            override fun onDevicesAdd(devIds: MutableList<String>?) {
                BlockLog.logBlock("HomeActivatorBlock", "onDevicesAdd")
                val deviceService =
                    ServiceLocator.getService(AbsDeviceService::class.java.name) as AbsDeviceService?
                if (deviceService != null) {
                    deviceService.onDeviceListUpdate(devIds, false)
                }
                refreshHomeData()
            }
        }
    }
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        DeviceListenerRegistry.setListener(listener)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Drops every pending what=0 message, so no delayed control dispatch runs after teardown.
        handler.removeMessages(0)
        DeviceListenerRegistry.setListener(null)
    }

    override fun processEvent(bundle: Bundle?) {
        HomeTimerManager.setDevId(bundle?.getString("_gwId_"))
        panelCaller.goPanelWithCheckAndTip(activity, bundle?.getString("_gwId_"), bundle)
    }

    /**
     * Called through the event bus while this block is registered. The event's value bundle is
     * merged into the dispatched bundle.
     */
    fun onEventMainThread(event: DeviceControlEvent) {
        HomeTimerManager.setDevId(event.devId)
        dispatchControlEvent(event.devId,event.value)
    }

    private val listener: ITuyaDeviceActiveListener get() = listenerLazy.value

    private val handler: Handler get() = handlerLazy.value

    private val panelCaller get() = panelCallerLazy.value

    /**
     * 设备控制事件
     */
    private fun dispatchControlEvent(gwId: String?, value: Bundle?) {
        "receive control event => $gwId"
        val service =
            ServiceLocator.getService(AbsHomeCommonLogicService::class.java.name) as AbsHomeCommonLogicService?
        if (service != null) {
            // The id is written first, so a "_gwId_" key inside value overrides it.
            val bundle = Bundle()
            bundle.putString("_gwId_", gwId)
            if (value != null) {
                bundle.putAll(value)
            }

            // Uses the same name this block passes as its blockName. Nothing is sent when the
            // service is absent.
            service.executeBlock("DevControlPanelEventModel", bundle)
        }
    }

    private fun refreshHomeData() {
        val service =
            ServiceLocator.getService(AbsHomeCommonLogicService::class.java.name) as AbsHomeCommonLogicService?
        if (service != null) {
            val bundle = Bundle()
            bundle.putString("action", "update_cache")
            service.executeBlock("home_data", bundle)
        }
    }
}

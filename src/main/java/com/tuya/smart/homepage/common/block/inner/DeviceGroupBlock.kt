/*
 * Opens the panel of a newly created device group. Each GroupCreatedEvent stores its group id and
 * schedules a main-thread runnable one second later, which looks up the group and opens its panel.
 * Each new post first cancels any pending run, so events arriving within one second collapse into
 * a single panel for the last group. onDestroy drops pending work, and onStop cancels the panel
 * caller.
 */
package com.tuya.smart.homepage.common.block.inner

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import com.tuya.smart.homepage.common.block.base.BaseEventBusLogicBlock
import com.tuya.smart.homepage.model.manager.HomeDataRepository
import com.tuya.smart.panel.custom.service.api.AbsCustomPanelService
import com.tuya.smart.panelcaller.api.AbsPanelCallerService
import unnamed.BlockLog
import unnamed.FeatureGate
import unnamed.GroupCreatedEvent
import unnamed.ServiceLocator

class DeviceGroupBlock (
    private val activity: Activity,
    lifecycleOwner: LifecycleOwner
) : BaseEventBusLogicBlock(lifecycleOwner, "device_group_created") {
    private var groupId: Long = 0
    private val mainHandlerLazy = lazy { Handler(Looper.getMainLooper()) }
    /**
     * On first access, the custom panel service's dealer is inserted into the panel caller with
     * insertFirstClickDeal(true, ...). The lazy makes this happen once per block, even when the
     * first access comes from onStop.
     */
    private val panelCallerLazy = lazy {
        val panelCaller = ServiceLocator.getService(AbsPanelCallerService::class.java.name) as (AbsPanelCallerService?)
        panelCaller?.apply {
            (ServiceLocator.getService(AbsCustomPanelService::class.java.name) as AbsCustomPanelService?)?.let {
                insertFirstClickDeal(true, it.getPanelDealer())
            }
        }
    }
    private val deferredRunnableLazy = lazy {
        Runnable {
            // groupId is read when the runnable runs, not when it is posted. If no group bean
            // exists for that id, no panel opens.
            val groupBean = HomeDataRepository.getInstance().tuyaHomeDataManager.getGroupBean(groupId) ?: return@Runnable
            panelCaller?.goPanel(activity, groupBean, FeatureGate.isEnabled())
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        mainHandler.removeCallbacks(deferredRunnable)
    }
    override fun processEvent(msg: Bundle?) {
        // no-op
    }

    fun onEvent(event: GroupCreatedEvent) {
        BlockLog.logBlock("DeviceGroupBlock", "receive group created event")
        groupId = event.groupId
        mainHandler.apply {
            removeCallbacks(deferredRunnable)
            postDelayed(deferredRunnable, 1000)
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        panelCaller?.cancel()
    }

    private val mainHandler: Handler by mainHandlerLazy
    private val panelCaller: AbsPanelCallerService? by panelCallerLazy
    private val deferredRunnable by deferredRunnableLazy
}
